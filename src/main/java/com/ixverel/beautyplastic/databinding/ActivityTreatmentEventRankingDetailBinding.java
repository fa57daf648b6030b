package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

/** A type-safe api for accessing layout files. */
public final class ActivityTreatmentEventRankingDetailBinding implements ViewBinding
{
    /** The root Android view that it inflates into. */
    @NonNull
    private final ConstraintLayout rootView;
    
    /** The user interface element: {@link NavigationBarView} */
    @NonNull
    public final NavigationBarView navigationBar;
    
    /** The user interface element: {@link RecyclerView} */
    @NonNull
    public final RecyclerView recyclerView;
    
    /** The user interface element: {@link SwipeRefreshLayout} */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    
    // Private constructor.
    private ActivityTreatmentEventRankingDetailBinding(@NonNull ConstraintLayout rootView, @NonNull NavigationBarView navigationBar, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout)
    {
        // Set the fields.
        this.rootView = rootView;
        this.navigationBar = navigationBar;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
    
    /**
     * Looks up three child views in field order and fails on the first one absent. The root must
     * be a ConstraintLayout.
     */
    public static @NonNull ActivityTreatmentEventRankingDetailBinding bind(final @NonNull View source)
    {
        // Remember the ID being looked up for the error message.
        int viewId = R.id.navigation_bar;
        
        // Search View with its resource ID.
        final NavigationBarView navigationBar = ViewBindings.findChildViewById(source, R.id.navigation_bar);
        // navigation_bar and recycler_view are ids also used in other layouts. The search is
        // limited to source's own subtree.
        if(navigationBar != null)
        {
            // If the View is not null.
            // Search other View, too.
            viewId = R.id.recycler_view;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(source, R.id.recycler_view);
            if(recyclerView != null)
            {
                // Search View again.
                viewId = R.id.swipe_refresh_layout;
                final SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(source, R.id.swipe_refresh_layout);
                // All three views were found, so every @NonNull field of the binding holds.
                if(swipeRefreshLayout != null)
                {
                    // Return the Binding.
                    return new ActivityTreatmentEventRankingDetailBinding((ConstraintLayout) source, navigationBar, recyclerView, swipeRefreshLayout);
                }
            }
        }
        
        // Throw a NullPointerException
        // To show which ID does not exist.
        String missingId = source.getResources().getResourceName(viewId);
        // Example message: "Missing required view with ID: <package>:id/navigation_bar".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    public static @NonNull ActivityTreatmentEventRankingDetailBinding inflate(final @NonNull LayoutInflater layoutInflater)
    {
        // Without a parent, the root's layout attributes get no LayoutParams until a caller adds
        // it to a parent.
        return inflate(layoutInflater, null, false);
    }
    
    /**
     * The parent supplies layout params during inflation. Attaching happens only in this method,
     * so rootViewGroup must be non-null when isAttachedToRoot is true.
     */
    public static @NonNull ActivityTreatmentEventRankingDetailBinding inflate(final @NonNull LayoutInflater layoutInflater, final @Nullable ViewGroup rootViewGroup, final boolean isAttachedToRoot)
    {
        // Inflate the Binding.
        final View rootView = layoutInflater.inflate(R.layout.activity_treatment_event_ranking_detail, rootViewGroup, false);
        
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
