/*
 * Wraps the payment-button layout: a LinearLayout root holding a RoundRectButton and a subtitle
 * text view. The inflate methods inflate the layout, attach it only when asked, and call bind.
 * bind finds the button first and then the subtitle, and throws a NullPointerException naming
 * whichever is missing first.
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
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ViewholderPaymentButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with this ID must be a RoundRectButton or a subclass, since the lookup result is
   * assigned to this type.
   */
  @NonNull
  public final RoundRectButton paymentButton;

  @NonNull
  public final AppCompatTextView subtitleButton;

  private ViewholderPaymentButtonBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectButton paymentButton, @NonNull AppCompatTextView subtitleButton) {
    this.rootView = rootView;
    this.paymentButton = paymentButton;
    this.subtitleButton = subtitleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPaymentButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPaymentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching with addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_payment_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPaymentButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.payment_button;
      RoundRectButton paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.subtitle_button;
      AppCompatTextView subtitleButton = ViewBindings.findChildViewById(rootView, id);
      if (subtitleButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException even when both
      // children were found.
      return new ViewholderPaymentButtonBinding((LinearLayout) rootView, paymentButton,
          subtitleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
