package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.SearchBarView;

/** A type-safe api for accessing layout files. */
public final class ActivitySearchBinding implements ViewBinding
{
    /** The root Android view that it inflates into. */
    @NonNull
    private final LinearLayout rootView;
    
    /** The user interface element: {@link AppCompatImageButton} */
    @NonNull
    public final AppCompatImageButton backButton;
    
    /** The user interface element: {@link FragmentContainerView} */
    @NonNull
    public final FragmentContainerView fragmentContainerView;
    
    /** The user interface element: {@link SearchBarView} */
    @NonNull
    public final SearchBarView searchBarView;
    
    /** The user interface element: {@link LinearLayout} */
    @NonNull
    public final LinearLayout searchLayout;
    
    // Private constructor.
    private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageButton backButton, @NonNull FragmentContainerView fragmentContainerView, @NonNull SearchBarView searchBarView, @NonNull LinearLayout searchLayout)
    {
        // Set the fields.
        this.rootView = rootView;
        this.backButton = backButton;
        this.fragmentContainerView = fragmentContainerView;
        this.searchBarView = searchBarView;
        this.searchLayout = searchLayout;
    }
    
    /**
     * Looks up the child views in field order and stops at the first one that is absent. The root
     * itself must be a LinearLayout.
     */
    public static @NonNull ActivitySearchBinding bind(final @NonNull View source)
    {
        // Remember the ID being looked up for the error message.
        int viewId = R.id.back_button;
        
        // Search View with its resource ID.
        final AppCompatImageButton backButton = ViewBindings.findChildViewById(source, R.id.back_button);
        if(backButton != null)
        {
            // If the View is not null.
            // Search other View, too.
            viewId = R.id.fragment_container_view;
            // viewId always holds the id of the lookup in progress, so the exception below names
            // the first view that was not found.
            FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(source, R.id.fragment_container_view);
            if(fragmentContainerView != null)
            {
                // Search View again.
                viewId = R.id.search_bar_view;
                SearchBarView searchBarView = ViewBindings.findChildViewById(source, R.id.search_bar_view);
                // searchLayout is not looked up. The root is passed twice, so searchLayout and
                // getRoot() are the same object.
                if(searchBarView != null)
                {
                    // Return the Binding; the root view is also the search layout.
                    return new ActivitySearchBinding((LinearLayout) source, backButton, fragmentContainerView, searchBarView, (LinearLayout) source);
                }
            }
        }
        
        // Throw a NullPointerException
        // To show which ID does not exist.
        String missingId = source.getResources().getResourceName(viewId);
        // This is reached only when a lookup returned null. Example message: "Missing required
        // view with ID: <package>:id/search_bar_view".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    public static @NonNull ActivitySearchBinding inflate(final @NonNull LayoutInflater layoutInflater)
    {
        // With no parent, the inflater cannot build layout params for the root, so the root's
        // layout attributes stay unused until a caller adds it to a parent.
        return inflate(layoutInflater, null, false);
    }
    
    /**
     * The parent is used for layout params while inflating. It is attached only here, so
     * rootViewGroup must be non-null when isAttachedToRoot is true.
     */
    public static @NonNull ActivitySearchBinding inflate(final @NonNull LayoutInflater layoutInflater, final @Nullable ViewGroup rootViewGroup, final boolean isAttachedToRoot)
    {
        // Inflate the Binding.
        final View rootView = layoutInflater.inflate(R.layout.activity_search, rootViewGroup, false);
        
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
