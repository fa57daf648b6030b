/*
 * Wraps the fragment_switching_email layout, a LinearLayout root containing ten required views: a
 * RoundRectButton, three text views, four OneLineTextInputView inputs, a nested LinearLayout and a
 * UserAgreementView. inflate produces the root and passes it to bind, which looks each view up by
 * ID in declaration order and aborts on the first one absent. A successful bind yields final
 * fields that give callers direct, cast-free access to each input for the life of the binding.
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
import com.ixverel.beautyplastic.view.input.OneLineTextInputView;
import com.ixverel.beautyplastic.view.input.UserAgreementView;

public final class FragmentSwitchingEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRectButton bottomButton;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final OneLineTextInputView domain;

  @NonNull
  public final OneLineTextInputView email;

  /**
   * A LinearLayout like the root but a separate view found by its own email_box ID; it is not the
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayout emailBox;

  @NonNull
  public final AppCompatTextView emailGuide;

  @NonNull
  public final OneLineTextInputView password;

  @NonNull
  public final OneLineTextInputView passwordConfirm;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final UserAgreementView userAgreeForm;

  /**
   * Four parameters share the OneLineTextInputView type and three share AppCompatTextView, so
   * argument order is the only thing tying each view to its field; keep it in step with the call
   * in bind.
   */
  private FragmentSwitchingEmailBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectButton bottomButton, @NonNull AppCompatTextView description,
      @NonNull OneLineTextInputView domain, @NonNull OneLineTextInputView email,
      @NonNull LinearLayout emailBox, @NonNull AppCompatTextView emailGuide,
      @NonNull OneLineTextInputView password, @NonNull OneLineTextInputView passwordConfirm,
      @NonNull AppCompatTextView title, @NonNull UserAgreementView userAgreeForm) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.description = description;
    this.domain = domain;
    this.email = email;
    this.emailBox = emailBox;
    this.emailGuide = emailGuide;
    this.password = password;
    this.passwordConfirm = passwordConfirm;
    this.title = title;
    this.userAgreeForm = userAgreeForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchingEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchingEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_switching_email, parent, false);
    // Only reached with a caller-supplied parent; passing true with a null parent fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwitchingEmailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so the error path after this block can report which ID
    // was missing.
    missingId: {
      id = R.id.bottom_button;
      RoundRectButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      id = R.id.email_guide;
      AppCompatTextView emailGuide = ViewBindings.findChildViewById(rootView, id);
      if (emailGuide == null) {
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

      id = R.id.title;
      // title is searched among the root's descendants like every other ID here, so a view with
      // this ID outside the root does not count.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_agree_form;
      UserAgreementView userAgreeForm = ViewBindings.findChildViewById(rootView, id);
      if (userAgreeForm == null) {
        break missingId;
      }

      // domain, email, password and passwordConfirm are interchangeable to the type checker, so
      // only their position here keeps each one on its own field.
      return new FragmentSwitchingEmailBinding((LinearLayout) rootView, bottomButton, description,
          domain, email, emailBox, emailGuide, password, passwordConfirm, title, userAgreeForm);
    }
    // For example, if password_confirm is absent, the first seven views were found, id equals
    // R.id.password_confirm, and title and user_agree_form are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
