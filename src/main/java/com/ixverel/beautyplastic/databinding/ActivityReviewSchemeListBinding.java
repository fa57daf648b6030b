/*
 * Binds the activity_review_scheme_list layout to six typed views: an empty view, a filter
 * container, a navigation bar, a recycler view, a scroll-to-top button and a swipe refresh layout.
 * inflate creates the tree and passes its root to bind. bind checks every id in order and returns
 * a binding only when all are present. Otherwise it throws with the name of the first missing one.
 * It looks up the same six ids as ActivitySchemeListBinding but inflates a different layout.
 */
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
import com.ixverel.beautyplastic.view.custom.EmptyView;
import com.ixverel.beautyplastic.view.custom.FiltersContainerView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;

/**
 * All fields are final and non-null once constructed, so code holding a binding never needs null
 * checks on them.
 */
public final class ActivityReviewSchemeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FiltersContainerView filterContainer;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollTopButton scrollTop;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Only bind calls this, after each lookup has returned a non-null view.
   */
  private ActivityReviewSchemeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull FiltersContainerView filterContainer,
      @NonNull NavigationBarView navigationBar, @NonNull RecyclerView recyclerView,
      @NonNull ScrollTopButton scrollTop, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.filterContainer = filterContainer;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.scrollTop = scrollTop;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent; the root is left unattached.
   */
  @NonNull
  public static ActivityReviewSchemeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the method calls parent.addView itself.
   */
  @NonNull
  public static ActivityReviewSchemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root. Attachment,
    // when requested, happens by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_review_scheme_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a tree inflated elsewhere, provided it has all six ids below its root.
   */
  @NonNull
  public static ActivityReviewSchemeListBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the id of the failed lookup is still available after the
    // break.
    int id;
    // The first null lookup jumps past the return to the error path. For example, a layout without
    // filter_container is reported as filter_container even if scroll_top is also missing.
    missingId: {
      id = R.id.empty_view;
      // Returns null when no view under rootView carries this id. A different view class under the
      // id causes ClassCastException on assignment.
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filter_container;
      FiltersContainerView filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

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

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all six views exist; the cast needs the root to be a ConstraintLayout.
      return new ActivityReviewSchemeListBinding((ConstraintLayout) rootView, emptyView,
          filterContainer, navigationBar, recyclerView, scrollTop, swipeRefreshLayout);
    }
    // Converts the id into a resource name such as com.ixverel.beautyplastic:id/scroll_top for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view failure reaches callers as a NullPointerException carrying the resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
