/*
 * Binds the viewholder_payment_option layout: a ConstraintLayout root with name, count and price
 * text views and a TextViewCompatTint message view. Either inflate overload builds the layout and
 * passes its root to bind. bind finds the four children by id in declared order and throws on the
 * first missing one, so a returned binding always has all four fields set.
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
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class ViewholderPaymentOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextViewCompatTint, not an AppCompat widget; if the XML uses another view class for
   * this id, the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final TextViewCompatTint notAvailablePurchaseMessage;

  @NonNull
  public final AppCompatTextView optionCount;

  @NonNull
  public final AppCompatTextView optionName;

  @NonNull
  public final AppCompatTextView optionPrice;

  private ViewholderPaymentOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCompatTint notAvailablePurchaseMessage,
      @NonNull AppCompatTextView optionCount, @NonNull AppCompatTextView optionName,
      @NonNull AppCompatTextView optionPrice) {
    this.rootView = rootView;
    this.notAvailablePurchaseMessage = notAvailablePurchaseMessage;
    this.optionCount = optionCount;
    this.optionName = optionName;
    this.optionPrice = optionPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPaymentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout_width and layout_height are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPaymentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params sized for that
    // parent; the root is attached below only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.viewholder_payment_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPaymentOptionBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id so the error can name it.
    int id;
    // For example, if option_count is absent, the block breaks with id set to option_count, and
    // option_name and option_price are never looked up.
    missingId: {
      id = R.id.not_available_purchase_message;
      TextViewCompatTint notAvailablePurchaseMessage = ViewBindings.findChildViewById(rootView, id);
      if (notAvailablePurchaseMessage == null) {
        break missingId;
      }

      id = R.id.option_count;
      AppCompatTextView optionCount = ViewBindings.findChildViewById(rootView, id);
      if (optionCount == null) {
        break missingId;
      }

      id = R.id.option_name;
      AppCompatTextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      id = R.id.option_price;
      AppCompatTextView optionPrice = ViewBindings.findChildViewById(rootView, id);
      if (optionPrice == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ViewholderPaymentOptionBinding((ConstraintLayout) rootView,
          notAvailablePurchaseMessage, optionCount, optionName, optionPrice);
    }
    // getResourceName yields the package:type/entry name of the failed id for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
