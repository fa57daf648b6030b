/*
 * Binds the activity_payment_result layout into fields for its ConstraintLayout root, two
 * RoundRectButtons, a NavigationBarView, a RecyclerView and a SwipeRefreshLayout. inflate loads
 * the layout detached, optionally adds it to a parent, and passes the root to bind. bind resolves
 * the five children in a fixed order and builds the binding only if every one exists. Otherwise it
 * throws a NullPointerException carrying the resource name of the first view not found. The fields
 * are final and set once in the private constructor, so a binding's references never change after
 * bind returns.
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
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivityPaymentResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectButton goMyPrepaymentEventCoupon;

  @NonNull
  public final RoundRectButton goPurchasedDetail;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityPaymentResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectButton goMyPrepaymentEventCoupon,
      @NonNull RoundRectButton goPurchasedDetail, @NonNull NavigationBarView navigationBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.goMyPrepaymentEventCoupon = goMyPrepaymentEventCoupon;
    this.goPurchasedDetail = goPurchasedDetail;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with a null parent and no attach, so the returned root starts without a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so layout params can be generated from it. Attaching is left to the
    // explicit addView, so it happens only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_payment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentResultBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // A break at any step skips the constructor and leaves id on the view that failed. For
    // example, if only go_purchased_detail is absent, the first lookup succeeds, the second
    // breaks, and the message names go_purchased_detail.
    missingId: {
      id = R.id.go_my_prepayment_event_coupon;
      RoundRectButton goMyPrepaymentEventCoupon = ViewBindings.findChildViewById(rootView, id);
      if (goMyPrepaymentEventCoupon == null) {
        break missingId;
      }

      id = R.id.go_purchased_detail;
      RoundRectButton goPurchasedDetail = ViewBindings.findChildViewById(rootView, id);
      if (goPurchasedDetail == null) {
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

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise a ClassCastException is thrown
      // rather than the missing-view error.
      return new ActivityPaymentResultBinding((ConstraintLayout) rootView,
          goMyPrepaymentEventCoupon, goPurchasedDetail, navigationBar, recyclerView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
