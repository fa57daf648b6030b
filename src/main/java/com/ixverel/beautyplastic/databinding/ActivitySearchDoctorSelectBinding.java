package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.SearchBarView;

/** A type-safe api for accessing layout files. */
public final class ActivitySearchDoctorSelectBinding implements ViewBinding
{
    /** The root Android view that it inflates into. */
    @NonNull
    private final ConstraintLayout rootView;
    
    /** The user interface element: {@link NavigationBarView}. */
    @NonNull
    public final NavigationBarView navigationBar;
    
    /** The user interface element: {@link RecyclerView}. */
    @NonNull
    public final RecyclerView recyclerView;
    
    /** The user interface element: {@link SearchBarView}. */
    @NonNull
    public final SearchBarView searchBarView;
    
    // Private constructor.
    private ActivitySearchDoctorSelectBinding(@NonNull ConstraintLayout rootView, @NonNull NavigationBarView navigationBar, @NonNull RecyclerView recyclerView, @NonNull SearchBarView searchBarView)
    {
        // Set the fields.
        this.rootView = rootView;
        this.navigationBar = navigationBar;
        this.recyclerView = recyclerView;
        this.searchBarView = searchBarView;
    }
    
    /**
     * Looks up three child views in field order. The root must be a ConstraintLayout.
     */
    public static @NonNull ActivitySearchDoctorSelectBinding bind(final @NonNull View source)
    {
        // Remember the ID being looked up for the error message.
        int viewId = R.id.navigation_bar;
        
        // Search View with its resource ID.
        final NavigationBarView navigationBar = ViewBindings.findChildViewById(source, R.id.navigation_bar);
        // navigation_bar and search_bar_view are ids shared with other layouts. The search covers
        // only source's subtree, so only this layout's views match.
        if(navigationBar != null)
        {
            // If the View is not null.
            // Search other View, too.
            viewId = R.id.recycler_view;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(source, R.id.recycler_view);
            if(recyclerView != null)
            {
                // Search View again.
                viewId = R.id.search_bar_view;
                final SearchBarView searchBarView = ViewBindings.findChildViewById(source, R.id.search_bar_view);
                if(searchBarView != null)
                {
                    // Return the Binding.
                    return new ActivitySearchDoctorSelectBinding((ConstraintLayout) source, navigationBar, recyclerView, searchBarView);
                }
            }
        }
        
        // Throw a NullPointerException
        // To show which ID does not exist.
        String missingId = source.getResources().getResourceName(viewId);
        // Example message: "Missing required view with ID: <package>:id/recycler_view".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    public static @NonNull ActivitySearchDoctorSelectBinding inflate(final @NonNull LayoutInflater layoutInflater)
    {
        // No parent, so the root gets no LayoutParams from its layout attributes at this point.
        return inflate(layoutInflater, null, false);
    }
    
    /**
     * The inflater never attaches. This method does it instead, and needs a non-null rootViewGroup
     * when isAttachedToRoot is true.
     */
    public static @NonNull ActivitySearchDoctorSelectBinding inflate(final @NonNull LayoutInflater layoutInflater, final @Nullable ViewGroup rootViewGroup, final boolean isAttachedToRoot)
    {
        // Inflate the Binding.
        final View rootView = layoutInflater.inflate(R.layout.activity_search_doctor_select, rootViewGroup, false);
        
        // Add the layout to its parent if it is attached.
        if(isAttachedToRoot) rootViewGroup.addView(rootView);
        
        // And return its Binding.
        return bind(rootView);
    }
    
    @Override
    public @NonNull ConstraintLayout getRoot()
    {
        return rootView;
    }
}
