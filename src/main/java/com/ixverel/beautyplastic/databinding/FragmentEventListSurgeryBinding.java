/*
 * Binds the surgery event list layout: a coordinator root holding an app bar with category tabs,
 * sub-categories and filters, a swipe-to-refresh list with an empty view, and several floating
 * buttons. bind looks up every view by id in field order. Eleven views are required, and bind
 * throws with the missing id's name if one is absent. categoriesGroup and filterGroup are optional
 * and may be stored as null, so callers must null-check those two fields but can use the rest
 * directly.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CategoriesTabLayout;
import com.ixverel.beautyplastic.view.custom.EmptyView;
import com.ixverel.beautyplastic.view.custom.FiltersContainerView;
import com.ixverel.beautyplastic.view.custom.MissionFab;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;
import com.ixverel.beautyplastic.view.custom.SubCategoriesTableView;
import com.ixverel.beautyplastic.view.custom.TwoInOneFab;

public final class FragmentEventListSurgeryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Nullable because bind stores whatever the lookup returns, including null when the layout has
   * no categories_group.
   */
  @Nullable
  public final LinearLayoutCompat categoriesGroup;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FiltersContainerView filterContainer;

  /**
   * Like categoriesGroup, this is null when filter_group is absent; bind does not fail for it.
   */
  @Nullable
  public final CollapsingToolbarLayout filterGroup;

  @NonNull
  public final MissionFab missionFab;

  @NonNull
  public final ExtendedFloatingActionButton recentEventFab;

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

  @NonNull
  public final TwoInOneFab twoInOneFab;

  /**
   * Private; reached only from bind after the eleven required lookups have succeeded.
   */
  private FragmentEventListSurgeryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @Nullable LinearLayoutCompat categoriesGroup,
      @NonNull EmptyView emptyView, @NonNull FiltersContainerView filterContainer,
      @Nullable CollapsingToolbarLayout filterGroup, @NonNull MissionFab missionFab,
      @NonNull ExtendedFloatingActionButton recentEventFab, @NonNull RecyclerView recyclerView,
      @NonNull ScrollTopButton scrollTop, @NonNull SubCategoriesTableView subCategories,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull CategoriesTabLayout tabLayout,
      @NonNull TwoInOneFab twoInOneFab) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.categoriesGroup = categoriesGroup;
    this.emptyView = emptyView;
    this.filterContainer = filterContainer;
    this.filterGroup = filterGroup;
    this.missionFab = missionFab;
    this.recentEventFab = recentEventFab;
    this.recyclerView = recyclerView;
    this.scrollTop = scrollTop;
    this.subCategories = subCategories;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.twoInOneFab = twoInOneFab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventListSurgeryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventListSurgeryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the root is added to parent below only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_list_surgery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing required view, or ClassCastException if
   * the root is not a CoordinatorLayout.
   */
  @NonNull
  public static FragmentEventListSurgeryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.categories_group;
      // No null check, so an absent categories_group is allowed. id is overwritten before the next
      // required lookup, so this id never reaches the error message.
      LinearLayoutCompat categoriesGroup = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.filter_group;
      // Optional as well, so it may be null in the built binding.
      CollapsingToolbarLayout filterGroup = ViewBindings.findChildViewById(rootView, id);

      id = R.id.mission_fab;
      MissionFab missionFab = ViewBindings.findChildViewById(rootView, id);
      if (missionFab == null) {
        break missingId;
      }

      id = R.id.recent_event_fab;
      ExtendedFloatingActionButton recentEventFab = ViewBindings.findChildViewById(rootView, id);
      if (recentEventFab == null) {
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

      id = R.id.two_in_one_fab;
      TwoInOneFab twoInOneFab = ViewBindings.findChildViewById(rootView, id);
      if (twoInOneFab == null) {
        break missingId;
      }

      // Every required view is non-null here; the two optional ones may still be null.
      return new FragmentEventListSurgeryBinding((CoordinatorLayout) rootView, appBar,
          categoriesGroup, emptyView, filterContainer, filterGroup, missionFab, recentEventFab,
          recyclerView, scrollTop, subCategories, swipeRefreshLayout, tabLayout, twoInOneFab);
    }
    // Example: with filter_group and mission_fab both absent, filter_group passes as optional and
    // the block exits at mission_fab, so only mission_fab is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
