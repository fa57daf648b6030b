/*
 * Binds the fragment_review_list_treatments layout, whose root must be a NestedCoordinatorLayout,
 * to typed fields for eight required children plus the root. Either inflate overload inflates
 * without attaching, optionally adds the root to parent, and hands it to bind. bind searches each
 * child by id in a fixed order and constructs the binding only when every search succeeds;
 * otherwise it throws naming the first missing id. The fields are final, so a binding always
 * points at one fixed view tree.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CategoriesTabLayout;
import com.ixverel.beautyplastic.view.custom.EmptyView;
import com.ixverel.beautyplastic.view.custom.FiltersContainerView;
import com.ixverel.beautyplastic.view.custom.NestedCoordinatorLayout;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;

public final class FragmentReviewListTreatmentsBinding implements ViewBinding {
  /**
   * Only exposed through getRoot; coordinatorLayout refers to the same object.
   */
  @NonNull
  private final NestedCoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Filled by casting the root in bind, not by an id search.
   */
  @NonNull
  public final NestedCoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FiltersContainerView filterContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollTopButton scrollTop;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CategoriesTabLayout tabLayout;

  @NonNull
  public final ExtendedFloatingActionButton writeReview;

  private FragmentReviewListTreatmentsBinding(@NonNull NestedCoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull NestedCoordinatorLayout coordinatorLayout,
      @NonNull EmptyView emptyView, @NonNull FiltersContainerView filterContainer,
      @NonNull RecyclerView recyclerView, @NonNull ScrollTopButton scrollTop,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull CategoriesTabLayout tabLayout,
      @NonNull ExtendedFloatingActionButton writeReview) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.filterContainer = filterContainer;
    this.recyclerView = recyclerView;
    this.scrollTop = scrollTop;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.writeReview = writeReview;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewListTreatmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the full overload with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewListTreatmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root instead of parent, while parent, if
    // given, still shapes the root's layout params. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_review_list_treatments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewListTreatmentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is rewritten before each search, so when a null check leaves this block, id names the
    // child that was not found and no further searches run.
    missingId: {
      id = R.id.app_bar;
      // A match of the wrong class is not reported as missing; the assignment throws
      // ClassCastException.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is any other type; this happens before the
      // remaining lookups.
      NestedCoordinatorLayout coordinatorLayout = (NestedCoordinatorLayout) rootView;

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filter_container;
      FiltersContainerView filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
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

      id = R.id.tab_layout;
      CategoriesTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.write_review;
      ExtendedFloatingActionButton writeReview = ViewBindings.findChildViewById(rootView, id);
      if (writeReview == null) {
        break missingId;
      }

      // Runs only when all eight searches returned views, which is what lets every field carry
      // NonNull.
      return new FragmentReviewListTreatmentsBinding((NestedCoordinatorLayout) rootView, appBar,
          coordinatorLayout, emptyView, filterContainer, recyclerView, scrollTop,
          swipeRefreshLayout, tabLayout, writeReview);
    }
    // Example: if every child but write_review is found, the last check breaks out with id equal
    // to R.id.write_review, and that full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
