package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixverel.beautyplastic.R;

/** A type-safe api for accessing layout files. */
public final class ActivityScrapListBinding implements ViewBinding
{
    /** The root Android view that it inflates into. */
    @NonNull
    private final LinearLayout rootView;
    
    /** The user interface element: {@link TabLayout} */
    @NonNull
    public final TabLayout scrapTabLayout;
    
    /** The user interface element: {@link ViewPager} */
    @NonNull
    public final ViewPager scrapViewPager;
    
    // Private constructor.
    private ActivityScrapListBinding(@NonNull LinearLayout rootView, @NonNull TabLayout scrapTabLayout, @NonNull ViewPager scrapViewPager)
    {
        // Set the fields.
        this.rootView = rootView;
        this.scrapTabLayout = scrapTabLayout;
        this.scrapViewPager = scrapViewPager;
    }
    
    /**
     * Binds to a view that is already inflated. The root must be a LinearLayout, or the cast below
     * throws ClassCastException. Either both fields are found or nothing is returned.
     */
    public static @NonNull ActivityScrapListBinding bind(final @NonNull View source)
    {
        // Remember the ID being looked up for the error message.
        int viewId = R.id.scrap_tab_layout;
        
        // Search View with its resource ID.
        TabLayout scrapTabLayout = ViewBindings.findChildViewById(source, R.id.scrap_tab_layout);
        if(scrapTabLayout != null)
        {
            // If the View is not null.
            // Search other View, too.
            viewId = R.id.scrap_view_pager;
            // viewId is updated before this lookup, so a failure here reports scrap_view_pager and
            // not the tab layout.
            ViewPager scrapViewPager = ViewBindings.findChildViewById(source, R.id.scrap_view_pager);
            if(scrapViewPager != null)
            {
                // Return the Binding.
                return new ActivityScrapListBinding((LinearLayout) source, scrapTabLayout, scrapViewPager);
            }
        }
        
        // Throw a NullPointerException
        // To show which ID does not exist.
        String missingId = source.getResources().getResourceName(viewId);
        // The name has the form "<package>:id/scrap_view_pager", so the message shows exactly
        // which view was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    public static @NonNull ActivityScrapListBinding inflate(final @NonNull LayoutInflater layoutInflater)
    {
        return inflate(layoutInflater, null, false);
    }
    
    /**
     * The inflater is never told to attach, but it still receives the parent so the root gets
     * layout params from it. Attaching happens below, so rootViewGroup must not be null when
     * isAttachedToRoot is true.
     */
    public static @NonNull ActivityScrapListBinding inflate(final @NonNull LayoutInflater layoutInflater, final @Nullable ViewGroup rootViewGroup, final boolean isAttachedToRoot)
    {
        // Inflate the Binding.
        final View rootView = layoutInflater.inflate(R.layout.activity_scrap_list, rootViewGroup, false);
        
        // Add the layout to its parent if it is attached.
        if(isAttachedToRoot) rootViewGroup.addView(rootView);
        
        // And return its Binding.
        return bind(rootView);
    }
    
    @Override
    public @NonNull LinearLayout getRoot()
    {
        return rootView;
    }
}
