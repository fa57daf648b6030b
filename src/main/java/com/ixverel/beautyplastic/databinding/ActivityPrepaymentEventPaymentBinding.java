/*
 * Turns one layout resource into an object holding its root and four descendant views as final
 * fields. Callers inflate through either overload or hand an existing root to bind. bind looks up
 * each view by id in a fixed order. It succeeds only if all four are found, and otherwise reports
 * the first absent one by resource name.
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
import com.ixverel.beautyplastic.view.custom.BannerTextView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityPrepaymentEventPaymentBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the root. A root of another class fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerTextView bannerTextDiscountVoucher;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityPrepaymentEventPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerTextView bannerTextDiscountVoucher, @NonNull NavigationBarView navigationBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.bannerTextDiscountVoucher = bannerTextDiscountVoucher;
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
  public static ActivityPrepaymentEventPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrepaymentEventPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the inflated root. With a null parent, the root's
    // layout parameters are not built for any container.
    View root = inflater.inflate(R.layout.activity_prepayment_event_payment, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrepaymentEventPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order below, and the first null ends the search. If recycler_view is
    // absent, swipe_refresh_layout is never looked up.
    missingId: {
      id = R.id.banner_text_discount_voucher;
      BannerTextView bannerTextDiscountVoucher = ViewBindings.findChildViewById(rootView, id);
      if (bannerTextDiscountVoucher == null) {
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

      // Runs only when none of the four lookups broke out of the block.
      return new ActivityPrepaymentEventPaymentBinding((ConstraintLayout) rootView,
          bannerTextDiscountVoucher, navigationBar, recyclerView, swipeRefreshLayout);
    }
    // Example: a layout lacking banner_text_discount_voucher yields a message naming that id,
    // since it is the first lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
