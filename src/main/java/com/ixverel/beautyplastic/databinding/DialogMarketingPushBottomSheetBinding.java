/*
 * Binds the marketing push bottom sheet layout to its three required children. inflate builds
 * R.layout.dialog_marketing_push_bottom_sheet and passes it to bind, which finds each child by id.
 * A missing child ends in a NullPointerException naming it. Otherwise the children go into the
 * private constructor, so the public fields are never null.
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

public final class DialogMarketingPushBottomSheetBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRectButton noButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final RoundRectButton yesButton;

  private DialogMarketingPushBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectButton noButton, @NonNull AppCompatTextView titleText,
      @NonNull RoundRectButton yesButton) {
    this.rootView = rootView;
    this.noButton = noButton;
    this.titleText = titleText;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarketingPushBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarketingPushBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent only supplies layout params. Adding the view to it
    // happens below, and that requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_marketing_push_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarketingPushBottomSheetBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.no_button;
      RoundRectButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.yes_button;
      RoundRectButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view's root is not a LinearLayout.
      return new DialogMarketingPushBottomSheetBinding((LinearLayout) rootView, noButton, titleText,
          yesButton);
    }
    // Example: a layout without no_button fails on the first lookup, and the message names
    // R.id.no_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
