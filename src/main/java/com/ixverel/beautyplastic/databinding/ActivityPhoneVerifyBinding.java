/*
 * Binds the activity_phone_verify layout, a ConstraintLayout root with ten required children: an
 * AppCompatButton, an AppCompatImageView, a RelativeLayout, two EditTexts, an AppCompatTextView
 * and four TextViews. The inflate overloads load the layout and call bind. bind looks the children
 * up in alphabetical order of their ids and constructs the binding only when all ten are present.
 * A missing child ends the lookup at once with a NullPointerException carrying that child's
 * resource name, so the fields of a returned binding are never null.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ActivityPhoneVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btComplete;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RelativeLayout closeLayout;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerify;

  @NonNull
  public final AppCompatTextView textviewGoCs;

  @NonNull
  public final TextView tvCampaign;

  @NonNull
  public final TextView tvCampaignGuide;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVerify;

  private ActivityPhoneVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btComplete, @NonNull AppCompatImageView closeButton,
      @NonNull RelativeLayout closeLayout, @NonNull EditText etPhone, @NonNull EditText etVerify,
      @NonNull AppCompatTextView textviewGoCs, @NonNull TextView tvCampaign,
      @NonNull TextView tvCampaignGuide, @NonNull TextView tvTitle, @NonNull TextView tvVerify) {
    this.rootView = rootView;
    this.btComplete = btComplete;
    this.closeButton = closeButton;
    this.closeLayout = closeLayout;
    this.etPhone = etPhone;
    this.etVerify = etVerify;
    this.textviewGoCs = textviewGoCs;
    this.tvCampaign = tvCampaign;
    this.tvCampaignGuide = tvCampaignGuide;
    this.tvTitle = tvTitle;
    this.tvVerify = tvVerify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the explicit addView is the only attach path. It
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_phone_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneVerifyBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Ten sequential lookups share one id variable. Each break leaves id on the failing view, so
    // the message always names exactly one id, the earliest missing one in this order.
    missingId: {
      id = R.id.bt_complete;
      AppCompatButton btComplete = ViewBindings.findChildViewById(rootView, id);
      if (btComplete == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_layout;
      RelativeLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      // etPhone and etVerify share the EditText type, so swapping their ids here would still
      // compile and bind without error. Each id must stay paired with the field of the same name.
      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verify;
      EditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
        break missingId;
      }

      id = R.id.textview_go_cs;
      AppCompatTextView textviewGoCs = ViewBindings.findChildViewById(rootView, id);
      if (textviewGoCs == null) {
        break missingId;
      }

      // tv_campaign and tv_campaign_guide are distinct ids, and matching is exact, so the
      // tv_campaign lookup does not pick up the guide view.
      id = R.id.tv_campaign;
      TextView tvCampaign = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaign == null) {
        break missingId;
      }

      id = R.id.tv_campaign_guide;
      TextView tvCampaignGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignGuide == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_verify;
      TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        break missingId;
      }

      // The constructor takes ten views by position, five of them TextView types. Two same-typed
      // arguments swapped here would compile and silently cross the fields, so the argument order
      // must mirror the parameter list.
      return new ActivityPhoneVerifyBinding((ConstraintLayout) rootView, btComplete, closeButton,
          closeLayout, etPhone, etVerify, textviewGoCs, tvCampaign, tvCampaignGuide, tvTitle,
          tvVerify);
    }
    // Reached only after a break. getResourceName converts the stored numeric id into its full
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
