/*
 * Inflates user_agreement_view and binds its LinearLayout root with nine AppCompatCheckBoxes and
 * five AppCompatTextViews. Both inflate overloads hand the inflated root to bind. bind looks up
 * all fourteen children in field order and passes them, in the same order, to the private
 * constructor. The binding sets no checked states, text or listeners; each view keeps what the
 * layout gives it until a caller changes it. A missing id makes bind throw a NullPointerException
 * naming the first absent view, so either a complete binding or an exception results.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

/**
 * Holds plain view references only. Nothing here links the all-agree checkbox to the others or the
 * text views to their checkboxes.
 */
public final class UserAgreementViewBinding implements ViewBinding {
  /**
   * Returned by getRoot and cast to LinearLayout in bind. It is the layout's own root, never the
   * parent it may be attached to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each checkbox field is final and set once in the constructor, after bind has confirmed it
   * exists.
   */
  @NonNull
  public final AppCompatCheckBox checkboxAge;

  @NonNull
  public final AppCompatCheckBox checkboxAllAgree;

  @NonNull
  public final AppCompatCheckBox checkboxEmailReceive;

  @NonNull
  public final AppCompatCheckBox checkboxEventReceive;

  @NonNull
  public final AppCompatCheckBox checkboxPrivacy3rd;

  @NonNull
  public final AppCompatCheckBox checkboxPrivacyCommission;

  @NonNull
  public final AppCompatCheckBox checkboxPushReceive;

  @NonNull
  public final AppCompatCheckBox checkboxSmsReceive;

  @NonNull
  public final AppCompatCheckBox checkboxTermsAgree;

  /**
   * Four of the text view fields share a suffix with a checkbox field, but each is found
   * independently by its own id. Removing one does not affect the lookup of its namesake.
   */
  @NonNull
  public final AppCompatTextView tvEventReceive;

  @NonNull
  public final AppCompatTextView tvPrivacy3rd;

  @NonNull
  public final AppCompatTextView tvPrivacyCommission;

  @NonNull
  public final AppCompatTextView tvTermsAgree;

  @NonNull
  public final AppCompatTextView tvUserAgree;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null. The
   * parameter order must match the call at the end of bind, and the types alone cannot catch a
   * swap between two checkboxes.
   */
  private UserAgreementViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkboxAge, @NonNull AppCompatCheckBox checkboxAllAgree,
      @NonNull AppCompatCheckBox checkboxEmailReceive,
      @NonNull AppCompatCheckBox checkboxEventReceive,
      @NonNull AppCompatCheckBox checkboxPrivacy3rd,
      @NonNull AppCompatCheckBox checkboxPrivacyCommission,
      @NonNull AppCompatCheckBox checkboxPushReceive,
      @NonNull AppCompatCheckBox checkboxSmsReceive, @NonNull AppCompatCheckBox checkboxTermsAgree,
      @NonNull AppCompatTextView tvEventReceive, @NonNull AppCompatTextView tvPrivacy3rd,
      @NonNull AppCompatTextView tvPrivacyCommission, @NonNull AppCompatTextView tvTermsAgree,
      @NonNull AppCompatTextView tvUserAgree) {
    this.rootView = rootView;
    this.checkboxAge = checkboxAge;
    this.checkboxAllAgree = checkboxAllAgree;
    this.checkboxEmailReceive = checkboxEmailReceive;
    this.checkboxEventReceive = checkboxEventReceive;
    this.checkboxPrivacy3rd = checkboxPrivacy3rd;
    this.checkboxPrivacyCommission = checkboxPrivacyCommission;
    this.checkboxPushReceive = checkboxPushReceive;
    this.checkboxSmsReceive = checkboxSmsReceive;
    this.checkboxTermsAgree = checkboxTermsAgree;
    this.tvEventReceive = tvEventReceive;
    this.tvPrivacy3rd = tvPrivacy3rd;
    this.tvPrivacyCommission = tvPrivacyCommission;
    this.tvTermsAgree = tvTermsAgree;
    this.tvUserAgree = tvUserAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAgreementViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached view with no parent-derived layout params. The
    // caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAgreementViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout root. Attaching
    // happens only through addView below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.user_agreement_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAgreementViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Fourteen lookups run in field order, and the first missing one exits the block with id still
    // set to it. For example, a layout lacking both checkbox_age and tv_user_agree reports only
    // checkbox_age.
    missingId: {
      id = R.id.checkbox_age;
      AppCompatCheckBox checkboxAge = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAge == null) {
        break missingId;
      }

      id = R.id.checkbox_all_agree;
      AppCompatCheckBox checkboxAllAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAllAgree == null) {
        break missingId;
      }

      id = R.id.checkbox_email_receive;
      AppCompatCheckBox checkboxEmailReceive = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEmailReceive == null) {
        break missingId;
      }

      id = R.id.checkbox_event_receive;
      AppCompatCheckBox checkboxEventReceive = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEventReceive == null) {
        break missingId;
      }

      id = R.id.checkbox_privacy_3rd;
      AppCompatCheckBox checkboxPrivacy3rd = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrivacy3rd == null) {
        break missingId;
      }

      id = R.id.checkbox_privacy_commission;
      AppCompatCheckBox checkboxPrivacyCommission = ViewBindings.findChildViewById(rootView, id);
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
      AppCompatCheckBox checkboxTermsAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTermsAgree == null) {
        break missingId;
      }

      id = R.id.tv_event_receive;
      AppCompatTextView tvEventReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvEventReceive == null) {
        break missingId;
      }

      id = R.id.tv_privacy_3rd;
      AppCompatTextView tvPrivacy3rd = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy3rd == null) {
        break missingId;
      }

      id = R.id.tv_privacy_commission;
      AppCompatTextView tvPrivacyCommission = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyCommission == null) {
        break missingId;
      }

      id = R.id.tv_terms_agree;
      AppCompatTextView tvTermsAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAgree == null) {
        break missingId;
      }

      id = R.id.tv_user_agree;
      AppCompatTextView tvUserAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgree == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The LinearLayout cast throws ClassCastException
      // if the root is another view type.
      return new UserAgreementViewBinding((LinearLayout) rootView, checkboxAge, checkboxAllAgree,
          checkboxEmailReceive, checkboxEventReceive, checkboxPrivacy3rd,
          checkboxPrivacyCommission, checkboxPushReceive, checkboxSmsReceive, checkboxTermsAgree,
          tvEventReceive, tvPrivacy3rd, tvPrivacyCommission, tvTermsAgree, tvUserAgree);
    }
    // Reached only by a break. getResourceName converts the int id into a package:type/entry
    // string, and the failure is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
