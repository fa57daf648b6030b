/*
 * Binds the fragment_doctor_surgery layout, whose CoordinatorLayout root contains an app bar,
 * category tabs, a sub-category table, filters, a refreshable list, an empty view, a scroll-to-top
 * button and an extended floating action button. inflate creates the view tree and hands its root
 * to bind. bind checks nine required children in a fixed order and stores each one in a public
 * final field. A missing child stops binding with an exception that names it, so no partly filled
 * binding is ever returned.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;
import com.ixverel.beautyplastic.view.custom.SubCategoriesTableView;

public final class FragmentDoctorSurgeryBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as CoordinatorLayout. It holds the same object as the
   * public coordinatorLayout field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * bind takes this from the root by a cast rather than by an id lookup, so this field can never
   * cause a missing-view error.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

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

  private FragmentDoctorSurgeryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout coordinatorLayout,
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
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoctorSurgeryBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays unattached and without parent-derived layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorSurgeryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, not parent, for bind to cast.
    // Attaching is done separately by addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_doctor_surgery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorSurgeryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first failure ends the block. For example, if both
    // fab_button and tab_layout are absent, id still holds fab_button when the block exits, so
    // only fab_button is reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root itself fills coordinatorLayout. A root of another type throws ClassCastException
      // here, before any of the later lookups run.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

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

      // Reached only after all nine lookups succeed. The root is cast a second time for the
      // private rootView field, so both fields refer to one object.
      return new FragmentDoctorSurgeryBinding((CoordinatorLayout) rootView, appBar,
          coordinatorLayout, emptyView, fabButton, filterContainer, recyclerView, scrollTop,
          subCategories, swipeRefreshLayout, tabLayout);
    }
    // id is the one whose lookup has just failed. getResourceName resolves it to its full
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
