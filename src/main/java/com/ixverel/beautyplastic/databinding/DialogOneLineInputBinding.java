/*
 * Binds the one-line text input dialog layout to typed fields, including a constraint Barrier, the
 * text field and its wrapping layout, and the yes and no buttons. inflate builds
 * R.layout.dialog_one_line_input and passes it to bind. bind checks eight ids in alphabetical
 * order and throws a NullPointerException naming the first one missing. It only constructs the
 * binding when all eight are present, so no public field is null.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.ixverel.beautyplastic.R;

public final class DialogOneLineInputBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot typed as MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Barrier barrierContents;

  @NonNull
  public final View buttonDivideLine;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final AppCompatButton noButton;

  @NonNull
  public final AppCompatEditText textInput;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatButton yesButton;

  /**
   * Reached only from bind, after every view has been found.
   */
  private DialogOneLineInputBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier barrierContents, @NonNull View buttonDivideLine,
      @NonNull LinearLayout buttonLayout, @NonNull AppCompatButton noButton,
      @NonNull AppCompatEditText textInput, @NonNull TextInputLayout textInputLayout,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatButton yesButton) {
    this.rootView = rootView;
    this.barrierContents = barrierContents;
    this.buttonDivideLine = buttonDivideLine;
    this.buttonLayout = buttonLayout;
    this.noButton = noButton;
    this.textInput = textInput;
    this.textInputLayout = textInputLayout;
    this.titleText = titleText;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOneLineInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root built without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOneLineInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout params because attach is false here. Adding the
    // view to the parent is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_one_line_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOneLineInputBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // A Barrier is a layout helper rather than visible content, but bind still treats it as
      // required. Without it in the layout, bind throws.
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

      id = R.id.no_button;
      AppCompatButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      // The edit field and the layout around it are separate lookups, each requiring its own id.
      id = R.id.text_input;
      AppCompatEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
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

      // Throws ClassCastException if the given view's root is not a MaterialCardView.
      return new DialogOneLineInputBinding((MaterialCardView) rootView, barrierContents,
          buttonDivideLine, buttonLayout, noButton, textInput, textInputLayout, titleText,
          yesButton);
    }
    // Example: with both text_input and title_text missing, text_input is checked first. The
    // lookup stops there, and the error names R.id.text_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
