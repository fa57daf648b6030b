/*
 * Binds the activity_prepayment_coupon_list layout, rooted in a LinearLayout, to fifteen typed
 * child references, spanning a collapsing app bar with toolbar, several count and name text views,
 * a filter button, a list inside a pull-to-refresh container and a two-button footer. Both inflate
 * overloads inflate the layout without letting the inflater attach it, optionally add the root to
 * a parent, and pass it to bind. bind looks up each id in turn and either builds the instance
 * through the private constructor or throws a NullPointerException naming the first missing id.
 * Because every field is final and checked before construction, holders of an instance never need
 * null checks.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BottomTwoButton;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ActivityPrepaymentCouponListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView allCountText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatTextView availableCountText;

  @NonNull
  public final AppCompatButton availableFilterButton;

  @NonNull
  public final RoundRectTextView badgeText;

  @NonNull
  public final BottomTwoButton bottomButtons;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppCompatTextView expiredText;

  @NonNull
  public final AppCompatTextView hospitalNameText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout sideEffectBox;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Parameters are positional and four of them share the AppCompatTextView type, so the order here
   * and in bind's call must line up for each field to receive the view with its own id; a swap
   * would still compile.
   */
  private ActivityPrepaymentCouponListBinding(@NonNull LinearLayout rootView,
                                              @NonNull AppCompatTextView allCountText,
                                              @NonNull AppBarLayout appBar,
                                              @NonNull AppCompatTextView availableCountText,
                                              @NonNull AppCompatButton availableFilterButton,
                                              @NonNull RoundRectTextView badgeText,
                                              @NonNull BottomTwoButton bottomButtons,
                                              @NonNull CollapsingToolbarLayout collapsingToolbar,
                                              @NonNull AppCompatTextView expiredText,
                                              @NonNull AppCompatTextView hospitalNameText,
                                              @NonNull AppCompatTextView nameText,
                                              @NonNull NavigationBarView navigationBar,
                                              @NonNull RecyclerView recyclerView,
                                              @NonNull LinearLayout sideEffectBox,
                                              @NonNull SwipeRefreshLayout swipeRefreshLayout,
                                              @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.allCountText = allCountText;
    this.appBar = appBar;
    this.availableCountText = availableCountText;
    this.availableFilterButton = availableFilterButton;
    this.badgeText = badgeText;
    this.bottomButtons = bottomButtons;
    this.collapsingToolbar = collapsingToolbar;
    this.expiredText = expiredText;
    this.hospitalNameText = hospitalNameText;
    this.nameText = nameText;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.sideEffectBox = sideEffectBox;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolBar = toolBar;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrepaymentCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no LayoutParams from its XML attributes and the
    // result is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrepaymentCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root rather than parent;
    // attachToParent true with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.activity_prepayment_coupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrepaymentCouponListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // with its id so the error below can name it.
    int id;
    missingId: {
      // Ids are checked in alphabetical order, so when several are missing the exception names the
      // alphabetically first one, for example app_bar when both app_bar and tool_bar are absent.
      id = R.id.all_count_text;
      AppCompatTextView allCountText = ViewBindings.findChildViewById(rootView, id);
      if (allCountText == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.available_count_text;
      AppCompatTextView availableCountText = ViewBindings.findChildViewById(rootView, id);
      if (availableCountText == null) {
        break missingId;
      }

      id = R.id.available_filter_button;
      // findChildViewById is generic, so the cast to AppCompatButton happens at this assignment; a
      // view of another class under this id would throw ClassCastException here instead of
      // reaching the null check.
      AppCompatButton availableFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (availableFilterButton == null) {
        break missingId;
      }

      id = R.id.badge_text;
      RoundRectTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.bottom_buttons;
      BottomTwoButton bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.expired_text;
      AppCompatTextView expiredText = ViewBindings.findChildViewById(rootView, id);
      if (expiredText == null) {
        break missingId;
      }

      id = R.id.hospital_name_text;
      AppCompatTextView hospitalNameText = ViewBindings.findChildViewById(rootView, id);
      if (hospitalNameText == null) {
        break missingId;
      }

      id = R.id.name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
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

      id = R.id.side_effect_box;
      LinearLayout sideEffectBox = ViewBindings.findChildViewById(rootView, id);
      if (sideEffectBox == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // This is the last lookup; passing it means all fifteen views were found and construction
      // can proceed.
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root is cast without a check; a layout whose root is not a LinearLayout fails here
      // with ClassCastException rather than with the missing-view error.
      return new ActivityPrepaymentCouponListBinding((LinearLayout) rootView, allCountText, appBar,
          availableCountText, availableFilterButton, badgeText, bottomButtons, collapsingToolbar,
          expiredText, hospitalNameText, nameText, navigationBar, recyclerView, sideEffectBox,
          swipeRefreshLayout, toolBar);
    }
    // Reached only by a break, so id holds the first unresolved id; getResourceName turns it into
    // the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
