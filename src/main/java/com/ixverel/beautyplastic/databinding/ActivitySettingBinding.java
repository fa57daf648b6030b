/*
 * Wraps the settings screen layout in an object whose final fields point straight at its views, so
 * callers reach each one without searching by ID. Either inflate builds the layout and passes its
 * root to bind, or a caller hands bind a root it already has. bind looks up all twenty-three
 * required views beneath that root, one after another, and only then calls the private
 * constructor. A missing view ends bind with a NullPointerException naming its ID, so a binding
 * object exists only when every field holds a view. The root itself must be a LinearLayout, since
 * bind casts it.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

/**
 * Holds the layout root and the required views found beneath it; instances come only from bind,
 * because the constructor is private.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView alertImage;

  @NonNull
  public final BadgeTextView badgeBaseServidceType;

  @NonNull
  public final LinearLayoutCompat changeBaseServiceType;

  @NonNull
  public final AppCompatCheckBox emailAlertCheckbox;

  @NonNull
  public final SwitchButton eventAlertSwitch;

  @NonNull
  public final AppCompatTextView eventNotiTitle;

  @NonNull
  public final AppCompatTextView feedbackText;

  @NonNull
  public final AppCompatTextView leaveText;

  @NonNull
  public final AppCompatTextView levelMapText;

  @NonNull
  public final SwitchButton locationBasedServiceSwitch;

  @NonNull
  public final AppCompatTextView locationBasedServiceText;

  @NonNull
  public final AppCompatTextView logoutText;

  @NonNull
  public final AppCompatTextView marketingAgreeText;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final AppCompatTextView privacyText;

  @NonNull
  public final AppCompatTextView provisionText;

  @NonNull
  public final AppCompatCheckBox pushAlertCheckbox;

  @NonNull
  public final SwitchButton pushCommentSwitch;

  @NonNull
  public final SwitchButton pushMessageSwitch;

  @NonNull
  public final AppCompatCheckBox smsAlertCheckbox;

  @NonNull
  public final AppCompatTextView titleVersionInfo;

  @NonNull
  public final RelativeLayout versionLayout;

  @NonNull
  public final AppCompatTextView versionText;

  /**
   * Stores the views in the order bind passes them; eleven parameters share the type
   * AppCompatTextView, so swapping two of those arguments would still compile yet point a field at
   * the wrong view.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView alertImage, @NonNull BadgeTextView badgeBaseServidceType,
      @NonNull LinearLayoutCompat changeBaseServiceType,
      @NonNull AppCompatCheckBox emailAlertCheckbox, @NonNull SwitchButton eventAlertSwitch,
      @NonNull AppCompatTextView eventNotiTitle, @NonNull AppCompatTextView feedbackText,
      @NonNull AppCompatTextView leaveText, @NonNull AppCompatTextView levelMapText,
      @NonNull SwitchButton locationBasedServiceSwitch,
      @NonNull AppCompatTextView locationBasedServiceText,
      @NonNull AppCompatTextView logoutText, @NonNull AppCompatTextView marketingAgreeText,
      @NonNull NavigationBarView navigationBar, @NonNull AppCompatTextView privacyText,
      @NonNull AppCompatTextView provisionText, @NonNull AppCompatCheckBox pushAlertCheckbox,
      @NonNull SwitchButton pushCommentSwitch, @NonNull SwitchButton pushMessageSwitch,
      @NonNull AppCompatCheckBox smsAlertCheckbox, @NonNull AppCompatTextView titleVersionInfo,
      @NonNull RelativeLayout versionLayout, @NonNull AppCompatTextView versionText) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.badgeBaseServidceType = badgeBaseServidceType;
    this.changeBaseServiceType = changeBaseServiceType;
    this.emailAlertCheckbox = emailAlertCheckbox;
    this.eventAlertSwitch = eventAlertSwitch;
    this.eventNotiTitle = eventNotiTitle;
    this.feedbackText = feedbackText;
    this.leaveText = leaveText;
    this.levelMapText = levelMapText;
    this.locationBasedServiceSwitch = locationBasedServiceSwitch;
    this.locationBasedServiceText = locationBasedServiceText;
    this.logoutText = logoutText;
    this.marketingAgreeText = marketingAgreeText;
    this.navigationBar = navigationBar;
    this.privacyText = privacyText;
    this.provisionText = provisionText;
    this.pushAlertCheckbox = pushAlertCheckbox;
    this.pushCommentSwitch = pushCommentSwitch;
    this.pushMessageSwitch = pushMessageSwitch;
    this.smsAlertCheckbox = smsAlertCheckbox;
    this.titleVersionInfo = titleVersionInfo;
    this.versionLayout = versionLayout;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached, so the
    // caller must place it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent; a non-null
    // parent still supplies layout params for that root, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing this throws, even when the root has already been added to
    // parent above.
    return bind(root);
  }

  /**
   * The labeled block lets each failed lookup jump past the return to the error code, while a run
   * of successful lookups falls through to the constructor call.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the ID that failed;
      // if both alert_image and version_text were missing, the error would name alert_image
      // because it is checked first.
      id = R.id.alert_image;
      // The result type is inferred from the variable, so a view of another class under this ID
      // fails with a ClassCastException rather than producing null.
      AppCompatImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.badge_base_servidce_type;
      BadgeTextView badgeBaseServidceType = ViewBindings.findChildViewById(rootView, id);
      if (badgeBaseServidceType == null) {
        break missingId;
      }

      id = R.id.change_base_service_type;
      LinearLayoutCompat changeBaseServiceType = ViewBindings.findChildViewById(rootView, id);
      if (changeBaseServiceType == null) {
        break missingId;
      }

      id = R.id.email_alert_checkbox;
      AppCompatCheckBox emailAlertCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (emailAlertCheckbox == null) {
        break missingId;
      }

      id = R.id.event_alert_switch;
      SwitchButton eventAlertSwitch = ViewBindings.findChildViewById(rootView, id);
      if (eventAlertSwitch == null) {
        break missingId;
      }

      id = R.id.event_noti_title;
      AppCompatTextView eventNotiTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventNotiTitle == null) {
        break missingId;
      }

      id = R.id.feedback_text;
      AppCompatTextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.leave_text;
      AppCompatTextView leaveText = ViewBindings.findChildViewById(rootView, id);
      if (leaveText == null) {
        break missingId;
      }

      id = R.id.level_map_text;
      AppCompatTextView levelMapText = ViewBindings.findChildViewById(rootView, id);
      if (levelMapText == null) {
        break missingId;
      }

      id = R.id.location_based_service_switch;
      SwitchButton locationBasedServiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locationBasedServiceSwitch == null) {
        break missingId;
      }

      id = R.id.location_based_service_text;
      AppCompatTextView locationBasedServiceText = ViewBindings.findChildViewById(rootView, id);
      if (locationBasedServiceText == null) {
        break missingId;
      }

      id = R.id.logout_text;
      AppCompatTextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.marketing_agree_text;
      AppCompatTextView marketingAgreeText = ViewBindings.findChildViewById(rootView, id);
      if (marketingAgreeText == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      AppCompatTextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.provision_text;
      AppCompatTextView provisionText = ViewBindings.findChildViewById(rootView, id);
      if (provisionText == null) {
        break missingId;
      }

      id = R.id.push_alert_checkbox;
      AppCompatCheckBox pushAlertCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (pushAlertCheckbox == null) {
        break missingId;
      }

      id = R.id.push_comment_switch;
      SwitchButton pushCommentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushCommentSwitch == null) {
        break missingId;
      }

      id = R.id.push_message_switch;
      SwitchButton pushMessageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushMessageSwitch == null) {
        break missingId;
      }

      id = R.id.sms_alert_checkbox;
      AppCompatCheckBox smsAlertCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (smsAlertCheckbox == null) {
        break missingId;
      }

      id = R.id.title_version_info;
      AppCompatTextView titleVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (titleVersionInfo == null) {
        break missingId;
      }

      id = R.id.version_layout;
      RelativeLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.version_text;
      AppCompatTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, alertImage, badgeBaseServidceType,
          changeBaseServiceType, emailAlertCheckbox, eventAlertSwitch, eventNotiTitle, feedbackText,
          leaveText, levelMapText, locationBasedServiceSwitch, locationBasedServiceText, logoutText,
          marketingAgreeText, navigationBar, privacyText, provisionText, pushAlertCheckbox,
          pushCommentSwitch, pushMessageSwitch, smsAlertCheckbox, titleVersionInfo, versionLayout,
          versionText);
    }
    // Reached only through a break; getResourceName turns the int ID held in id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
