/*
 * Gives typed access to the views of the dialog_content_ask_cancel layout: a CardView with a radio
 * group, five radio buttons, a text input, a scroll view, a title, and cancel and confirm buttons.
 * Both inflate overloads end in bind, which resolves twelve ids in order. It then either builds an
 * immutable instance or throws for the first id not found. The title is found by the platform id
 * android.R.id.title, while the other eleven use app ids.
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
import com.ixverel.beautyplastic.view.custom.RoundRectTextInput;

/**
 * Instances come only from bind, and every field is final, so the references stay fixed for the
 * binding's lifetime.
 */
public final class DialogContentAskCancelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final AppCompatButton buttonConfirm;

  @NonNull
  public final View buttonMiddleLine;

  @NonNull
  public final RoundRectTextInput edittextOtherReason;

  @NonNull
  public final AppCompatRadioButton option1;

  @NonNull
  public final AppCompatRadioButton option2;

  @NonNull
  public final AppCompatRadioButton option3;

  @NonNull
  public final AppCompatRadioButton option4;

  /**
   * option99 is bound in the same way as option1 to option4. Nothing in bind links any option to
   * edittextOtherReason or to the radio group, so such behaviour belongs to whoever uses the
   * binding.
   */
  @NonNull
  public final AppCompatRadioButton option99;

  /**
   * Stored separately from its buttons. The group is the object that reports the checked button
   * through getCheckedRadioButtonId.
   */
  @NonNull
  public final RadioGroup radiogroupReason;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView title;

  private DialogContentAskCancelBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton buttonCancel, @NonNull AppCompatButton buttonConfirm,
      @NonNull View buttonMiddleLine, @NonNull RoundRectTextInput edittextOtherReason,
      @NonNull AppCompatRadioButton option1, @NonNull AppCompatRadioButton option2,
      @NonNull AppCompatRadioButton option3, @NonNull AppCompatRadioButton option4,
      @NonNull AppCompatRadioButton option99, @NonNull RadioGroup radiogroupReason,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.buttonMiddleLine = buttonMiddleLine;
    this.edittextOtherReason = edittextOtherReason;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.option99 = option99;
    this.radiogroupReason = radiogroupReason;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentAskCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller is responsible for attaching the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentAskCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters for the root here, and attaching is left to the
    // step below.
    View root = inflater.inflate(R.layout.dialog_content_ask_cancel, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentAskCancelBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named after the break.
    int id;
    // Lookups stop at the first id not found, in the order written, and id keeps that value for
    // the error below. For example, if option_2 and option_4 are both absent, only option_2 is
    // reported.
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

      id = R.id.edittext_other_reason;
      RoundRectTextInput edittextOtherReason = ViewBindings.findChildViewById(rootView, id);
      if (edittextOtherReason == null) {
        break missingId;
      }

      id = R.id.option_1;
      AppCompatRadioButton option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option_2;
      AppCompatRadioButton option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option_3;
      AppCompatRadioButton option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.option_4;
      AppCompatRadioButton option4 = ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.option_99;
      AppCompatRadioButton option99 = ViewBindings.findChildViewById(rootView, id);
      if (option99 == null) {
        break missingId;
      }

      id = R.id.radiogroup_reason;
      RadioGroup radiogroupReason = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupReason == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Uses the platform id, so the layout must declare @android:id/title. If it does not, the
      // error names android:id/title rather than an app id.
      id = android.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The CardView cast runs only after all twelve lookups succeed. A root of another type fails
      // with a ClassCastException, not the missing-view message.
      return new DialogContentAskCancelBinding((CardView) rootView, buttonCancel, buttonConfirm,
          buttonMiddleLine, edittextOtherReason, option1, option2, option3, option4, option99,
          radiogroupReason, scrollView, title);
    }
    // The resource name turns the int id into readable text, so the exception names the absent
    // view, for example one ending in id/radiogroup_reason.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
