/*
 * Maps the layout activity_sub_category_event_list_treatments onto one immutable holder whose
 * eight public view fields are fixed at construction. Callers either inflate, which inflates the
 * layout, optionally attaches it and then binds, or call bind directly on a root they already
 * have. bind walks the ids in alphabetical order, stops at the first one that returns null, and
 * reports it through a NullPointerException. An instance therefore exists only when every view was
 * found with the expected class.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.ixverel.beautyplastic.view.custom.EmptyView;
import com.ixverel.beautyplastic.view.custom.FiltersContainerView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;
import com.ixverel.beautyplastic.view.custom.SubCategoriesTableView;

/**
 * Binding for activity_sub_category_event_list_treatments. Every child view is required.
 */
public final class ActivitySubCategoryEventListTreatmentsBinding implements ViewBinding {
  /**
   * The view bind received, kept under its CoordinatorLayout type so getRoot can return it
   * directly.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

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
  public final SubCategoriesTableView subCategories;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivitySubCategoryEventListTreatmentsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar, @NonNull EmptyView emptyView, @NonNull FiltersContainerView filterContainer, @NonNull NavigationBarView navigationBar, @NonNull RecyclerView recyclerView, @NonNull ScrollTopButton scrollTop, @NonNull SubCategoriesTableView subCategories, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.emptyView = emptyView;
    this.filterContainer = filterContainer;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.scrollTop = scrollTop;
    this.subCategories = subCategories;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false: nothing is attached and no parent layout params
   * apply.
   */
  @NonNull
  public static ActivitySubCategoryEventListTreatmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubCategoryEventListTreatmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root. The parent, if any, only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.activity_sub_category_event_list_treatments, parent, false);
    // Requires a non-null parent. A null parent with attachToParent true throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that is missing.
   */
  @NonNull
  public static ActivitySubCategoryEventListTreatmentsBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so a break leaves the failing id here for the
    // message below.
    int id;
    // Breaking out of this block is the only way to reach the throw. Falling through to the return
    // means no lookup failed.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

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
      // Assignment casts the generic lookup, so a view of another class under scroll_top throws
      // ClassCastException instead of breaking out.
      ScrollTopButton scrollTop = ViewBindings.findChildViewById(rootView, id);
      if (scrollTop == null) {
        break missingId;
      }

      id = R.id.sub_categories;
      SubCategoriesTableView subCategories = ViewBindings.findChildViewById(rootView, id);
      if (subCategories == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout's top view is not a
      // CoordinatorLayout.
      return new ActivitySubCategoryEventListTreatmentsBinding((CoordinatorLayout) rootView, appbar, emptyView, filterContainer, navigationBar, recyclerView, scrollTop, subCategories, swipeRefreshLayout);
    }
    // Example: if every view but swipe_refresh_layout is found, the last lookup breaks with id
    // equal to R.id.swipe_refresh_layout, and the message ends in "id/swipe_refresh_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
