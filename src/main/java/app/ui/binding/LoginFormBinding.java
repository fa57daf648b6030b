/*
 * Binds the login form layout: a LinearLayout root holding a RoundRectButton, title, link and
 * footer texts, four OneLineTextInputView fields, a LinearLayout container and a
 * UserAgreementView. inflate builds the tree from LayoutIds2.loginForm, optionally attaches it,
 * and hands it to bind. bind resolves the ten children by R.id in declaration order. It either
 * stores them all in final public fields or throws a NullPointerException naming the first one it
 * could not find. getRoot returns the root LinearLayout.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.input.OneLineTextInputView;
import com.ixverel.beautyplastic.view.input.UserAgreementView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginFormBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it typed as LinearLayout rather than View.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RoundRectButton actionButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final OneLineTextInputView emailInput;

  @NonNull
  public final OneLineTextInputView passwordInput;

  @NonNull
  public final LinearLayout checkContainer;

  @NonNull
  public final AppCompatTextView linkText;

  @NonNull
  public final OneLineTextInputView nameInput;

  @NonNull
  public final OneLineTextInputView phoneInput;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final UserAgreementView agreementView;

  private LoginFormBinding(@NonNull LinearLayout rootLayout, @NonNull RoundRectButton actionButton,
      @NonNull AppCompatTextView titleText, @NonNull OneLineTextInputView emailInput,
      @NonNull OneLineTextInputView passwordInput, @NonNull LinearLayout checkContainer,
      @NonNull AppCompatTextView linkText, @NonNull OneLineTextInputView nameInput,
      @NonNull OneLineTextInputView phoneInput, @NonNull AppCompatTextView footerText,
      @NonNull UserAgreementView agreementView) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.checkContainer = checkContainer;
    this.linkText = linkText;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.footerText = footerText;
    this.agreementView = agreementView;
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, once a lookup breaks out, it identifies the failing view.
    int id;
    // Any null lookup leaves this labeled block early, skipping the constructor call and reaching
    // the throw.
    missingId: {
      id = R.id.login_action_button;
      // The generic result is cast to RoundRectButton on assignment. A view with this ID of
      // another class throws ClassCastException rather than being treated as missing.
      RoundRectButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.login_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.login_email_input;
      // The four OneLineTextInputView fields share a class but have distinct IDs, so each lookup
      // yields its own view.
      OneLineTextInputView emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.login_password_input;
      OneLineTextInputView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.login_check_container;
      LinearLayout checkContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkContainer == null) {
        break missingId;
      }

      id = R.id.login_link_text;
      AppCompatTextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.login_name_input;
      OneLineTextInputView nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.login_phone_input;
      OneLineTextInputView phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.login_footer;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.login_agreement;
      UserAgreementView agreementView = ViewBindings.findChildViewById(rootView, id);
      if (agreementView == null) {
        break missingId;
      }

      // Reached after all ten views were found. rootView must be a LinearLayout, or the cast
      // throws.
      return new LoginFormBinding((LinearLayout) rootView, actionButton, titleText, emailInput,
          passwordInput, checkContainer, linkText, nameInput, phoneInput, footerText,
          agreementView);
    }
    // Example: if login_phone_input is absent, the seven lookups before it pass and id equals
    // R.id.login_phone_input. Its resource name is appended to the message, and login_footer and
    // login_agreement are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind can run on the returned root. When attachToParent is
    // true, addView attaches it, and parent must be non-null.
    View root = inflater.inflate(LayoutIds2.loginForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
