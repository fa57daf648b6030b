/*
 * Wraps the inflated list-screen layout and exposes its views as final fields: the app bar, filter
 * container, tab strip, swipe-to-refresh list, empty view, scroll-to-top button and write button.
 * Both inflate overloads end in bind. bind checks every required child before the constructor
 * runs, so a built instance never holds a null field. If the layout lacks any of these ids, the
 * failure happens at bind time and names the missing id, rather than surfacing later at first use.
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

public final class FragmentEventAskMemoListTreatmentsBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout; kept private and exposed only through getRoot.
   */
  @NonNull
  private final NestedCoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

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
  public final ExtendedFloatingActionButton writeEventAskMemo;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private FragmentEventAskMemoListTreatmentsBinding(@NonNull NestedCoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull NestedCoordinatorLayout coordinatorLayout,
      @NonNull EmptyView emptyView, @NonNull FiltersContainerView filterContainer,
      @NonNull RecyclerView recyclerView, @NonNull ScrollTopButton scrollTop,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull CategoriesTabLayout tabLayout,
      @NonNull ExtendedFloatingActionButton writeEventAskMemo) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.filterContainer = filterContainer;
    this.recyclerView = recyclerView;
    this.scrollTop = scrollTop;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.writeEventAskMemo = writeEventAskMemo;
  }

  /**
   * Narrows the return type so callers get the coordinator without a cast.
   */
  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached view tree with no parent layout params, for callers that attach the root
   * themselves.
   */
  @NonNull
  public static FragmentEventAskMemoListTreatmentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventAskMemoListTreatmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater uses parent only for layout params; attaching happens
    // explicitly below.
    View root = inflater.inflate(R.layout.fragment_event_ask_memo_list_treatments, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a NestedCoordinatorLayout, and
   * NullPointerException naming the first required id that cannot be found below it.
   */
  @NonNull
  public static FragmentEventAskMemoListTreatmentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root itself is the coordinator, so no lookup is needed; coordinatorLayout and rootView
      // end up as the same object.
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

      id = R.id.write_event_ask_memo;
      ExtendedFloatingActionButton writeEventAskMemo = ViewBindings.findChildViewById(rootView, id);
      if (writeEventAskMemo == null) {
        break missingId;
      }

      // Reached only when each lookup above returned a view.
      return new FragmentEventAskMemoListTreatmentsBinding((NestedCoordinatorLayout) rootView,
          appBar, coordinatorLayout, emptyView, filterContainer, recyclerView, scrollTop,
          swipeRefreshLayout, tabLayout, writeEventAskMemo);
    }
    // id still holds the value set just before the failed lookup. For example, if empty_view and
    // scroll_top are both absent, the checks stop at empty_view, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
