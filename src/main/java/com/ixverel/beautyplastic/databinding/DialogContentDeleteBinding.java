/*
 * Gives typed access to the views of the dialog_content_delete layout: a CardView with title and
 * content text, a radio group with four delete options, a scroll view, and cancel and confirm
 * buttons. Both inflate overloads end in bind, which resolves eleven ids in order. It then either
 * builds an immutable instance through the private constructor or throws for the first id not
 * found. Two of those ids, content and title, come from the platform's android.R.id rather than
 * the app's R.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class DialogContentDeleteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final AppCompatButton buttonConfirm;

  @NonNull
  public final View buttonMiddleLine;

  /**
   * Found under android.R.id.content. findChildViewById searches only below the given root, so it
   * matches this layout's own view, not a window-level view that uses the same platform id.
   */
  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatRadioButton optionDelete1;

  @NonNull
  public final AppCompatRadioButton optionDelete2;

  @NonNull
  public final AppCompatRadioButton optionDelete3;

  @NonNull
  public final AppCompatRadioButton optionDelete4;

  /**
   * Stored apart from its four buttons. The group is the object that reports the checked one
   * through getCheckedRadioButtonId.
   */
  @NonNull
  public final RadioGroup radiogroupDeleteReason;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView title;

  private DialogContentDeleteBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton buttonCancel, @NonNull AppCompatButton buttonConfirm,
      @NonNull View buttonMiddleLine, @NonNull AppCompatTextView content,
      @NonNull AppCompatRadioButton optionDelete1, @NonNull AppCompatRadioButton optionDelete2,
      @NonNull AppCompatRadioButton optionDelete3, @NonNull AppCompatRadioButton optionDelete4,
      @NonNull RadioGroup radiogroupDeleteReason, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.buttonMiddleLine = buttonMiddleLine;
    this.content = content;
    this.optionDelete1 = optionDelete1;
    this.optionDelete2 = optionDelete2;
    this.optionDelete3 = optionDelete3;
    this.optionDelete4 = optionDelete4;
    this.radiogroupDeleteReason = radiogroupDeleteReason;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller is responsible for attaching the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here, and attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.dialog_content_delete, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentDeleteBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named after the break.
    int id;
    // The first id not found, in the order written, breaks out with id set to it. For example, if
    // content and title are both absent, only content is reported, because it is checked first.
    missingId: {
      id = R.id.button_cancel;
      AppCompatButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      AppCompatButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.button_middle_line;
      View buttonMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (buttonMiddleLine == null) {
        break missingId;
      }

      // A platform id, so the layout must declare @android:id/content. A failure here reports
      // android:id/content rather than an app id.
      id = android.R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.option_delete_1;
      AppCompatRadioButton optionDelete1 = ViewBindings.findChildViewById(rootView, id);
      if (optionDelete1 == null) {
        break missingId;
      }

      id = R.id.option_delete_2;
      AppCompatRadioButton optionDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (optionDelete2 == null) {
        break missingId;
      }

      id = R.id.option_delete_3;
      AppCompatRadioButton optionDelete3 = ViewBindings.findChildViewById(rootView, id);
      if (optionDelete3 == null) {
        break missingId;
      }

      id = R.id.option_delete_4;
      AppCompatRadioButton optionDelete4 = ViewBindings.findChildViewById(rootView, id);
      if (optionDelete4 == null) {
        break missingId;
      }

      id = R.id.radiogroup_delete_reason;
      RadioGroup radiogroupDeleteReason = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupDeleteReason == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Also a platform id, so a failed lookup reports android:id/title.
      id = android.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The CardView cast runs after all eleven lookups succeed. A root of another type fails with
      // a ClassCastException instead of the missing-view message.
      return new DialogContentDeleteBinding((CardView) rootView, buttonCancel, buttonConfirm,
          buttonMiddleLine, content, optionDelete1, optionDelete2, optionDelete3, optionDelete4,
          radiogroupDeleteReason, scrollView, title);
    }
    // Reached only through break. The resource name makes the exception name the absent view, such
    // as one ending in id/option_delete_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
