/*
 * Binds the email sign-up layout. inflate loads R.layout.activity_email_join and hands its root to
 * bind, which looks up eight child views by id and stores them in final public fields. If any
 * lookup fails, bind stops at that id and throws with its resource name. An instance is produced
 * only when all eight views are present and the root is a LinearLayout.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.input.OneLineTextInputView;

public final class ActivityEmailJoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final OneLineTextInputView domain;

  @NonNull
  public final OneLineTextInputView email;

  @NonNull
  public final LinearLayout emailBox;

  @NonNull
  public final AppCompatTextView login;

  @NonNull
  public final RoundRectButton next;

  @NonNull
  public final OneLineTextInputView password;

  @NonNull
  public final OneLineTextInputView passwordConfirm;

  /**
   * Private, so bind is the only source of instances. The four OneLineTextInputView parameters
   * (domain, email, password, passwordConfirm) are passed by position, so swapping two in the call
   * would compile yet bind the wrong inputs.
   */
  private ActivityEmailJoinBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull OneLineTextInputView domain,
      @NonNull OneLineTextInputView email, @NonNull LinearLayout emailBox,
      @NonNull AppCompatTextView login, @NonNull RoundRectButton next,
      @NonNull OneLineTextInputView password, @NonNull OneLineTextInputView passwordConfirm) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.domain = domain;
    this.email = email;
    this.emailBox = emailBox;
    this.login = login;
    this.next = next;
    this.password = password;
    this.passwordConfirm = passwordConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root's layout attributes are not resolved
   * against a container, and nothing is attached.
   */
  @NonNull
  public static ActivityEmailJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ActivityEmailJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false resolves the root's layout attributes for that parent without
    // attaching it. Attaching is done on the next line, so the returned view is the layout root,
    // not parent.
    View root = inflater.inflate(R.layout.activity_email_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailJoinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks past the constructor call to the throw, with id still set to the id
    // that was not found. If back_button and next are both missing, back_button is reported
    // because it is checked first.
    missingId: {
      id = R.id.back_button;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.domain;
      OneLineTextInputView domain = ViewBindings.findChildViewById(rootView, id);
      if (domain == null) {
        break missingId;
      }

      id = R.id.email;
      OneLineTextInputView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_box;
      LinearLayout emailBox = ViewBindings.findChildViewById(rootView, id);
      if (emailBox == null) {
        break missingId;
      }

      id = R.id.login;
      AppCompatTextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.next;
      RoundRectButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.password;
      OneLineTextInputView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_confirm;
      OneLineTextInputView passwordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirm == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityEmailJoinBinding((LinearLayout) rootView, backButton, domain, email,
          emailBox, login, next, password, passwordConfirm);
    }
    // Builds a name such as "com.ixverel.beautyplastic:id/back_button" for the message, since a raw
    // numeric id would not identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
