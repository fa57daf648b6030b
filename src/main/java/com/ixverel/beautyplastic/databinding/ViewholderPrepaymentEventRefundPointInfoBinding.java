/*
 * Wraps one inflated refund-point row and holds typed references to its ten required child views:
 * three LinearLayout containers and seven text views. Both inflate overloads inflate the layout
 * resource and pass the resulting tree to bind. bind looks up each child by ID in alphabetical
 * field order and builds the holder only when every lookup succeeds; otherwise it throws, naming
 * the first ID it could not find. getRoot returns the LinearLayout root, and all fields are final
 * after construction.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderPrepaymentEventRefundPointInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView expiredPoint;

  /**
   * A container and the text views next to it are separate required lookups, so a layout that
   * drops either one makes bind throw.
   */
  @NonNull
  public final LinearLayout expiredPointContainer;

  @NonNull
  public final AppCompatTextView expiredPointTitle;

  @NonNull
  public final LinearLayout maxPointContainer;

  @NonNull
  public final AppCompatTextView maxPointTitle;

  @NonNull
  public final AppCompatTextView maxRefundPoint;

  @NonNull
  public final AppCompatTextView pointRefundDescription;

  @NonNull
  public final AppCompatTextView refundPoint;

  @NonNull
  public final LinearLayout refundPointContainer;

  @NonNull
  public final AppCompatTextView refundPointTitle;

  /**
   * Private, so the only way to obtain an instance is bind, which passes in views it has already
   * checked for null.
   */
  private ViewholderPrepaymentEventRefundPointInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView expiredPoint, @NonNull LinearLayout expiredPointContainer,
      @NonNull AppCompatTextView expiredPointTitle, @NonNull LinearLayout maxPointContainer,
      @NonNull AppCompatTextView maxPointTitle, @NonNull AppCompatTextView maxRefundPoint,
      @NonNull AppCompatTextView pointRefundDescription, @NonNull AppCompatTextView refundPoint,
      @NonNull LinearLayout refundPointContainer, @NonNull AppCompatTextView refundPointTitle) {
    this.rootView = rootView;
    this.expiredPoint = expiredPoint;
    this.expiredPointContainer = expiredPointContainer;
    this.expiredPointTitle = expiredPointTitle;
    this.maxPointContainer = maxPointContainer;
    this.maxPointTitle = maxPointTitle;
    this.maxRefundPoint = maxRefundPoint;
    this.pointRefundDescription = pointRefundDescription;
    this.refundPoint = refundPoint;
    this.refundPointContainer = refundPointContainer;
    this.refundPointTitle = refundPointTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that was given to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentEventRefundPointInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for a row with no parent: nothing is attached, and the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentEventRefundPointInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent is used only for layout params and the
    // explicit addView below attaches the row; passing a null parent with attachToParent true
    // fails at that call.
    View root = inflater.inflate(R.layout.viewholder_prepayment_event_refund_point_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentEventRefundPointInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // Each step stores the ID before the lookup, so a break leaves id pointing at the missing
      // view; with all of the first five present but max_refund_point absent, the error names
      // max_refund_point and the last four are never searched.
      id = R.id.expired_point;
      AppCompatTextView expiredPoint = ViewBindings.findChildViewById(rootView, id);
      if (expiredPoint == null) {
        break missingId;
      }

      id = R.id.expired_point_container;
      LinearLayout expiredPointContainer = ViewBindings.findChildViewById(rootView, id);
      if (expiredPointContainer == null) {
        break missingId;
      }

      id = R.id.expired_point_title;
      AppCompatTextView expiredPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (expiredPointTitle == null) {
        break missingId;
      }

      id = R.id.max_point_container;
      LinearLayout maxPointContainer = ViewBindings.findChildViewById(rootView, id);
      if (maxPointContainer == null) {
        break missingId;
      }

      id = R.id.max_point_title;
      AppCompatTextView maxPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (maxPointTitle == null) {
        break missingId;
      }

      // The declared local type must match the view in the layout, because the value returned by
      // the lookup is cast on assignment and a mismatch throws ClassCastException rather than
      // breaking to the error below.
      id = R.id.max_refund_point;
      AppCompatTextView maxRefundPoint = ViewBindings.findChildViewById(rootView, id);
      if (maxRefundPoint == null) {
        break missingId;
      }

      id = R.id.point_refund_description;
      AppCompatTextView pointRefundDescription = ViewBindings.findChildViewById(rootView, id);
      if (pointRefundDescription == null) {
        break missingId;
      }

      id = R.id.refund_point;
      AppCompatTextView refundPoint = ViewBindings.findChildViewById(rootView, id);
      if (refundPoint == null) {
        break missingId;
      }

      id = R.id.refund_point_container;
      LinearLayout refundPointContainer = ViewBindings.findChildViewById(rootView, id);
      if (refundPointContainer == null) {
        break missingId;
      }

      id = R.id.refund_point_title;
      AppCompatTextView refundPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (refundPointTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root has another type throws
      // ClassCastException here.
      return new ViewholderPrepaymentEventRefundPointInfoBinding((LinearLayout) rootView,
          expiredPoint, expiredPointContainer, expiredPointTitle, maxPointContainer, maxPointTitle,
          maxRefundPoint, pointRefundDescription, refundPoint, refundPointContainer,
          refundPointTitle);
    }
    // Reached only through a break, and id holds the first ID in the lookup order that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
