/*
 * Gives typed access to every view of the join bottom popup layout: its consent checkboxes, detail
 * arrows, drop-down card, title, close button and next button. Callers then need no id lookups of
 * their own. Either inflate overload inflates the layout and passes the root to bind, and bind can
 * also be called on a root inflated elsewhere. bind resolves nineteen child views in a fixed
 * order, then builds the binding through the private constructor or throws with the first id it
 * could not find. After construction every field is final and keeps pointing at the same view.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivityJoinBottomPopupBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alreadyJoinedMember;

  @NonNull
  public final MaterialCheckBox checkboxAge;

  @NonNull
  public final MaterialCheckBox checkboxAllAgree;

  @NonNull
  public final MaterialCardView checkboxAllAgreeBackground;

  /**
   * The three receive checkboxes are AppCompatCheckBox while the other checkboxes are
   * MaterialCheckBox. Each declared type must match the class used for that id in the layout,
   * because the generic lookup result is cast when bind assigns it.
   */
  @NonNull
  public final AppCompatCheckBox checkboxEmailReceive;

  @NonNull
  public final MaterialCheckBox checkboxEventReceive;

  @NonNull
  public final MaterialCheckBox checkboxPrivacy3rd;

  @NonNull
  public final MaterialCheckBox checkboxPrivacyCommission;

  @NonNull
  public final AppCompatCheckBox checkboxPushReceive;

  @NonNull
  public final AppCompatCheckBox checkboxSmsReceive;

  @NonNull
  public final MaterialCheckBox checkboxTermsAgree;

  @NonNull
  public final MaterialCardView dropDownView;

  @NonNull
  public final AppCompatImageView goEventReceive;

  @NonNull
  public final AppCompatImageView goPrivacy3rd;

  @NonNull
  public final AppCompatImageView goPrivacyCommission;

  @NonNull
  public final AppCompatImageView goTermsAgree;

  @NonNull
  public final RoundRectButton nextButton;

  @NonNull
  public final AppCompatImageButton popupBottomClose;

  @NonNull
  public final AppCompatTextView popupBottomTitle;

  /**
   * Only bind calls this constructor, and only after all nineteen lookups succeeded, so none of
   * the arguments reaching it is null.
   */
  private ActivityJoinBottomPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alreadyJoinedMember, @NonNull MaterialCheckBox checkboxAge,
      @NonNull MaterialCheckBox checkboxAllAgree,
      @NonNull MaterialCardView checkboxAllAgreeBackground,
      @NonNull AppCompatCheckBox checkboxEmailReceive,
      @NonNull MaterialCheckBox checkboxEventReceive,
      @NonNull MaterialCheckBox checkboxPrivacy3rd,
      @NonNull MaterialCheckBox checkboxPrivacyCommission,
      @NonNull AppCompatCheckBox checkboxPushReceive,
      @NonNull AppCompatCheckBox checkboxSmsReceive, @NonNull MaterialCheckBox checkboxTermsAgree,
      @NonNull MaterialCardView dropDownView, @NonNull AppCompatImageView goEventReceive,
      @NonNull AppCompatImageView goPrivacy3rd, @NonNull AppCompatImageView goPrivacyCommission,
      @NonNull AppCompatImageView goTermsAgree, @NonNull RoundRectButton nextButton,
      @NonNull AppCompatImageButton popupBottomClose,
      @NonNull AppCompatTextView popupBottomTitle) {
    this.rootView = rootView;
    this.alreadyJoinedMember = alreadyJoinedMember;
    this.checkboxAge = checkboxAge;
    this.checkboxAllAgree = checkboxAllAgree;
    this.checkboxAllAgreeBackground = checkboxAllAgreeBackground;
    this.checkboxEmailReceive = checkboxEmailReceive;
    this.checkboxEventReceive = checkboxEventReceive;
    this.checkboxPrivacy3rd = checkboxPrivacy3rd;
    this.checkboxPrivacyCommission = checkboxPrivacyCommission;
    this.checkboxPushReceive = checkboxPushReceive;
    this.checkboxSmsReceive = checkboxSmsReceive;
    this.checkboxTermsAgree = checkboxTermsAgree;
    this.dropDownView = dropDownView;
    this.goEventReceive = goEventReceive;
    this.goPrivacy3rd = goPrivacy3rd;
    this.goPrivacyCommission = goPrivacyCommission;
    this.goTermsAgree = goTermsAgree;
    this.nextButton = nextButton;
    this.popupBottomClose = popupBottomClose;
    this.popupBottomTitle = popupBottomTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the layout root, the view a caller hands to setContentView or adds to a container.
    return rootView;
  }

  @NonNull
  public static ActivityJoinBottomPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinBottomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater build the root's layout
    // params from that parent. bind then always receives the layout root itself, since inflating
    // with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_join_bottom_popup, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose children carry all nineteen ids, as long as the root itself is a
   * ConstraintLayout, because of the cast before construction.
   */
  @NonNull
  public static ActivityJoinBottomPopupBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. If both checkbox_age and next_button
      // were absent, id would still hold checkbox_age and the exception would name that one.
      id = R.id.already_joined_member;
      // findChildViewById searches below rootView and skips rootView itself, so an id placed on
      // the root would not be found here.
      LinearLayout alreadyJoinedMember = ViewBindings.findChildViewById(rootView, id);
      if (alreadyJoinedMember == null) {
        break missingId;
      }

      id = R.id.checkbox_age;
      MaterialCheckBox checkboxAge = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAge == null) {
        break missingId;
      }

      id = R.id.checkbox_all_agree;
      MaterialCheckBox checkboxAllAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAllAgree == null) {
        break missingId;
      }

      id = R.id.checkbox_all_agree_background;
      MaterialCardView checkboxAllAgreeBackground = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAllAgreeBackground == null) {
        break missingId;
      }

      id = R.id.checkbox_email_receive;
      AppCompatCheckBox checkboxEmailReceive = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEmailReceive == null) {
        break missingId;
      }

      id = R.id.checkbox_event_receive;
      MaterialCheckBox checkboxEventReceive = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEventReceive == null) {
        break missingId;
      }

      id = R.id.checkbox_privacy_3rd;
      MaterialCheckBox checkboxPrivacy3rd = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrivacy3rd == null) {
        break missingId;
      }

      id = R.id.checkbox_privacy_commission;
      MaterialCheckBox checkboxPrivacyCommission = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrivacyCommission == null) {
        break missingId;
      }

      id = R.id.checkbox_push_receive;
      AppCompatCheckBox checkboxPushReceive = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPushReceive == null) {
        break missingId;
      }

      id = R.id.checkbox_sms_receive;
      AppCompatCheckBox checkboxSmsReceive = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSmsReceive == null) {
        break missingId;
      }

      id = R.id.checkbox_terms_agree;
      MaterialCheckBox checkboxTermsAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTermsAgree == null) {
        break missingId;
      }

      id = R.id.drop_down_view;
      MaterialCardView dropDownView = ViewBindings.findChildViewById(rootView, id);
      if (dropDownView == null) {
        break missingId;
      }

      id = R.id.go_event_receive;
      AppCompatImageView goEventReceive = ViewBindings.findChildViewById(rootView, id);
      if (goEventReceive == null) {
        break missingId;
      }

      id = R.id.go_privacy_3rd;
      AppCompatImageView goPrivacy3rd = ViewBindings.findChildViewById(rootView, id);
      if (goPrivacy3rd == null) {
        break missingId;
      }

      id = R.id.go_privacy_commission;
      AppCompatImageView goPrivacyCommission = ViewBindings.findChildViewById(rootView, id);
      if (goPrivacyCommission == null) {
        break missingId;
      }

      id = R.id.go_terms_agree;
      AppCompatImageView goTermsAgree = ViewBindings.findChildViewById(rootView, id);
      if (goTermsAgree == null) {
        break missingId;
      }

      id = R.id.next_button;
      RoundRectButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.popup_bottom_close;
      AppCompatImageButton popupBottomClose = ViewBindings.findChildViewById(rootView, id);
      if (popupBottomClose == null) {
        break missingId;
      }

      id = R.id.popup_bottom_title;
      AppCompatTextView popupBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupBottomTitle == null) {
        break missingId;
      }

      // A root of any other class fails here with a ClassCastException instead of the missing-view
      // message.
      return new ActivityJoinBottomPopupBinding((ConstraintLayout) rootView, alreadyJoinedMember,
          checkboxAge, checkboxAllAgree, checkboxAllAgreeBackground, checkboxEmailReceive,
          checkboxEventReceive, checkboxPrivacy3rd, checkboxPrivacyCommission, checkboxPushReceive,
          checkboxSmsReceive, checkboxTermsAgree, dropDownView, goEventReceive, goPrivacy3rd,
          goPrivacyCommission, goTermsAgree, nextButton, popupBottomClose, popupBottomTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message shows
    // which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout mismatch at bind time, before any caller can touch a field
    // that would otherwise be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
