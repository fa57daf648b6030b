/*
 * Gives typed access to the views of the dialog_check layout, whose root is a CardView holding
 * title and guide text, an image, and yes and no buttons. Both inflate overloads end in bind,
 * which looks up eight ids in a fixed order. It then either builds an instance through the private
 * constructor or throws for the first id not found.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class DialogCheckBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A constraint Barrier has no content of its own, yet it is still a required id, so a layout
   * without it fails in bind.
   */
  @NonNull
  public final Barrier barrierContents;

  /**
   * Typed as plain View, so any view class declared under this id satisfies the lookup.
   */
  @NonNull
  public final View buttonDivideLine;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final GlideImageView imageviewDialogImage;

  @NonNull
  public final AppCompatButton noButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatButton yesButton;

  private DialogCheckBinding(@NonNull CardView rootView, @NonNull Barrier barrierContents,
      @NonNull View buttonDivideLine, @NonNull LinearLayout buttonLayout,
      @NonNull TextView guideText, @NonNull GlideImageView imageviewDialogImage,
      @NonNull AppCompatButton noButton, @NonNull TextView titleText,
      @NonNull AppCompatButton yesButton) {
    this.rootView = rootView;
    this.barrierContents = barrierContents;
    this.buttonDivideLine = buttonDivideLine;
    this.buttonLayout = buttonLayout;
    this.guideText = guideText;
    this.imageviewDialogImage = imageviewDialogImage;
    this.noButton = noButton;
    this.titleText = titleText;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters and the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here, and attaching is done below as a separate
    // step.
    View root = inflater.inflate(R.layout.dialog_check, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named after the break.
    int id;
    // The first id not found, in the order written, ends the block with id set to that id. For
    // example, if both no_button and yes_button are absent, only no_button is reported.
    missingId: {
      id = R.id.barrier_contents;
      Barrier barrierContents = ViewBindings.findChildViewById(rootView, id);
      if (barrierContents == null) {
        break missingId;
      }

      id = R.id.button_divide_line;
      View buttonDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivideLine == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.guide_text;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.imageview_dialog_image;
      GlideImageView imageviewDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (imageviewDialogImage == null) {
        break missingId;
      }

      id = R.id.no_button;
      AppCompatButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.yes_button;
      AppCompatButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The CardView cast happens after all eight lookups succeed. A differently typed root fails
      // with a ClassCastException instead of the missing-view message.
      return new DialogCheckBinding((CardView) rootView, barrierContents, buttonDivideLine,
          buttonLayout, guideText, imageviewDialogImage, noButton, titleText, yesButton);
    }
    // The resource name turns the int id into readable text, such as one ending in id/title_text,
    // so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
