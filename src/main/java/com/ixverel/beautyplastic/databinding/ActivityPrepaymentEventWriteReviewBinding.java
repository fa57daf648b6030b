/*
 * Binds the views of the activity_prepayment_event_write_review layout to typed fields. inflate
 * builds the view tree and passes its root to bind, which finds four required children by id and
 * stores them, with the root, in a holder whose fields never change. Only bind builds an instance,
 * so a caller never holds a half-filled binding. The first absent id ends binding with a
 * NullPointerException that names it, and a root that is not a LinearLayout fails the cast.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityPrepaymentEventWriteReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BabiThemeComposeView eventContainer;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView numberOfUsedCoupon;

  /**
   * Private so that instances come only from bind, after every lookup has passed.
   */
  private ActivityPrepaymentEventWriteReviewBinding(@NonNull LinearLayout rootView,
      @NonNull BabiThemeComposeView eventContainer,
      @NonNull FragmentContainerView fragmentContainer, @NonNull NavigationBarView navigationBar,
      @NonNull RecyclerView numberOfUsedCoupon) {
    this.rootView = rootView;
    this.eventContainer = eventContainer;
    this.fragmentContainer = fragmentContainer;
    this.navigationBar = navigationBar;
    this.numberOfUsedCoupon = numberOfUsedCoupon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrepaymentEventWriteReviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrepaymentEventWriteReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, because inflating with true would return
    // the parent instead of the layout root, and bind needs the root; the parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_prepayment_event_write_review, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrepaymentEventWriteReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.event_container;
      // The view type is inferred from the variable, so a view of another class under this id
      // throws ClassCastException at this assignment rather than giving null.
      BabiThemeComposeView eventContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.number_of_used_coupon;
      RecyclerView numberOfUsedCoupon = ViewBindings.findChildViewById(rootView, id);
      if (numberOfUsedCoupon == null) {
        break missingId;
      }

      return new ActivityPrepaymentEventWriteReviewBinding((LinearLayout) rootView, eventContainer,
          fragmentContainer, navigationBar, numberOfUsedCoupon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
