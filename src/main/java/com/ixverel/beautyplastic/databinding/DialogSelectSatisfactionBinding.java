/*
 * Binds the satisfaction-selection dialog: title and body texts, a rating bar view, a close image
 * button, and cancel and confirm buttons under a LinearLayout root. inflate inflates the layout
 * and passes the root to bind. bind finds the six children by id one after another and builds the
 * binding only when all are present; otherwise it throws, naming the first id that is missing. The
 * private constructor means the public fields can be read without null checks.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RatingBarView;

/**
 * A view binding class for the layout resource {@code R.layout.dialog_select_satisfaction}.
 * <p>
 * It contains references to views defined in the associated XML file.
 */
public final class DialogSelectSatisfactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final AppCompatButton confirmButton;

  /**
   * findChildViewById is generic, so if the view under rating_bar is not a RatingBarView, the
   * assignment in bind throws ClassCastException instead of returning null.
   */
  @NonNull
  public final RatingBarView ratingBar;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private DialogSelectSatisfactionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull ImageButton closeButton,
      @NonNull AppCompatButton confirmButton, @NonNull RatingBarView ratingBar,
      @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.ratingBar = ratingBar;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectSatisfactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false and then added by hand only when attachToParent
   * is true. In that case parent must not be null, or addView throws.
   */
  @NonNull
  public static DialogSelectSatisfactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_satisfaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectSatisfactionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // For example, if cancel_button exists but close_button is missing, id holds R.id.close_button
    // when the break fires. getResourceName then turns it into the package-qualified form
    // "package:id/close_button" for the message.
    missingId: {
      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBarView ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogSelectSatisfactionBinding((LinearLayout) rootView, cancelButton, closeButton,
          confirmButton, ratingBar, text, title);
    }
    // Reached only through a break, so id is always the resource whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
