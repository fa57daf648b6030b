/*
 * Offers typed references into R.layout.activity_prepayment_event_refund_detail, which holds a
 * navigation bar, a RecyclerView and a SwipeRefreshLayout under a ConstraintLayout. inflate hands
 * the fresh tree to bind. bind verifies each id before calling the private constructor, so a
 * returned object never holds a null view field.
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

public final class ActivityPrepaymentEventRefundDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityPrepaymentEventRefundDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull NavigationBarView navigationBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static ActivityPrepaymentEventRefundDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's layout params come only from later attachment by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrepaymentEventRefundDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching happens below and calls addView on
    // parent, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_prepayment_event_refund_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrepaymentEventRefundDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // id is overwritten before every lookup so that, after a break, it holds the id of the view
      // not found. With navigation_bar missing, the message names it and the other two lookups are
      // skipped.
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

      // Construction happens only after all three checks pass. The root must be a ConstraintLayout
      // or the cast throws.
      return new ActivityPrepaymentEventRefundDetailBinding((ConstraintLayout) rootView,
          navigationBar, recyclerView, swipeRefreshLayout);
    }
    // Reports the missing view by resource name rather than by numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
