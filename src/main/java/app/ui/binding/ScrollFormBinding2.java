/*
 * Binds a scrolling form with a ConstraintLayout root: a submit button, a card, five check boxes,
 * a text input, a navigation bar, a ScrollView and a message text. inflate creates the tree from
 * LayoutIds2.scrollFormLayout and passes it to bind; the one-argument inflate makes the same call
 * with no parent and no attaching. bind resolves eleven children by R.id in a fixed order and
 * throws on the first absent one. contentLayout is not looked up at all but is the root view
 * itself. A returned binding holds every field non-null.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class ScrollFormBinding2 implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout root;

  /**
   * Holds the same object as the private root, so contentLayout and getRoot() return one view.
   */
  public final ConstraintLayout contentLayout;

  public final MaterialCardView cardView;

  public final AppCompatCheckBox fifthCheckBox;

  public final AppCompatCheckBox firstCheckBox;

  public final AppCompatCheckBox fourthCheckBox;

  public final AppCompatCheckBox secondCheckBox;

  public final AppCompatCheckBox thirdCheckBox;

  public final NavigationBarView navigationBar;

  public final RoundRectButton submitButton;

  public final AppCompatEditText inputField;

  public final AppCompatTextView messageText;

  public final ScrollView scrollView;

  private ScrollFormBinding2(ConstraintLayout root, RoundRectButton submitButton,
      MaterialCardView cardView, AppCompatCheckBox firstCheckBox, AppCompatCheckBox secondCheckBox,
      AppCompatCheckBox thirdCheckBox, AppCompatCheckBox fourthCheckBox,
      AppCompatCheckBox fifthCheckBox, AppCompatEditText inputField, NavigationBarView navigationBar,
      ConstraintLayout contentLayout, ScrollView scrollView, AppCompatTextView messageText) {
    this.root = root;
    this.submitButton = submitButton;
    this.cardView = cardView;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.thirdCheckBox = thirdCheckBox;
    this.fourthCheckBox = fourthCheckBox;
    this.fifthCheckBox = fifthCheckBox;
    this.inputField = inputField;
    this.navigationBar = navigationBar;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.messageText = messageText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent with attaching off, so the inflated root gets no parent layout parameters
   * and is not added anywhere.
   */
  public static ScrollFormBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScrollFormBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterward keeps attaching under this method's
    // control. With attachToParent true, parent must not be null, or addView throws.
    View root = inflater.inflate(LayoutIds2.scrollFormLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollFormBinding2 bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.submit_button;
      RoundRectButton submitButton = (RoundRectButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.form_card_view;
      MaterialCardView cardView = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.first_check_box;
      AppCompatCheckBox firstCheckBox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstCheckBox == null) {
        break missingId;
      }

      id = R.id.second_check_box;
      AppCompatCheckBox secondCheckBox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = R.id.third_check_box;
      AppCompatCheckBox thirdCheckBox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdCheckBox == null) {
        break missingId;
      }

      id = R.id.fourth_check_box;
      AppCompatCheckBox fourthCheckBox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthCheckBox == null) {
        break missingId;
      }

      id = R.id.fifth_check_box;
      AppCompatCheckBox fifthCheckBox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fifthCheckBox == null) {
        break missingId;
      }

      id = R.id.input_field;
      AppCompatEditText inputField = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBarView navigationBar = (NavigationBarView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // No lookup or null check here: rootView is taken directly as the content layout. This step
      // cannot break out, and id still holds R.id.navigationBar until the next assignment.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.message_text;
      AppCompatTextView messageText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout twice, once for contentLayout and once here for root,
      // so both fields refer to the same object.
      return new ScrollFormBinding2((ConstraintLayout) rootView, submitButton, cardView, firstCheckBox, secondCheckBox, thirdCheckBox, fourthCheckBox, fifthCheckBox, inputField, navigationBar, contentLayout, scrollView, messageText);
    }
    // Reached only through a break. For example, with all check boxes present but input_field
    // missing, id is R.id.input_field here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
