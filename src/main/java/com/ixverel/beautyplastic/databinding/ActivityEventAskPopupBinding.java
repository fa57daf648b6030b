/*
 * Binds the views of R.layout.activity_event_ask_popup, a form-style layout with name and phone
 * inputs, a note field with a counter, time and preference radio buttons, privacy texts, a submit
 * button and a progress bar, to typed public fields. The inflate methods create the tree from that
 * layout and pass its root to bind. bind looks each view up by id, one after another, and stops at
 * the first one that is absent. The constructor runs only after every lookup has succeeded, so
 * callers never have to null-check a field. The root must be a LinearLayout, because bind casts it
 * before construction.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView;
import com.ixverel.beautyplastic.view.custom.BannerTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;
import com.ixverel.beautyplastic.view.input.OneLineTextInputView;

/**
 * Holds the 32 views of R.layout.activity_event_ask_popup. Every one is required: bind returns an
 * instance only if all are found, so the public fields are never null.
 */
public final class ActivityEventAskPopupBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout instead of
   * the plain View that ViewBinding declares.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageSwitcher shows images only once it has a view factory or two child ImageViews; this
   * binding only holds the reference and sets up neither.
   */
  @NonNull
  public final ImageSwitcher abtestImageswitcher;

  @NonNull
  public final RoundRectTextView badgeAskUserCount;

  @NonNull
  public final BannerTextView bannerAcquirePoint;

  @NonNull
  public final TextView callTimeText;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RoundRectTextView consultingPrepaymentEventOptions;

  /**
   * coupon and eventOptionComposeView have the same type, BabiThemeComposeView, and differ only in
   * the id they were found by.
   */
  @NonNull
  public final BabiThemeComposeView coupon;

  @NonNull
  public final LinearLayout doctorEventOption;

  @NonNull
  public final FlexboxLayout doctorSubjects;

  /**
   * A RadioGroup keeps a single checked button only among its own RadioButton children. Whether
   * the three time buttons below are its children is decided by the layout, not here.
   */
  @NonNull
  public final RadioGroup eventApplyAvailableTimeSelectLayout;

  @NonNull
  public final RadioButton eventAvailableAfterNoonButton;

  @NonNull
  public final RadioButton eventAvailableEveryTimeButton;

  @NonNull
  public final RadioButton eventAvailableForeNoonButton;

  @NonNull
  public final LinearLayout llPhoneInput;

  /**
   * nameInput and phoneInput are both OneLineTextInputView, told apart only by their ids.
   */
  @NonNull
  public final OneLineTextInputView nameInput;

  /**
   * noteCount and noteText are separate views, and nothing in this binding links the counter to
   * the text.
   */
  @NonNull
  public final AppCompatTextView noteCount;

  @NonNull
  public final AppCompatEditText noteText;

  @NonNull
  public final OneLineTextInputView phoneInput;

  @NonNull
  public final TextView privacy3rdText;

  @NonNull
  public final TextView privacyCommissionText;

  @NonNull
  public final RoundRectButton submitButton;

  @NonNull
  public final LinearLayout submitButtonFrame;

  @NonNull
  public final AppCompatTextView titleConsultingPrepaymentEventOptions;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvEventCaution;

  @NonNull
  public final AppCompatTextView visitPaymentDescription;

  @NonNull
  public final LinearLayout kakaoNoticeLayout;

  /**
   * The yes and no buttons are bound one by one, and no RadioGroup field is bound for them the way
   * one is for the time buttons.
   */
  @NonNull
  public final RadioButton preferenceNoButton;

  @NonNull
  public final RadioButton preferenceYesButton;

  @NonNull
  public final BabiThemeComposeView eventOptionComposeView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final AppCompatTextView phoneVerifyNotice;

  /**
   * The 33 parameters are positional, and many share a type (TextView, LinearLayout, RadioButton,
   * AppCompatTextView). Swapping two of the same type in the call inside bind would still compile,
   * so the argument order there has to match this list.
   */
  private ActivityEventAskPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageSwitcher abtestImageswitcher, @NonNull RoundRectTextView badgeAskUserCount,
      @NonNull BannerTextView bannerAcquirePoint, @NonNull TextView callTimeText,
      @NonNull AppCompatImageView closeButton,
      @NonNull RoundRectTextView consultingPrepaymentEventOptions,
      @NonNull BabiThemeComposeView coupon, @NonNull LinearLayout doctorEventOption,
      @NonNull FlexboxLayout doctorSubjects,
      @NonNull RadioGroup eventApplyAvailableTimeSelectLayout,
      @NonNull RadioButton eventAvailableAfterNoonButton,
      @NonNull RadioButton eventAvailableEveryTimeButton,
      @NonNull RadioButton eventAvailableForeNoonButton, @NonNull LinearLayout llPhoneInput,
      @NonNull OneLineTextInputView nameInput, @NonNull AppCompatTextView noteCount,
      @NonNull AppCompatEditText noteText, @NonNull OneLineTextInputView phoneInput,
      @NonNull TextView privacy3rdText, @NonNull TextView privacyCommissionText,
      @NonNull RoundRectButton submitButton, @NonNull LinearLayout submitButtonFrame,
      @NonNull AppCompatTextView titleConsultingPrepaymentEventOptions,
      @NonNull TextView titleText, @NonNull TextView tvEventCaution,
      @NonNull AppCompatTextView visitPaymentDescription, @NonNull LinearLayout kakaoNoticeLayout, @NonNull RadioButton preferenceNoButton, @NonNull RadioButton preferenceYesButton, @NonNull BabiThemeComposeView eventOptionComposeView, @NonNull ProgressBar progressView, @NonNull AppCompatTextView phoneVerifyNotice) {
    // Each assignment copies one argument into the field of the same name. The fields are final,
    // so this is their only write.
    this.rootView = rootView;
    this.abtestImageswitcher = abtestImageswitcher;
    this.badgeAskUserCount = badgeAskUserCount;
    this.bannerAcquirePoint = bannerAcquirePoint;
    this.callTimeText = callTimeText;
    this.closeButton = closeButton;
    this.consultingPrepaymentEventOptions = consultingPrepaymentEventOptions;
    this.coupon = coupon;
    this.doctorEventOption = doctorEventOption;
    this.doctorSubjects = doctorSubjects;
    this.eventApplyAvailableTimeSelectLayout = eventApplyAvailableTimeSelectLayout;
    this.eventAvailableAfterNoonButton = eventAvailableAfterNoonButton;
    this.eventAvailableEveryTimeButton = eventAvailableEveryTimeButton;
    this.eventAvailableForeNoonButton = eventAvailableForeNoonButton;
    this.llPhoneInput = llPhoneInput;
    this.nameInput = nameInput;
    this.noteCount = noteCount;
    this.noteText = noteText;
    this.phoneInput = phoneInput;
    this.privacy3rdText = privacy3rdText;
    this.privacyCommissionText = privacyCommissionText;
    this.submitButton = submitButton;
    this.submitButtonFrame = submitButtonFrame;
    this.titleConsultingPrepaymentEventOptions = titleConsultingPrepaymentEventOptions;
    this.titleText = titleText;
    this.tvEventCaution = tvEventCaution;
    this.visitPaymentDescription = visitPaymentDescription;
    this.kakaoNoticeLayout = kakaoNoticeLayout;
    this.preferenceNoButton = preferenceNoButton;
    this.preferenceYesButton = preferenceYesButton;
    this.eventOptionComposeView = eventOptionComposeView;
    this.progressView = progressView;
    this.phoneVerifyNotice = phoneVerifyNotice;
  }

  /**
   * Narrows the return type to LinearLayout, so callers that need layout methods on the root can
   * use it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventAskPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no parent-derived layout params
    // until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventAskPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while a non-null parent still shapes the root's
    // layout params. The attach step is done separately just below.
    View root = inflater.inflate(R.layout.activity_event_ask_popup, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it. With a
    // null parent this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths end in bind, so a layout missing any required id fails here with the missing name
    // rather than returning a partial binding.
    return bind(root);
  }

  @NonNull
  public static ActivityEventAskPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The 32 lookups run in field order, and only the first absent id is reported. For example, if
    // both call_time_text and progress_view are missing, the message names call_time_text, because
    // it is the fourth lookup and progress_view is the thirty-first.
    missingId: {
      id = R.id.abtest_imageswitcher;
      // findChildViewById searches the descendants of rootView, so the root's own id never
      // satisfies one of these lookups.
      ImageSwitcher abtestImageswitcher = ViewBindings.findChildViewById(rootView, id);
      if (abtestImageswitcher == null) {
        break missingId;
      }

      id = R.id.badge_ask_user_count;
      RoundRectTextView badgeAskUserCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeAskUserCount == null) {
        break missingId;
      }

      id = R.id.bannerAcquirePoint;
      BannerTextView bannerAcquirePoint = ViewBindings.findChildViewById(rootView, id);
      if (bannerAcquirePoint == null) {
        break missingId;
      }

      id = R.id.call_time_text;
      TextView callTimeText = ViewBindings.findChildViewById(rootView, id);
      if (callTimeText == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.consulting_prepayment_event_options;
      RoundRectTextView consultingPrepaymentEventOptions = ViewBindings.findChildViewById(rootView, id);
      if (consultingPrepaymentEventOptions == null) {
        break missingId;
      }

      id = R.id.coupon;
      BabiThemeComposeView coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.doctor_event_option;
      LinearLayout doctorEventOption = ViewBindings.findChildViewById(rootView, id);
      if (doctorEventOption == null) {
        break missingId;
      }

      id = R.id.doctor_subjects;
      FlexboxLayout doctorSubjects = ViewBindings.findChildViewById(rootView, id);
      if (doctorSubjects == null) {
        break missingId;
      }

      id = R.id.event_apply_available_time_select_layout;
      RadioGroup eventApplyAvailableTimeSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventApplyAvailableTimeSelectLayout == null) {
        break missingId;
      }

      id = R.id.event_available_after_noon_button;
      RadioButton eventAvailableAfterNoonButton = ViewBindings.findChildViewById(rootView, id);
      if (eventAvailableAfterNoonButton == null) {
        break missingId;
      }

      id = R.id.event_available_every_time_button;
      RadioButton eventAvailableEveryTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (eventAvailableEveryTimeButton == null) {
        break missingId;
      }

      id = R.id.event_available_fore_noon_button;
      RadioButton eventAvailableForeNoonButton = ViewBindings.findChildViewById(rootView, id);
      if (eventAvailableForeNoonButton == null) {
        break missingId;
      }

      id = R.id.llPhoneInput;
      LinearLayout llPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneInput == null) {
        break missingId;
      }

      id = R.id.name_input;
      OneLineTextInputView nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.note_count;
      AppCompatTextView noteCount = ViewBindings.findChildViewById(rootView, id);
      if (noteCount == null) {
        break missingId;
      }

      id = R.id.note_text;
      AppCompatEditText noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.phone_input;
      OneLineTextInputView phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.privacy_3rd_text;
      TextView privacy3rdText = ViewBindings.findChildViewById(rootView, id);
      if (privacy3rdText == null) {
        break missingId;
      }

      id = R.id.privacy_commission_text;
      TextView privacyCommissionText = ViewBindings.findChildViewById(rootView, id);
      if (privacyCommissionText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      RoundRectButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submit_button_frame;
      LinearLayout submitButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (submitButtonFrame == null) {
        break missingId;
      }

      id = R.id.title_consulting_prepayment_event_options;
      AppCompatTextView titleConsultingPrepaymentEventOptions = ViewBindings.findChildViewById(rootView, id);
      if (titleConsultingPrepaymentEventOptions == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvEventCaution;
      TextView tvEventCaution = ViewBindings.findChildViewById(rootView, id);
      if (tvEventCaution == null) {
        break missingId;
      }

      id = R.id.visit_payment_description;
      AppCompatTextView visitPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (visitPaymentDescription == null) {
        break missingId;
      }

      id = R.id.kakao_notice_layout;
      LinearLayout kakaoNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (kakaoNoticeLayout == null) {
        break missingId;
      }

      id = R.id.preference_no_button;
      RadioButton preferenceNoButton = ViewBindings.findChildViewById(rootView, id);
      if (preferenceNoButton == null) {
        break missingId;
      }

      id = R.id.preference_yes_button;
      RadioButton preferenceYesButton = ViewBindings.findChildViewById(rootView, id);
      if (preferenceYesButton == null) {
        break missingId;
      }

      id = R.id.event_option_compose_view;
      BabiThemeComposeView eventOptionComposeView = ViewBindings.findChildViewById(rootView, id);
      if (eventOptionComposeView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.phone_verify_notice;
      AppCompatTextView phoneVerifyNotice = ViewBindings.findChildViewById(rootView, id);
      if (phoneVerifyNotice == null) {
        break missingId;
      }

      // This cast runs only after all 32 lookups succeed. A root of another type fails here with
      // ClassCastException rather than with the missing-view message.
      return new ActivityEventAskPopupBinding((LinearLayout) rootView, abtestImageswitcher,
          badgeAskUserCount, bannerAcquirePoint, callTimeText, closeButton,
          consultingPrepaymentEventOptions, coupon, doctorEventOption, doctorSubjects,
          eventApplyAvailableTimeSelectLayout, eventAvailableAfterNoonButton,
          eventAvailableEveryTimeButton, eventAvailableForeNoonButton, llPhoneInput, nameInput,
          noteCount, noteText, phoneInput, privacy3rdText, privacyCommissionText, submitButton,
          submitButtonFrame, titleConsultingPrepaymentEventOptions, titleText, tvEventCaution,
          visitPaymentDescription, kakaoNoticeLayout, preferenceNoButton, preferenceYesButton, eventOptionComposeView, progressView, phoneVerifyNotice);
    }
    // Reached only through a break with id holding the first missing view. For example, a missing
    // note text yields "Missing required view with ID: com.ixverel.beautyplastic:id/note_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
