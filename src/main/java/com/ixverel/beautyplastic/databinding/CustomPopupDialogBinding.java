/*
 * Gives typed access to a popup dialog layout whose RelativeLayout root holds two buttons, a
 * LinearLayout section and three text views. inflate creates the tree and passes its root to bind.
 * bind resolves six ids in a fixed order and throws, naming the id, at the first one it cannot
 * find. All six views are required, so a layout edit that removes any of them breaks bind for
 * every caller.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class CustomPopupDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final LinearLayout linearSettingView;

  @NonNull
  public final TextView tvDissmiss;

  @NonNull
  public final TextView tvSettingTitle;

  @NonNull
  public final TextView tvText;

  private CustomPopupDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnOk,
      @NonNull LinearLayout linearSettingView, @NonNull TextView tvDissmiss,
      @NonNull TextView tvSettingTitle, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.linearSettingView = linearSettingView;
    this.tvDissmiss = tvDissmiss;
    this.tvSettingTitle = tvSettingTitle;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; the manual addView needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.custom_popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPopupDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still set to the failing view's id,
    // which the throw below reports.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // The LinearLayout is found as a child by id like the text views, unlike bindings that reuse
      // the root.
      id = R.id.linear_setting_view;
      LinearLayout linearSettingView = ViewBindings.findChildViewById(rootView, id);
      if (linearSettingView == null) {
        break missingId;
      }

      // The id and field keep the spelling tv_dissmiss and tvDissmiss; the layout must use exactly
      // this id.
      id = R.id.tv_dissmiss;
      TextView tvDissmiss = ViewBindings.findChildViewById(rootView, id);
      if (tvDissmiss == null) {
        break missingId;
      }

      id = R.id.tv_setting_title;
      TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTitle == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new CustomPopupDialogBinding((RelativeLayout) rootView, btnCancel, btnOk,
          linearSettingView, tvDissmiss, tvSettingTitle, tvText);
    }
    // Converts the failing id to its resource name, for example tv_setting_title, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
