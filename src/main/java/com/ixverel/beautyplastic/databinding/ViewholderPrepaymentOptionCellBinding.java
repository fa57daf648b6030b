/*
 * Wraps the viewholder_prepayment_option_cell layout as an object holding its root LinearLayout
 * plus a discount box and text views for option number, name, price before discount, discount rate
 * and price. Unlike the other option layouts, the root here is a LinearLayout, and both getRoot
 * and bind use that type. inflate builds the layout and passes the root to bind, which finds every
 * view in order and throws on the first missing id. Only bind calls the constructor, so every
 * field of a finished instance refers to a found view.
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
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ViewholderPrepaymentOptionCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout discountBox;

  @NonNull
  public final AppCompatTextView textBeforePrice;

  @NonNull
  public final RoundRectTextView textDiscountRate;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AppCompatTextView textOptionNumber;

  @NonNull
  public final AppCompatTextView textPrice;

  private ViewholderPrepaymentOptionCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout discountBox, @NonNull AppCompatTextView textBeforePrice,
      @NonNull RoundRectTextView textDiscountRate, @NonNull AppCompatTextView textName,
      @NonNull AppCompatTextView textOptionNumber, @NonNull AppCompatTextView textPrice) {
    this.rootView = rootView;
    this.discountBox = discountBox;
    this.textBeforePrice = textBeforePrice;
    this.textDiscountRate = textDiscountRate;
    this.textName = textName;
    this.textOptionNumber = textOptionNumber;
    this.textPrice = textPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type, not a ConstraintLayout, so callers get the narrower type
    // without casting.
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentOptionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentOptionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that parent only supplies layout params. It is added to
    // parent below only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.viewholder_prepayment_option_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentOptionCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Six lookups run in field order. The first null breaks out of this block, so the constructor
    // at its end is reached only when all six views exist.
    missingId: {
      id = R.id.discount_box;
      // The assignment casts the found view, so a view with this id of another type throws
      // ClassCastException instead of reaching the missing-view message.
      LinearLayout discountBox = ViewBindings.findChildViewById(rootView, id);
      if (discountBox == null) {
        break missingId;
      }

      id = R.id.text_before_price;
      AppCompatTextView textBeforePrice = ViewBindings.findChildViewById(rootView, id);
      if (textBeforePrice == null) {
        break missingId;
      }

      id = R.id.text_discount_rate;
      // Requires a RoundRectTextView; the discount-rate view in the option layout has the same id
      // and type.
      RoundRectTextView textDiscountRate = ViewBindings.findChildViewById(rootView, id);
      if (textDiscountRate == null) {
        break missingId;
      }

      id = R.id.text_name;
      AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_option_number;
      AppCompatTextView textOptionNumber = ViewBindings.findChildViewById(rootView, id);
      if (textOptionNumber == null) {
        break missingId;
      }

      id = R.id.text_price;
      AppCompatTextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ViewholderPrepaymentOptionCellBinding((LinearLayout) rootView, discountBox,
          textBeforePrice, textDiscountRate, textName, textOptionNumber, textPrice);
    }
    // If only text_option_number were absent, the first four lookups pass and this reports the
    // name ending in id/text_option_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
