/*
 * Holds typed references for the marketing-agree layout, which is rooted in a RelativeLayout. It
 * has three checkboxes, six TextViews in email, push and sms groups, a NavigationBarView and a
 * save button. inflate builds R.layout.activity_marketing_agree and hands the root to bind. bind
 * checks all eleven ids in field order before the private constructor runs. A returned binding
 * therefore has no null field, and any absent id ends in an exception naming it.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityMarketingAgreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreeDateEmail;

  @NonNull
  public final TextView agreeDatePush;

  @NonNull
  public final TextView agreeDateSms;

  @NonNull
  public final TextView agreeTextEmail;

  @NonNull
  public final TextView agreeTextPush;

  @NonNull
  public final TextView agreeTextSms;

  @NonNull
  public final CheckBox checkEmail;

  @NonNull
  public final CheckBox checkPush;

  @NonNull
  public final CheckBox checkSms;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final AppCompatButton saveBtn;

  private ActivityMarketingAgreeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView agreeDateEmail, @NonNull TextView agreeDatePush,
      @NonNull TextView agreeDateSms, @NonNull TextView agreeTextEmail,
      @NonNull TextView agreeTextPush, @NonNull TextView agreeTextSms,
      @NonNull CheckBox checkEmail, @NonNull CheckBox checkPush, @NonNull CheckBox checkSms,
      @NonNull NavigationBarView navigationBar, @NonNull AppCompatButton saveBtn) {
    this.rootView = rootView;
    this.agreeDateEmail = agreeDateEmail;
    this.agreeDatePush = agreeDatePush;
    this.agreeDateSms = agreeDateSms;
    this.agreeTextEmail = agreeTextEmail;
    this.agreeTextPush = agreeTextPush;
    this.agreeTextSms = agreeTextSms;
    this.checkEmail = checkEmail;
    this.checkPush = checkPush;
    this.checkSms = checkSms;
    this.navigationBar = navigationBar;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketingAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which leaves the root detached with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketingAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root that bind expects, not parent.
    View root = inflater.inflate(R.layout.activity_marketing_agree, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketingAgreeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      // The ids here use camelCase names such as agreeDateEmail, except navigation_bar. Each R.id
      // name must match the layout's own id exactly, or the lookup returns null and bind throws.
      id = R.id.agreeDateEmail;
      TextView agreeDateEmail = ViewBindings.findChildViewById(rootView, id);
      if (agreeDateEmail == null) {
        break missingId;
      }

      id = R.id.agreeDatePush;
      TextView agreeDatePush = ViewBindings.findChildViewById(rootView, id);
      if (agreeDatePush == null) {
        break missingId;
      }

      id = R.id.agreeDateSms;
      TextView agreeDateSms = ViewBindings.findChildViewById(rootView, id);
      if (agreeDateSms == null) {
        break missingId;
      }

      id = R.id.agreeTextEmail;
      TextView agreeTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (agreeTextEmail == null) {
        break missingId;
      }

      id = R.id.agreeTextPush;
      TextView agreeTextPush = ViewBindings.findChildViewById(rootView, id);
      if (agreeTextPush == null) {
        break missingId;
      }

      id = R.id.agreeTextSms;
      TextView agreeTextSms = ViewBindings.findChildViewById(rootView, id);
      if (agreeTextSms == null) {
        break missingId;
      }

      id = R.id.checkEmail;
      CheckBox checkEmail = ViewBindings.findChildViewById(rootView, id);
      if (checkEmail == null) {
        break missingId;
      }

      id = R.id.checkPush;
      CheckBox checkPush = ViewBindings.findChildViewById(rootView, id);
      if (checkPush == null) {
        break missingId;
      }

      id = R.id.checkSms;
      CheckBox checkSms = ViewBindings.findChildViewById(rootView, id);
      if (checkSms == null) {
        break missingId;
      }

      // This is the same R.id.navigation_bar the leave-feedback binding uses. Lookups search only
      // under the given root, so the two layouts do not clash.
      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      AppCompatButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all
      // eleven children were found.
      return new ActivityMarketingAgreeBinding((RelativeLayout) rootView, agreeDateEmail,
          agreeDatePush, agreeDateSms, agreeTextEmail, agreeTextPush, agreeTextSms, checkEmail,
          checkPush, checkSms, navigationBar, saveBtn);
    }
    // Converts the first id that failed into its package:type/entry name for the message, for
    // example one ending in id/saveBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, because every field of the binding is declared non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
