/*
 * Inflates one layout and binds ten of its descendant views to final fields of one object. Five of
 * the fields are FilterButton views, each under its own id. Either inflate overload hands the
 * inflated root to bind. bind searches for the ten ids one after another and builds the object
 * only when every search succeeds. Otherwise it stops at the first miss and throws with that id's
 * resource name.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.EmptyView;
import com.ixverel.beautyplastic.view.custom.FilterButton;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityPrepaymentEventPurchasedBinding implements ViewBinding {
  /**
   * bind casts the incoming root to this type, so a root of another class fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * The lookup result is cast to HorizontalScrollView where bind assigns it. A view under this id
   * of an unrelated class fails with a ClassCastException, not the missing-view message.
   */
  @NonNull
  public final HorizontalScrollView filterButtonLayout;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The five sort buttons are separate fields with separate ids. bind requires each one, so a
   * layout with only some of them cannot be bound.
   */
  @NonNull
  public final FilterButton sortAllButton;

  @NonNull
  public final FilterButton sortOneMonthButton;

  @NonNull
  public final FilterButton sortOneYearButton;

  @NonNull
  public final FilterButton sortSixMonthButton;

  @NonNull
  public final FilterButton sortTwoYearButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Only bind calls this, after checking all ten references for null, so every field here is
   * non-null.
   */
  private ActivityPrepaymentEventPurchasedBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull HorizontalScrollView filterButtonLayout,
      @NonNull NavigationBarView navigationBar, @NonNull RecyclerView recyclerView,
      @NonNull FilterButton sortAllButton, @NonNull FilterButton sortOneMonthButton,
      @NonNull FilterButton sortOneYearButton, @NonNull FilterButton sortSixMonthButton,
      @NonNull FilterButton sortTwoYearButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.filterButtonLayout = filterButtonLayout;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.sortAllButton = sortAllButton;
    this.sortOneMonthButton = sortOneMonthButton;
    this.sortOneYearButton = sortOneYearButton;
    this.sortSixMonthButton = sortSixMonthButton;
    this.sortTwoYearButton = sortTwoYearButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrepaymentEventPurchasedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrepaymentEventPurchasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root itself, not the parent, which bind needs as its
    // argument. The parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.activity_prepayment_event_purchased, parent, false);
    // This branch needs a non-null parent. attachToParent true with a null parent fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrepaymentEventPurchasedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Ten lookups run in the order written. If the seventh, sort_one_year_button, is absent, the
    // search breaks out there, and the last three ids are never searched.
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filter_button_layout;
      HorizontalScrollView filterButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonLayout == null) {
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

      id = R.id.sort_all_button;
      FilterButton sortAllButton = ViewBindings.findChildViewById(rootView, id);
      if (sortAllButton == null) {
        break missingId;
      }

      id = R.id.sort_one_month_button;
      FilterButton sortOneMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (sortOneMonthButton == null) {
        break missingId;
      }

      id = R.id.sort_one_year_button;
      FilterButton sortOneYearButton = ViewBindings.findChildViewById(rootView, id);
      if (sortOneYearButton == null) {
        break missingId;
      }

      id = R.id.sort_six_month_button;
      FilterButton sortSixMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (sortSixMonthButton == null) {
        break missingId;
      }

      id = R.id.sort_two_year_button;
      FilterButton sortTwoYearButton = ViewBindings.findChildViewById(rootView, id);
      if (sortTwoYearButton == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. The root cast happens here, after the
      // children are checked.
      return new ActivityPrepaymentEventPurchasedBinding((ConstraintLayout) rootView, emptyView,
          filterButtonLayout, navigationBar, recyclerView, sortAllButton, sortOneMonthButton,
          sortOneYearButton, sortSixMonthButton, sortTwoYearButton, swipeRefreshLayout);
    }
    // id still holds the lookup that failed, so the message names that one id even if later views
    // are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
