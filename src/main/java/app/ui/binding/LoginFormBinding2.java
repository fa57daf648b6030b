/*
 * Gives typed access to a login form screen: a submit button, two text inputs, a navigation bar, a
 * message view, three text views and a nested binding for the included toolbar. inflate creates
 * the layout, optionally attaches it, and hands the new root to bind. bind resolves each child in
 * turn and delegates the toolbar's own children to ImageTextBinding.bind. The first child that
 * cannot be found ends binding with a NullPointerException carrying that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectTextInput;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginFormBinding2 implements ViewBinding {
  private final LinearLayout root;

  public final RoundRectButton submitButton;

  /**
   * Binding for the included toolbar, built from the view found under ResourceIds.toolbar rather
   * than a plain view reference.
   */
  public final ImageTextBinding toolbar;

  public final RoundRectTextInput emailInput;

  public final RoundRectTextInput passwordInput;

  public final NavigationBarView navigationBar;

  public final RoundRectTextView messageView;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView footerText;

  private LoginFormBinding2(LinearLayout rootView, RoundRectButton submitButton,
      ImageTextBinding toolbar, RoundRectTextInput emailInput,
      RoundRectTextInput passwordInput, NavigationBarView navigationBar,
      RoundRectTextView messageView, AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatTextView footerText) {
    this.root = rootView;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.navigationBar = navigationBar;
    this.messageView = messageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static LoginFormBinding2 inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static LoginFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater use the parent's layout
    // params without adding the view; the add happens below only on request.
    View root = inflater.inflate(LayoutIds2.loginForm, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginFormBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.submitButton;
      RoundRectButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      // Kept as a plain View because its children are bound separately by ImageTextBinding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // If the toolbar's own children are incomplete, ImageTextBinding.bind fails here, and that
      // exception is not caught, so the remaining lookups never run.
      ImageTextBinding binding_toolbar = ImageTextBinding.bind(toolbar);

      id = ResourceIds.emailInput;
      RoundRectTextInput emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ResourceIds.passwordInput;
      RoundRectTextInput passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ResourceIds.navigationBar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = ResourceIds.messageView;
      RoundRectTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = ResourceIds.loginTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.loginSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.loginFooterText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new LoginFormBinding2((LinearLayout) rootView, submitButton, binding_toolbar,
          emailInput, passwordInput, navigationBar, messageView, titleText, subtitleText,
          footerText);
    }
    // For example, if passwordInput is absent, id still equals ResourceIds.passwordInput when the
    // block exits, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
