/*
 * Binds the twenty required child views of R.layout.dialog_content_report, plus its CardView root,
 * to typed final fields. Both inflate methods create the layout and pass its root to bind. bind
 * can also be called directly on a view already inflated from that layout. bind looks up each id
 * in the order the fields are declared, then either builds the object or throws an exception
 * naming the first id it did not find. Two of the ids, content and title, come from the platform's
 * android.R namespace rather than the app's R class, so the layout must declare them under that
 * namespace.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectTextInput;

public final class DialogContentReportBinding implements ViewBinding {
  /**
   * The root handed to bind is cast to CardView, so the layout's top element must be a CardView or
   * a subclass of it.
   */
  @NonNull
  private final CardView rootView;

  /**
   * A ConstraintLayout Group references other views by id rather than containing them. Binding it
   * gives callers one handle through which the visibility of all the views it lists can be set
   * together.
   */
  @NonNull
  public final Group afterReportInChat;

  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final AppCompatButton buttonConfirm;

  /**
   * Typed as a plain View, so any view class at button_middle_line satisfies the lookup. Only View
   * methods are available through this field.
   */
  @NonNull
  public final View buttonMiddleLine;

  @NonNull
  public final AppCompatTextView chatWarningText;

  /**
   * Looked up with the framework id android.R.id.content, not an app id, so the layout must give
   * this text view the android namespace id.
   */
  @NonNull
  public final AppCompatTextView content;

  /**
   * Uses the app's RoundRectTextInput type. If a different class sits at edittext_other_reason,
   * the cast on assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final RoundRectTextInput edittextOtherReason;

  @NonNull
  public final AppCompatImageView iconCaution;

  @NonNull
  public final AppCompatRadioButton optionReport1;

  @NonNull
  public final AppCompatRadioButton optionReport2;

  @NonNull
  public final AppCompatRadioButton optionReport3;

  @NonNull
  public final AppCompatRadioButton optionReport4;

  @NonNull
  public final AppCompatRadioButton optionReport5;

  @NonNull
  public final AppCompatRadioButton optionReport6;

  @NonNull
  public final AppCompatRadioButton optionReport7;

  @NonNull
  public final AppCompatRadioButton optionReport8;

  @NonNull
  public final AppCompatRadioButton optionReport99;

  @NonNull
  public final RadioGroup radiogroupReportReason;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Like content, this field is looked up with a framework id, android.R.id.title, rather than
   * with R.id.title.
   */
  @NonNull
  public final AppCompatTextView title;

  /**
   * Called only from bind, after all twenty lookups have succeeded, so every argument is non-null.
   */
  private DialogContentReportBinding(@NonNull CardView rootView, @NonNull Group afterReportInChat,
      @NonNull AppCompatButton buttonCancel, @NonNull AppCompatButton buttonConfirm,
      @NonNull View buttonMiddleLine, @NonNull AppCompatTextView chatWarningText,
      @NonNull AppCompatTextView content, @NonNull RoundRectTextInput edittextOtherReason,
      @NonNull AppCompatImageView iconCaution, @NonNull AppCompatRadioButton optionReport1,
      @NonNull AppCompatRadioButton optionReport2, @NonNull AppCompatRadioButton optionReport3,
      @NonNull AppCompatRadioButton optionReport4, @NonNull AppCompatRadioButton optionReport5,
      @NonNull AppCompatRadioButton optionReport6, @NonNull AppCompatRadioButton optionReport7,
      @NonNull AppCompatRadioButton optionReport8, @NonNull AppCompatRadioButton optionReport99,
      @NonNull RadioGroup radiogroupReportReason, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.afterReportInChat = afterReportInChat;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.buttonMiddleLine = buttonMiddleLine;
    this.chatWarningText = chatWarningText;
    this.content = content;
    this.edittextOtherReason = edittextOtherReason;
    this.iconCaution = iconCaution;
    this.optionReport1 = optionReport1;
    this.optionReport2 = optionReport2;
    this.optionReport3 = optionReport3;
    this.optionReport4 = optionReport4;
    this.optionReport5 = optionReport5;
    this.optionReport6 = optionReport6;
    this.optionReport7 = optionReport7;
    this.optionReport8 = optionReport8;
    this.optionReport99 = optionReport99;
    this.radiogroupReportReason = radiogroupReportReason;
    this.scrollView = scrollView;
    this.title = title;
  }

  /**
   * The return type is narrowed to CardView, so callers can use card-specific methods on the root
   * without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout_* attributes unapplied and the view
    // unattached. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives the root layout params matching the parent's
    // type while still returning the root itself. That keeps bind searching this layout's tree
    // rather than the parent's, and the attach step below adds the root to the parent only when
    // asked.
    View root = inflater.inflate(R.layout.dialog_content_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A missing view breaks out of this block with id still set to the failing lookup's id. For
    // example, if option_report_5 is absent, the eight lookups before it succeed, id equals
    // R.id.option_report_5 at the break, and the seven ids after it are never checked.
    missingId: {
      id = R.id.after_report_in_chat;
      Group afterReportInChat = ViewBindings.findChildViewById(rootView, id);
      if (afterReportInChat == null) {
        break missingId;
      }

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

      id = R.id.chat_warning_text;
      AppCompatTextView chatWarningText = ViewBindings.findChildViewById(rootView, id);
      if (chatWarningText == null) {
        break missingId;
      }

      // If this framework-id lookup is the one that fails, the message built below names an id
      // from the android package rather than from the app.
      id = android.R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.edittext_other_reason;
      RoundRectTextInput edittextOtherReason = ViewBindings.findChildViewById(rootView, id);
      if (edittextOtherReason == null) {
        break missingId;
      }

      id = R.id.icon_caution;
      AppCompatImageView iconCaution = ViewBindings.findChildViewById(rootView, id);
      if (iconCaution == null) {
        break missingId;
      }

      id = R.id.option_report_1;
      AppCompatRadioButton optionReport1 = ViewBindings.findChildViewById(rootView, id);
      if (optionReport1 == null) {
        break missingId;
      }

      id = R.id.option_report_2;
      AppCompatRadioButton optionReport2 = ViewBindings.findChildViewById(rootView, id);
      if (optionReport2 == null) {
        break missingId;
      }

      id = R.id.option_report_3;
      AppCompatRadioButton optionReport3 = ViewBindings.findChildViewById(rootView, id);
      if (optionReport3 == null) {
        break missingId;
      }

      id = R.id.option_report_4;
      AppCompatRadioButton optionReport4 = ViewBindings.findChildViewById(rootView, id);
      if (optionReport4 == null) {
        break missingId;
      }

      id = R.id.option_report_5;
      AppCompatRadioButton optionReport5 = ViewBindings.findChildViewById(rootView, id);
      if (optionReport5 == null) {
        break missingId;
      }

      id = R.id.option_report_6;
      AppCompatRadioButton optionReport6 = ViewBindings.findChildViewById(rootView, id);
      if (optionReport6 == null) {
        break missingId;
      }

      id = R.id.option_report_7;
      AppCompatRadioButton optionReport7 = ViewBindings.findChildViewById(rootView, id);
      if (optionReport7 == null) {
        break missingId;
      }

      id = R.id.option_report_8;
      AppCompatRadioButton optionReport8 = ViewBindings.findChildViewById(rootView, id);
      if (optionReport8 == null) {
        break missingId;
      }

      id = R.id.option_report_99;
      AppCompatRadioButton optionReport99 = ViewBindings.findChildViewById(rootView, id);
      if (optionReport99 == null) {
        break missingId;
      }

      id = R.id.radiogroup_report_reason;
      RadioGroup radiogroupReportReason = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupReportReason == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = android.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twenty lookups have returned a view. The cast to CardView throws if
      // the root passed to bind is of another type.
      return new DialogContentReportBinding((CardView) rootView, afterReportInChat, buttonCancel,
          buttonConfirm, buttonMiddleLine, chatWarningText, content, edittextOtherReason,
          iconCaution, optionReport1, optionReport2, optionReport3, optionReport4, optionReport5,
          optionReport6, optionReport7, optionReport8, optionReport99, radiogroupReportReason,
          scrollView, title);
    }
    // getResourceName converts the failing numeric id into its full resource name, so the
    // exception text identifies the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
