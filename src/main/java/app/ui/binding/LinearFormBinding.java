/*
 * Wraps a LinearLayout form with a title, content and footer rows, an action button, a checkable
 * toggle and six numbered texts, each exposed as a final public field. bind resolves the eleven
 * children by R.id, in the order they are passed to the constructor, and throws on the first one
 * missing, naming it by resource name. A returned binding therefore holds all eleven children,
 * each non-null, plus the root. No inflate method exists, so bind runs on a view tree created
 * elsewhere.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class LinearFormBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayout root;

  public final LinearLayout contentLayout;

  public final RoundRectButton actionButton;

  public final CheckableImageButton toggleButton;

  public final LinearLayout footerLayout;

  public final AppCompatTextView firstText;

  public final AppCompatTextView fifthText;

  public final AppCompatTextView fourthText;

  public final AppCompatTextView secondText;

  public final AppCompatTextView sixthText;

  public final AppCompatTextView thirdText;

  public final AppCompatTextView titleText;

  /**
   * The twelve parameters are positional, and six share the type AppCompatTextView. The order here
   * and in the call at the end of bind must stay aligned, because a swap compiles and silently
   * exchanges fields.
   */
  private LinearFormBinding(LinearLayout root, AppCompatTextView titleText, LinearLayout contentLayout,
      RoundRectButton actionButton, CheckableImageButton toggleButton, LinearLayout footerLayout,
      AppCompatTextView firstText, AppCompatTextView secondText, AppCompatTextView thirdText,
      AppCompatTextView fourthText, AppCompatTextView fifthText, AppCompatTextView sixthText) {
    this.root = root;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.toggleButton = toggleButton;
    this.footerLayout = footerLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * A view with the right id but another class throws ClassCastException at its cast, before the
   * null check that follows it.
   */
  public static LinearFormBinding bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.form_title_text;
      AppCompatTextView titleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.form_content_layout;
      LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.form_action_button;
      RoundRectButton actionButton = (RoundRectButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.form_toggle_button;
      CheckableImageButton toggleButton = (CheckableImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.form_footer_layout;
      LinearLayout footerLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // From here the six texts follow in numbered order. If form_third_text is missing, the first
      // two are found, id becomes form_third_text, and the break reports that id.
      id = R.id.form_first_text;
      AppCompatTextView firstText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.form_second_text;
      AppCompatTextView secondText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.form_third_text;
      AppCompatTextView thirdText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.form_fourth_text;
      AppCompatTextView fourthText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.form_fifth_text;
      AppCompatTextView fifthText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.form_sixth_text;
      AppCompatTextView sixthText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens last, so a wrong root type surfaces only after all
      // eleven children are found.
      return new LinearFormBinding((LinearLayout) rootView, titleText, contentLayout, actionButton, toggleButton, footerLayout, firstText, secondText, thirdText, fourthText, fifthText, sixthText);
    }
    // getResourceName throws Resources.NotFoundException if id has no resource entry; otherwise
    // its name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
