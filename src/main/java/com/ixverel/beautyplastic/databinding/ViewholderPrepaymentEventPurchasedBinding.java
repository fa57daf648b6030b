/*
 * Turns one row layout into an object with a public final field for each of its fourteen required
 * child views, under a ConstraintLayout root. Both inflate overloads end in bind, which can also
 * be called directly on a view already inflated from the same layout. bind is the only caller of
 * the private constructor. bind either finds every view and returns a full instance, or throws a
 * NullPointerException naming the first missing ID, so no instance ever holds a null field.
 * Nothing here sets text, images or listeners; callers fill the views through the fields.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderPrepaymentEventPurchasedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView availableOptionCount;

  @NonNull
  public final RoundRectImageView image;

  @NonNull
  public final AppCompatTextView info;

  @NonNull
  public final View middleLine;

  @NonNull
  public final AppCompatTextView optionTotalCount;

  @NonNull
  public final AppCompatTextView purchasedAt;

  @NonNull
  public final RoundRectButton refundButton;

  @NonNull
  public final AppCompatTextView refundOptionCount;

  @NonNull
  public final View refundOptionCountLine;

  @NonNull
  public final RoundRectButton repurchaseButton;

  @NonNull
  public final AppCompatButton reviewButton;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView usedOptionCount;

  @NonNull
  public final View usedOptionCountLine;

  private ViewholderPrepaymentEventPurchasedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView availableOptionCount, @NonNull RoundRectImageView image,
      @NonNull AppCompatTextView info, @NonNull View middleLine,
      @NonNull AppCompatTextView optionTotalCount, @NonNull AppCompatTextView purchasedAt,
      @NonNull RoundRectButton refundButton, @NonNull AppCompatTextView refundOptionCount,
      @NonNull View refundOptionCountLine, @NonNull RoundRectButton repurchaseButton,
      @NonNull AppCompatButton reviewButton, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView usedOptionCount, @NonNull View usedOptionCountLine) {
    this.rootView = rootView;
    this.availableOptionCount = availableOptionCount;
    this.image = image;
    this.info = info;
    this.middleLine = middleLine;
    this.optionTotalCount = optionTotalCount;
    this.purchasedAt = purchasedAt;
    this.refundButton = refundButton;
    this.refundOptionCount = refundOptionCount;
    this.refundOptionCountLine = refundOptionCountLine;
    this.repurchaseButton = repurchaseButton;
    this.reviewButton = reviewButton;
    this.title = title;
    this.usedOptionCount = usedOptionCount;
    this.usedOptionCountLine = usedOptionCountLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentEventPurchasedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentEventPurchasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for it; attaching is
    // always off here and is done by hand below.
    View root = inflater.inflate(R.layout.viewholder_prepayment_event_purchased, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentEventPurchasedBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the first missing view can be reported below.
    int id;
    // Lookups run in alphabetical order of ID name, so when several views are missing, the one
    // reported is the first alphabetically; falling through to the return is the only exit with
    // all fourteen found.
    missingId: {
      id = R.id.available_option_count;
      // The declared variable type fixes the cast applied to the found view, so a view with this
      // ID but another class throws ClassCastException instead of yielding null.
      AppCompatTextView availableOptionCount = ViewBindings.findChildViewById(rootView, id);
      if (availableOptionCount == null) {
        break missingId;
      }

      id = R.id.image;
      RoundRectImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.info;
      AppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.middle_line;
      View middleLine = ViewBindings.findChildViewById(rootView, id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.option_total_count;
      AppCompatTextView optionTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (optionTotalCount == null) {
        break missingId;
      }

      id = R.id.purchased_at;
      AppCompatTextView purchasedAt = ViewBindings.findChildViewById(rootView, id);
      if (purchasedAt == null) {
        break missingId;
      }

      id = R.id.refund_button;
      RoundRectButton refundButton = ViewBindings.findChildViewById(rootView, id);
      if (refundButton == null) {
        break missingId;
      }

      id = R.id.refund_option_count;
      AppCompatTextView refundOptionCount = ViewBindings.findChildViewById(rootView, id);
      if (refundOptionCount == null) {
        break missingId;
      }

      id = R.id.refund_option_count_line;
      View refundOptionCountLine = ViewBindings.findChildViewById(rootView, id);
      if (refundOptionCountLine == null) {
        break missingId;
      }

      id = R.id.repurchase_button;
      RoundRectButton repurchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (repurchaseButton == null) {
        break missingId;
      }

      id = R.id.review_button;
      AppCompatButton reviewButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.used_option_count;
      AppCompatTextView usedOptionCount = ViewBindings.findChildViewById(rootView, id);
      if (usedOptionCount == null) {
        break missingId;
      }

      id = R.id.used_option_count_line;
      View usedOptionCountLine = ViewBindings.findChildViewById(rootView, id);
      if (usedOptionCountLine == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root throws ClassCastException here
      // even when every child was found.
      return new ViewholderPrepaymentEventPurchasedBinding((ConstraintLayout) rootView,
          availableOptionCount, image, info, middleLine, optionTotalCount, purchasedAt,
          refundButton, refundOptionCount, refundOptionCountLine, repurchaseButton, reviewButton,
          title, usedOptionCount, usedOptionCountLine);
    }
    // Example: if available_option_count is found but image is not, id still holds image's ID at
    // the break, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
