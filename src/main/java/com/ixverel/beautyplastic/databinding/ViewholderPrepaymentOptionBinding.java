/*
 * Wraps the viewholder_prepayment_option layout as an object holding its root ConstraintLayout, a
 * horizontal guideline and three text views for discount rate, name and price. inflate builds the
 * layout and hands the root to bind, and bind can also be called on an existing root. bind fills
 * the fields only after all four views are found, otherwise it throws and names the first one
 * missing.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ViewholderPrepaymentOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineHorizontal1;

  @NonNull
  public final RoundRectTextView textDiscountRate;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AppCompatTextView textPrice;

  private ViewholderPrepaymentOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineHorizontal1, @NonNull RoundRectTextView textDiscountRate,
      @NonNull AppCompatTextView textName, @NonNull AppCompatTextView textPrice) {
    this.rootView = rootView;
    this.guidelineHorizontal1 = guidelineHorizontal1;
    this.textDiscountRate = textDiscountRate;
    this.textName = textName;
    this.textPrice = textPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, and adding the
    // root to parent happens below only on request.
    View root = inflater.inflate(R.layout.viewholder_prepayment_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The constructor runs only if none of the four lookups below breaks out of this block.
    missingId: {
      // A Guideline is a View in the layout tree even though it draws nothing, so removing it from
      // the layout makes bind throw here.
      id = R.id.guideline_horizontal_1;
      Guideline guidelineHorizontal1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal1 == null) {
        break missingId;
      }

      id = R.id.text_discount_rate;
      // The implicit cast requires a RoundRectTextView with this id; a plain text view would raise
      // ClassCastException.
      RoundRectTextView textDiscountRate = ViewBindings.findChildViewById(rootView, id);
      if (textDiscountRate == null) {
        break missingId;
      }

      id = R.id.text_name;
      AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_price;
      AppCompatTextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new ViewholderPrepaymentOptionBinding((ConstraintLayout) rootView,
          guidelineHorizontal1, textDiscountRate, textName, textPrice);
    }
    // For example, a layout lacking text_name passes the first two lookups and reports a name
    // ending in id/text_name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
