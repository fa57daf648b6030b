/*
 * Binds the activity_change_password layout, whose root is a LinearLayout and not a
 * ConstraintLayout, to a done button and three OneLineTextInputView fields. The inflate methods
 * inflate the layout and call bind, which finds all four children by id and fails with a
 * NullPointerException that names the first missing id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.input.OneLineTextInputView;

/**
 * The private constructor leaves bind as the sole factory, so every instance holds four views that
 * have already been found.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRectButton doneButton;

  @NonNull
  public final OneLineTextInputView editPasswordConfirmInput;

  @NonNull
  public final OneLineTextInputView editPasswordInput;

  @NonNull
  public final OneLineTextInputView passwordInput;

  /**
   * The argument order matches the lookup order in bind; reordering one without the other would
   * pass views to the wrong fields.
   */
  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectButton doneButton, @NonNull OneLineTextInputView editPasswordConfirmInput,
      @NonNull OneLineTextInputView editPasswordInput, @NonNull OneLineTextInputView passwordInput) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.editPasswordConfirmInput = editPasswordConfirmInput;
    this.editPasswordInput = editPasswordInput;
    this.passwordInput = passwordInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the LinearLayout root that bind casts; a
    // parent is needed only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    // Four lookups; for example, if done_button is found but edit_password_confirm_input is not,
    // the block exits with id equal to R.id.edit_password_confirm_input.
    missingId: {
      id = R.id.done_button;
      RoundRectButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.edit_password_confirm_input;
      OneLineTextInputView editPasswordConfirmInput = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordConfirmInput == null) {
        break missingId;
      }

      id = R.id.edit_password_input;
      OneLineTextInputView editPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordInput == null) {
        break missingId;
      }

      id = R.id.password_input;
      OneLineTextInputView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, so this binding cannot wrap a tree
      // inflated from one of the ConstraintLayout layouts even if the ids match.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, doneButton,
          editPasswordConfirmInput, editPasswordInput, passwordInput);
    }
    // Only reached after a break, so id always names a view that was looked for and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
