/*
 * Wraps the edit-profile layout, whose root is a LinearLayout, and holds a typed reference to each
 * of its 24 named child views so callers can use them without searching by id. Every instance
 * comes from bind. A caller either passes bind a view that is already inflated, or calls inflate,
 * which loads R.layout.activity_edit_profile and then calls bind. bind looks up every id in a
 * fixed order and stops at the first one it cannot find, so an object exists only when all 24
 * views were found. The object holds no other state, and none of its fields change after
 * construction.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.AccessoryLabelItemView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.input.OneLineTextInputView;

public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * The layout's top view. Each public field below is a view found beneath it by bind, so they all
   * belong to the same inflated tree.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once in the constructor. bind passes it only after a
   * non-null check, so callers can use any field without testing it for null.
   */
  @NonNull
  public final OneLineTextInputView editEmailInput;

  @NonNull
  public final RelativeLayout editEmailLayout;

  @NonNull
  public final OneLineTextInputView editNicknameInput;

  @NonNull
  public final RelativeLayout editNicknameLayout;

  @NonNull
  public final AccessoryLabelItemView editPasswordItem;

  @NonNull
  public final OneLineTextInputView editPhoneInput;

  @NonNull
  public final AppCompatImageView editPhoneInputArrow;

  @NonNull
  public final RelativeLayout editPhoneLayout;

  @NonNull
  public final OneLineTextInputView emailInput;

  @NonNull
  public final AppCompatImageView emailInputArrow;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final TextView loginTypeText;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final OneLineTextInputView nicknameInput;

  @NonNull
  public final AppCompatImageView nicknameInputArrow;

  @NonNull
  public final OneLineTextInputView phoneInput;

  @NonNull
  public final RoundRectImageView profileImage;

  @NonNull
  public final AppCompatImageView test;

  @NonNull
  public final OneLineTextInputView verifyEmailInput;

  @NonNull
  public final AppCompatImageView verifyEmailInputArrow;

  @NonNull
  public final RelativeLayout verifyEmailLayout;

  @NonNull
  public final OneLineTextInputView verifyPhoneInput;

  @NonNull
  public final AppCompatImageView verifyPhoneInputArrow;

  @NonNull
  public final RelativeLayout verifyPhoneLayout;

  /**
   * Private, so bind is the only way to get an instance, and bind guarantees that every argument
   * is non-null. Arguments are matched by position. There are eight OneLineTextInputView, six
   * AppCompatImageView and six RelativeLayout parameters, so swapping two of the same type in the
   * call would still compile but would wire the wrong views to the fields.
   */
  private ActivityEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull OneLineTextInputView editEmailInput, @NonNull RelativeLayout editEmailLayout,
      @NonNull OneLineTextInputView editNicknameInput, @NonNull RelativeLayout editNicknameLayout,
      @NonNull AccessoryLabelItemView editPasswordItem, @NonNull OneLineTextInputView editPhoneInput,
      @NonNull AppCompatImageView editPhoneInputArrow, @NonNull RelativeLayout editPhoneLayout,
      @NonNull OneLineTextInputView emailInput, @NonNull AppCompatImageView emailInputArrow,
      @NonNull RelativeLayout emailLayout, @NonNull TextView loginTypeText,
      @NonNull NavigationBarView navigationBar, @NonNull OneLineTextInputView nicknameInput,
      @NonNull AppCompatImageView nicknameInputArrow, @NonNull OneLineTextInputView phoneInput,
      @NonNull RoundRectImageView profileImage, @NonNull AppCompatImageView test,
      @NonNull OneLineTextInputView verifyEmailInput,
      @NonNull AppCompatImageView verifyEmailInputArrow,
      @NonNull RelativeLayout verifyEmailLayout, @NonNull OneLineTextInputView verifyPhoneInput,
      @NonNull AppCompatImageView verifyPhoneInputArrow,
      @NonNull RelativeLayout verifyPhoneLayout) {
    this.rootView = rootView;
    this.editEmailInput = editEmailInput;
    this.editEmailLayout = editEmailLayout;
    this.editNicknameInput = editNicknameInput;
    this.editNicknameLayout = editNicknameLayout;
    this.editPasswordItem = editPasswordItem;
    this.editPhoneInput = editPhoneInput;
    this.editPhoneInputArrow = editPhoneInputArrow;
    this.editPhoneLayout = editPhoneLayout;
    this.emailInput = emailInput;
    this.emailInputArrow = emailInputArrow;
    this.emailLayout = emailLayout;
    this.loginTypeText = loginTypeText;
    this.navigationBar = navigationBar;
    this.nicknameInput = nicknameInput;
    this.nicknameInputArrow = nicknameInputArrow;
    this.phoneInput = phoneInput;
    this.profileImage = profileImage;
    this.test = test;
    this.verifyEmailInput = verifyEmailInput;
    this.verifyEmailInputArrow = verifyEmailInputArrow;
    this.verifyEmailLayout = verifyEmailLayout;
    this.verifyPhoneInput = verifyPhoneInput;
    this.verifyPhoneInputArrow = verifyPhoneInputArrow;
    this.verifyPhoneLayout = verifyPhoneLayout;
  }

  /**
   * Returns the same LinearLayout that bind received. The return type is narrowed from the
   * interface's View, so callers get the LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the root's layout attributes are
   * not resolved against any container, and the returned view is left detached.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is called on it.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout's own LinearLayout
    // root. Passing true would make it return parent, and bind would then search and cast the
    // wrong object. Passing parent still lets the root's layout attributes become LayoutParams of
    // the parent's type.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // Attaching here, after inflation, gives the parent the same child it would get from inflating
    // with attach set to true, while the returned root stays the layout's own view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere. rootView must be this layout's LinearLayout root; a root of
   * another class fails at the cast only after all lookups succeed.
   */
  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup jumps with break to the shared throw below the block. id always holds the
    // id of the lookup just tried, so after a break it names the missing view. Lookups run in this
    // fixed order: if both edit_email_input and verify_phone_layout are absent, only
    // edit_email_input is reported.
    missingId: {
      id = R.id.edit_email_input;
      // findChildViewById searches the views beneath rootView and returns null when none has the
      // id. The result is cast to the declared type on assignment, so a view of another class
      // under this id fails with ClassCastException, not with the missing-view message.
      OneLineTextInputView editEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (editEmailInput == null) {
        break missingId;
      }

      id = R.id.edit_email_layout;
      RelativeLayout editEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (editEmailLayout == null) {
        break missingId;
      }

      id = R.id.edit_nickname_input;
      OneLineTextInputView editNicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (editNicknameInput == null) {
        break missingId;
      }

      id = R.id.edit_nickname_layout;
      RelativeLayout editNicknameLayout = ViewBindings.findChildViewById(rootView, id);
      if (editNicknameLayout == null) {
        break missingId;
      }

      id = R.id.edit_password_item;
      AccessoryLabelItemView editPasswordItem = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordItem == null) {
        break missingId;
      }

      id = R.id.edit_phone_input;
      OneLineTextInputView editPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneInput == null) {
        break missingId;
      }

      id = R.id.edit_phone_input_arrow;
      AppCompatImageView editPhoneInputArrow = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneInputArrow == null) {
        break missingId;
      }

      id = R.id.edit_phone_layout;
      RelativeLayout editPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneLayout == null) {
        break missingId;
      }

      id = R.id.email_input;
      OneLineTextInputView emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_input_arrow;
      AppCompatImageView emailInputArrow = ViewBindings.findChildViewById(rootView, id);
      if (emailInputArrow == null) {
        break missingId;
      }

      id = R.id.email_layout;
      RelativeLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.login_type_text;
      TextView loginTypeText = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeText == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nickname_input;
      OneLineTextInputView nicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInput == null) {
        break missingId;
      }

      id = R.id.nickname_input_arrow;
      AppCompatImageView nicknameInputArrow = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInputArrow == null) {
        break missingId;
      }

      id = R.id.phone_input;
      OneLineTextInputView phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.profile_image;
      RoundRectImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.test;
      AppCompatImageView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.verify_email_input;
      OneLineTextInputView verifyEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (verifyEmailInput == null) {
        break missingId;
      }

      id = R.id.verify_email_input_arrow;
      AppCompatImageView verifyEmailInputArrow = ViewBindings.findChildViewById(rootView, id);
      if (verifyEmailInputArrow == null) {
        break missingId;
      }

      id = R.id.verify_email_layout;
      RelativeLayout verifyEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyEmailLayout == null) {
        break missingId;
      }

      id = R.id.verify_phone_input;
      OneLineTextInputView verifyPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneInput == null) {
        break missingId;
      }

      id = R.id.verify_phone_input_arrow;
      AppCompatImageView verifyPhoneInputArrow = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneInputArrow == null) {
        break missingId;
      }

      id = R.id.verify_phone_layout;
      RelativeLayout verifyPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneLayout == null) {
        break missingId;
      }

      // This is reached only when all 24 lookups returned non-null. The cast is the only check on
      // the root's class.
      return new ActivityEditProfileBinding((LinearLayout) rootView, editEmailInput, editEmailLayout,
          editNicknameInput, editNicknameLayout, editPasswordItem, editPhoneInput,
          editPhoneInputArrow, editPhoneLayout, emailInput, emailInputArrow, emailLayout,
          loginTypeText, navigationBar, nicknameInput, nicknameInputArrow, phoneInput, profileImage,
          test, verifyEmailInput, verifyEmailInputArrow, verifyEmailLayout, verifyPhoneInput,
          verifyPhoneInputArrow, verifyPhoneLayout);
    }
    // Turns the numeric id into its full resource name. If edit_email_input is the first view
    // missing, the message reads "Missing required view with ID:
    // com.ixverel.beautyplastic:id/edit_email_input".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with a null field. Code that handles a
    // layout mismatch has to catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
