/*
 * Binds the fragment_doctor_treatments layout, whose root is the project's
 * NestedCoordinatorLayout, to public final fields for its app bar, tabs, sub-category table,
 * filters, list, refresh layout, empty view, scroll-to-top button and extended floating action
 * button. The inflate overloads produce the view tree and delegate to bind. bind verifies nine
 * children by id, in a fixed sequence, and then constructs the binding. The first child not found
 * aborts binding with a NullPointerException that carries that child's resource name.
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
import com.ixverel.beautyplastic.view.custom.SubCategoriesTableView;

public final class FragmentDoctorTreatmentsBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a NestedCoordinatorLayout. It is the same object as
   * coordinatorLayout.
   */
  @NonNull
  private final NestedCoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Filled by casting the root, not by searching under it. Because of that cast, the layout's root
   * element must be a NestedCoordinatorLayout.
   */
  @NonNull
  public final NestedCoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ExtendedFloatingActionButton fabButton;

  @NonNull
  public final FiltersContainerView filterContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollTopButton scrollTop;

  @NonNull
  public final SubCategoriesTableView subCategories;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CategoriesTabLayout tabLayout;

  private FragmentDoctorTreatmentsBinding(@NonNull NestedCoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull NestedCoordinatorLayout coordinatorLayout,
      @NonNull EmptyView emptyView, @NonNull ExtendedFloatingActionButton fabButton,
      @NonNull FiltersContainerView filterContainer, @NonNull RecyclerView recyclerView,
      @NonNull ScrollTopButton scrollTop, @NonNull SubCategoriesTableView subCategories,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull CategoriesTabLayout tabLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.fabButton = fabButton;
    this.filterContainer = filterContainer;
    this.recyclerView = recyclerView;
    this.scrollTop = scrollTop;
    this.subCategories = subCategories;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoctorTreatmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorTreatmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the inflated root that bind needs. Passing
    // true would return parent instead. When attachToParent is true, parent must not be null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_doctor_treatments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorTreatmentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set to that child. For example, if only
    // sub_categories is absent, the seven lookups before it succeed, the break happens there, and
    // sub_categories is the name reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // A root that is not a NestedCoordinatorLayout fails here with ClassCastException instead of
      // the missing-view exception.
      NestedCoordinatorLayout coordinatorLayout = (NestedCoordinatorLayout) rootView;

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fab_button;
      ExtendedFloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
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

      id = R.id.tab_layout;
      CategoriesTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Only reached when none of the nine lookups broke out of the block. Every constructor
      // argument is therefore non-null, matching the field annotations.
      return new FragmentDoctorTreatmentsBinding((NestedCoordinatorLayout) rootView, appBar,
          coordinatorLayout, emptyView, fabButton, filterContainer, recyclerView, scrollTop,
          subCategories, swipeRefreshLayout, tabLayout);
    }
    // Runs only after a break. getResourceName turns the failing id into a package:type/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
