/*
 * Binds the navigation bar, list, scroll-top button and swipe-refresh layout of
 * activity_sub_category_ranking_treatments to final fields. Either inflate overload inflates the
 * layout unattached, adds it to a parent on request and passes the root to bind. bind looks the
 * four views up in a fixed order and builds the binding only when all exist; otherwise it throws,
 * naming the first missing id. getRoot returns that same root, cast to LinearLayoutCompat.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;

/**
 * Holds the four views of activity_sub_category_ranking_treatments. All are non-null after bind.
 */
public final class ActivitySubCategoryRankingTreatmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollTopButton scrollTop;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivitySubCategoryRankingTreatmentsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull NavigationBarView navigationBar, @NonNull RecyclerView recyclerView,
      @NonNull ScrollTopButton scrollTop, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.scrollTop = scrollTop;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubCategoryRankingTreatmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubCategoryRankingTreatmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so inflate returns the layout's root, not the parent; addView then
    // attaches it when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sub_category_ranking_treatments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubCategoryRankingTreatmentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break skips the constructor and reaches the throw with id still set to the view that was
    // not found.
    missingId: {
      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_top;
      ScrollTopButton scrollTop = ViewBindings.findChildViewById(rootView, id);
      if (scrollTop == null) {
        break missingId;
      }

      // Looked up last, so a missing swipe_refresh_layout is only reported once the other three
      // views were found.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayoutCompat, else it throws
      // ClassCastException.
      return new ActivitySubCategoryRankingTreatmentsBinding((LinearLayoutCompat) rootView, navigationBar, recyclerView,
          scrollTop, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
