/*
 * Holds typed references to the views of the leave-feedback layout, so callers can skip repeated
 * id lookups. Callers get an instance through inflate, which builds
 * R.layout.activity_leave_feedback and passes the new root to bind, or by calling bind on a root
 * they already have. bind resolves every field by id before the private constructor runs, so a
 * returned binding never holds a null view. If any id is absent, bind throws instead of returning.
 * getRoot hands back the same root view that bind received.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivityLeaveFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public rootView field, because both come
   * from the one argument to bind cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final RoundRectButton buttonLeave;

  @NonNull
  public final MaterialCardView cardviewInputLayout;

  @NonNull
  public final AppCompatCheckBox checkboxDeleteForUsageHistory;

  @NonNull
  public final AppCompatCheckBox checkboxFrequentPushSms;

  @NonNull
  public final AppCompatCheckBox checkboxLackOfInformation;

  @NonNull
  public final AppCompatCheckBox checkboxLeaveEtc;

  @NonNull
  public final AppCompatCheckBox checkboxOnceUseForParticipationEvent;

  @NonNull
  public final AppCompatEditText edittextWriteReason;

  @NonNull
  public final NavigationBarView navigationBar;

  /**
   * bind does not look this up by id; it fills it with the root itself, so rootView == getRoot()
   * for every instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollviewLeave;

  @NonNull
  public final AppCompatTextView textviewInputCounter;

  /**
   * Private and reached only from bind after every lookup has succeeded; it stores the views as
   * given without further checks.
   */
  private ActivityLeaveFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectButton buttonLeave, @NonNull MaterialCardView cardviewInputLayout,
      @NonNull AppCompatCheckBox checkboxDeleteForUsageHistory,
      @NonNull AppCompatCheckBox checkboxFrequentPushSms,
      @NonNull AppCompatCheckBox checkboxLackOfInformation,
      @NonNull AppCompatCheckBox checkboxLeaveEtc,
      @NonNull AppCompatCheckBox checkboxOnceUseForParticipationEvent,
      @NonNull AppCompatEditText edittextWriteReason, @NonNull NavigationBarView navigationBar,
      @NonNull ConstraintLayout rootView2, @NonNull ScrollView scrollviewLeave,
      @NonNull AppCompatTextView textviewInputCounter) {
    this.rootView_ = rootView;
    this.buttonLeave = buttonLeave;
    this.cardviewInputLayout = cardviewInputLayout;
    this.checkboxDeleteForUsageHistory = checkboxDeleteForUsageHistory;
    this.checkboxFrequentPushSms = checkboxFrequentPushSms;
    this.checkboxLackOfInformation = checkboxLackOfInformation;
    this.checkboxLeaveEtc = checkboxLeaveEtc;
    this.checkboxOnceUseForParticipationEvent = checkboxOnceUseForParticipationEvent;
    this.edittextWriteReason = edittextWriteReason;
    this.navigationBar = navigationBar;
    this.rootView = rootView2;
    this.scrollviewLeave = scrollviewLeave;
    this.textviewInputCounter = textviewInputCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityLeaveFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation gives the root no parent-derived layout params, and the root stays
    // detached until the caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaveFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the inflater return the layout's own root rather than
    // parent, while parent, if given, still supplies layout params; any attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_leave_feedback, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id surfaces here as the exception from bind, after the root may already have been
    // added to parent.
    return bind(root);
  }

  /**
   * Finds each child by id in field order and builds the binding only once all are found. Only the
   * first missing id is reported: with both button_leave and navigation_bar absent, the message
   * names button_leave.
   */
  @NonNull
  public static ActivityLeaveFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.button_leave;
      RoundRectButton buttonLeave = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeave == null) {
        break missingId;
      }

      id = R.id.cardview_input_layout;
      MaterialCardView cardviewInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardviewInputLayout == null) {
        break missingId;
      }

      id = R.id.checkbox_delete_for_usage_history;
      AppCompatCheckBox checkboxDeleteForUsageHistory = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDeleteForUsageHistory == null) {
        break missingId;
      }

      id = R.id.checkbox_frequent_push_sms;
      AppCompatCheckBox checkboxFrequentPushSms = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFrequentPushSms == null) {
        break missingId;
      }

      id = R.id.checkbox_lack_of_information;
      AppCompatCheckBox checkboxLackOfInformation = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLackOfInformation == null) {
        break missingId;
      }

      id = R.id.checkbox_leave_etc;
      AppCompatCheckBox checkboxLeaveEtc = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLeaveEtc == null) {
        break missingId;
      }

      id = R.id.checkbox_once_use_for_participation_event;
      AppCompatCheckBox checkboxOnceUseForParticipationEvent =
          ViewBindings.findChildViewById(rootView, id);
      if (checkboxOnceUseForParticipationEvent == null) {
        break missingId;
      }

      id = R.id.edittext_write_reason;
      AppCompatEditText edittextWriteReason = ViewBindings.findChildViewById(rootView, id);
      if (edittextWriteReason == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // The root itself fills the rootView field, so no lookup is needed. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and it does so before
      // scrollview_leave and textview_input_counter are checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.scrollview_leave;
      ScrollView scrollviewLeave = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewLeave == null) {
        break missingId;
      }

      id = R.id.textview_input_counter;
      AppCompatTextView textviewInputCounter = ViewBindings.findChildViewById(rootView, id);
      if (textviewInputCounter == null) {
        break missingId;
      }

      // The same cast root fills both the private root slot and the public rootView slot.
      return new ActivityLeaveFeedbackBinding((ConstraintLayout) rootView, buttonLeave,
          cardviewInputLayout, checkboxDeleteForUsageHistory, checkboxFrequentPushSms,
          checkboxLackOfInformation, checkboxLeaveEtc, checkboxOnceUseForParticipationEvent,
          edittextWriteReason, navigationBar, rootView2, scrollviewLeave, textviewInputCounter);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if these resources hold no name for the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception rather than as a null result, which keeps every
    // @NonNull field truthful.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
