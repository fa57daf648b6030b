/*
 * Binds the logout dialog layout to typed view fields. Either inflate overload builds
 * R.layout.dialog_logout and passes the tree to bind. bind looks up seven required children one by
 * one, throws a NullPointerException naming the first missing id, and otherwise builds the binding
 * through the private constructor. Because of this, every public field is non-null once an
 * instance exists.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class DialogLogoutBinding implements ViewBinding {
  /**
   * Private root, returned through getRoot typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View buttonDivideLine;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final AppCompatTextView guideText;

  @NonNull
  public final AppCompatButton noButton;

  @NonNull
  public final AppCompatTextView notifyLoginAccount;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatButton yesButton;

  /**
   * Only bind calls this, and only once every lookup has succeeded.
   */
  private DialogLogoutBinding(@NonNull CardView rootView, @NonNull View buttonDivideLine,
      @NonNull LinearLayout buttonLayout, @NonNull AppCompatTextView guideText,
      @NonNull AppCompatButton noButton, @NonNull AppCompatTextView notifyLoginAccount,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatButton yesButton) {
    this.rootView = rootView;
    this.buttonDivideLine = buttonDivideLine;
    this.buttonLayout = buttonLayout;
    this.guideText = guideText;
    this.noButton = noButton;
    this.notifyLoginAccount = notifyLoginAccount;
    this.titleText = titleText;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout params. Attaching happens
    // separately below, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.button_divide_line;
      // Bound as a plain View, so a view of any type carrying this id satisfies the lookup.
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
      AppCompatTextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.no_button;
      AppCompatButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.notify_login_account;
      AppCompatTextView notifyLoginAccount = ViewBindings.findChildViewById(rootView, id);
      if (notifyLoginAccount == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.yes_button;
      AppCompatButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // Throws ClassCastException when the root of the given view is not a CardView.
      return new DialogLogoutBinding((CardView) rootView, buttonDivideLine, buttonLayout, guideText,
          noButton, notifyLoginAccount, titleText, yesButton);
    }
    // Example: if only yes_button is missing, the six earlier lookups succeed. id is left at
    // R.id.yes_button, and that resource name ends the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
