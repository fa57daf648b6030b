/*
 * Maps R.layout.activity_prepayment_event_refund_completed to typed fields: two text views, a
 * RoundRectButton and a navigation bar inside a ConstraintLayout root. inflate produces the tree
 * and delegates to bind. bind finds each required view, throws a NullPointerException naming the
 * first one absent, and otherwise builds the object. The object keeps the root for getRoot and
 * exposes the four views as public final fields.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivityPrepaymentEventRefundCompletedBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, so callers get the root without a separate field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bodyRefundCompleted;

  @NonNull
  public final RoundRectButton goPurchasedDetail;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final AppCompatTextView titleRefundCompleted;

  private ActivityPrepaymentEventRefundCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bodyRefundCompleted, @NonNull RoundRectButton goPurchasedDetail,
      @NonNull NavigationBarView navigationBar, @NonNull AppCompatTextView titleRefundCompleted) {
    this.rootView = rootView;
    this.bodyRefundCompleted = bodyRefundCompleted;
    this.goPurchasedDetail = goPurchasedDetail;
    this.navigationBar = navigationBar;
    this.titleRefundCompleted = titleRefundCompleted;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type is narrowed to ConstraintLayout, so no cast is needed to use
    // constraint-specific methods on the root.
    return rootView;
  }

  @NonNull
  public static ActivityPrepaymentEventRefundCompletedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no container; the returned root has to be attached by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrepaymentEventRefundCompletedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; the explicit addView below does that when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_prepayment_event_refund_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrepaymentEventRefundCompletedBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The ids are checked in the order body, button, navigation bar, title. The exception names
      // whichever of these is missing first, even if several are absent.
      id = R.id.body_refund_completed;
      AppCompatTextView bodyRefundCompleted = ViewBindings.findChildViewById(rootView, id);
      if (bodyRefundCompleted == null) {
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

      id = R.id.title_refund_completed;
      AppCompatTextView titleRefundCompleted = ViewBindings.findChildViewById(rootView, id);
      if (titleRefundCompleted == null) {
        break missingId;
      }

      // At this point every local is non-null, matching the @NonNull fields. A root that is not a
      // ConstraintLayout fails at the cast.
      return new ActivityPrepaymentEventRefundCompletedBinding((ConstraintLayout) rootView,
          bodyRefundCompleted, goPurchasedDetail, navigationBar, titleRefundCompleted);
    }
    // Turns the failed numeric id into its resource name, so the message identifies which layout
    // entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
