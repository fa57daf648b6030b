/*
 * Binds the views of the event list treatment layout to typed fields, so callers can reach them
 * without repeated lookups. The two inflate overloads turn the layout resource into a view tree
 * and hand its root to bind. bind looks up each child by id and fails on the first required view
 * that is absent; otherwise it builds the binding through the private constructor. The root must
 * be a CoordinatorLayout, and every field is final, so a binding stays tied to the one tree it was
 * made from.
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
import com.ixverel.beautyplastic.view.custom.MissionFab;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;
import com.ixverel.beautyplastic.view.custom.SubCategoriesTableView;
import com.ixverel.beautyplastic.view.custom.TwoInOneFab;

public final class FragmentEventListTreatmentsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FiltersContainerView filterContainer;

  /**
   * The only optional view. bind stores whatever the lookup returns without a null check, so this
   * is null whenever the inflated tree has no go_recent_events child, and callers must test it
   * before use.
   */
  @Nullable
  public final ExtendedFloatingActionButton goRecentEvents;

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
   * Private so that bind is the only way to create a binding; by the time it runs, every argument
   * except goRecentEvents has passed a null check.
   */
  private FragmentEventListTreatmentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull EmptyView emptyView,
      @NonNull FiltersContainerView filterContainer,
      @Nullable ExtendedFloatingActionButton goRecentEvents, @NonNull MissionFab missionFab,
      @NonNull ExtendedFloatingActionButton recentEventFab, @NonNull RecyclerView recyclerView,
      @NonNull ScrollTopButton scrollTop, @NonNull SubCategoriesTableView subCategories,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull CategoriesTabLayout tabLayout,
      @NonNull TwoInOneFab twoInOneFab) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyView = emptyView;
    this.filterContainer = filterContainer;
    this.goRecentEvents = goRecentEvents;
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
  public static FragmentEventListTreatmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. With a null parent the inflater has no ViewGroup
    // to build layout params from, so the root element's layout attributes are not applied until
    // the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventListTreatmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching is
    // always refused here and done by hand below, so bind always receives the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_event_list_treatments, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventListTreatmentsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Each required lookup assigns id before searching, so when a check breaks out of this block,
    // id still names the view that failed; only the final return leaves the method normally.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing with the id exists.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      // Assigned to id but never checked, so a missing go_recent_events never ends the lookups and
      // never appears in the error message.
      id = R.id.go_recent_events;
      ExtendedFloatingActionButton goRecentEvents = ViewBindings.findChildViewById(rootView, id);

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

      // The cast throws ClassCastException if the layout root is not a CoordinatorLayout; the
      // views found above are passed in the constructor's order.
      return new FragmentEventListTreatmentsBinding((CoordinatorLayout) rootView, appBar,
          emptyView, filterContainer, goRecentEvents, missionFab, recentEventFab, recyclerView,
          scrollTop, subCategories, swipeRefreshLayout, tabLayout, twoInOneFab);
    }
    // For example, if app_bar and empty_view are found but filter_container is not, id is
    // R.id.filter_container here, and the message ends with its full resource name in the form
    // package:id/filter_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
