/*
 * Gives typed access to the eleven views of the activity_request_withdraw layout under a
 * ConstraintLayout root. Among them are two ClearEditText fields, an AppCompatCheckBox, a GridView
 * and the views whose ids begin with popup_. Both inflate overloads inflate the layout without
 * letting the inflater attach it, optionally add it to the parent, and pass the layout root to
 * bind. bind searches the eleven ids in declaration order and builds the binding only if none is
 * missing; the first missing id ends the search and is named in a NullPointerException. Every
 * field is final and assigned once, so a binding never changes which views it points to.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.ClearEditText;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivityRequestWithdrawBinding implements ViewBinding {
  /**
   * This is the view getRoot returns. bind casts its input to this type only after all eleven
   * lookups succeed, so a wrong root type shows up as a ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonBankName;

  @NonNull
  public final RoundRectButton buttonRequestWithdraw;

  @NonNull
  public final AppCompatCheckBox checkboxAgreeWithdraw;

  /**
   * edittextAccountHolder and edittextAccountNumber have the same ClearEditText type, so only the
   * field name and its id tell them apart. Swapping their ids in bind would still compile but
   * would bind each field to the other view.
   */
  @NonNull
  public final ClearEditText edittextAccountHolder;

  @NonNull
  public final ClearEditText edittextAccountNumber;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final AppCompatImageButton popupButtonClose;

  @NonNull
  public final GridView popupGridviewBanks;

  /**
   * popupSelectBank is looked up like any other child, so it must exist in the layout's hierarchy
   * even while it is not on screen. A view that is hidden still satisfies the lookup; one that is
   * absent does not.
   */
  @NonNull
  public final FrameLayout popupSelectBank;

  @NonNull
  public final ImageView imageviewAlertKeyboard;

  @NonNull
  public final TextView textviewAlertKeyboard;

  private ActivityRequestWithdrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonBankName, @NonNull RoundRectButton buttonRequestWithdraw,
      @NonNull AppCompatCheckBox checkboxAgreeWithdraw,
      @NonNull ClearEditText edittextAccountHolder, @NonNull ClearEditText edittextAccountNumber,
      @NonNull NavigationBarView navigationBar, @NonNull AppCompatImageButton popupButtonClose,
      @NonNull GridView popupGridviewBanks, @NonNull FrameLayout popupSelectBank,
      @NonNull ImageView imageviewAlertKeyboard, @NonNull TextView textviewAlertKeyboard) {
    this.rootView = rootView;
    this.buttonBankName = buttonBankName;
    this.buttonRequestWithdraw = buttonRequestWithdraw;
    this.checkboxAgreeWithdraw = checkboxAgreeWithdraw;
    this.edittextAccountHolder = edittextAccountHolder;
    this.edittextAccountNumber = edittextAccountNumber;
    this.navigationBar = navigationBar;
    this.popupButtonClose = popupButtonClose;
    this.popupGridviewBanks = popupGridviewBanks;
    this.popupSelectBank = popupSelectBank;
    this.imageviewAlertKeyboard = imageviewAlertKeyboard;
    this.textviewAlertKeyboard = textviewAlertKeyboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // This calls the three-argument overload with a null parent. attachToParent must stay false
    // whenever there is no parent, because the attach step calls addView on the parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root. When
    // attachToParent is true, the root is added to parent here, and bind still receives the root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_request_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestWithdrawBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // This block runs eleven lookups in sequence. For example, if navigation_bar and
    // popup_select_bank are both absent, the search stops at navigation_bar, the sixth lookup, and
    // the message names only that view.
    missingId: {
      id = R.id.button_bank_name;
      AppCompatButton buttonBankName = ViewBindings.findChildViewById(rootView, id);
      if (buttonBankName == null) {
        break missingId;
      }

      id = R.id.button_request_withdraw;
      RoundRectButton buttonRequestWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestWithdraw == null) {
        break missingId;
      }

      id = R.id.checkbox_agree_withdraw;
      AppCompatCheckBox checkboxAgreeWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAgreeWithdraw == null) {
        break missingId;
      }

      id = R.id.edittext_account_holder;
      ClearEditText edittextAccountHolder = ViewBindings.findChildViewById(rootView, id);
      if (edittextAccountHolder == null) {
        break missingId;
      }

      id = R.id.edittext_account_number;
      ClearEditText edittextAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (edittextAccountNumber == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.popup_button_close;
      AppCompatImageButton popupButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (popupButtonClose == null) {
        break missingId;
      }

      id = R.id.popup_gridview_banks;
      GridView popupGridviewBanks = ViewBindings.findChildViewById(rootView, id);
      if (popupGridviewBanks == null) {
        break missingId;
      }

      id = R.id.popup_select_bank;
      FrameLayout popupSelectBank = ViewBindings.findChildViewById(rootView, id);
      if (popupSelectBank == null) {
        break missingId;
      }

      id = R.id.imageview_alert_keyboard;
      ImageView imageviewAlertKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (imageviewAlertKeyboard == null) {
        break missingId;
      }

      id = R.id.textview_alert_keyboard;
      TextView textviewAlertKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (textviewAlertKeyboard == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several parameters share a
      // type (the two ClearEditText fields), so a call in the wrong order still compiles but puts
      // views in the wrong fields.
      return new ActivityRequestWithdrawBinding((ConstraintLayout) rootView, buttonBankName,
          buttonRequestWithdraw, checkboxAgreeWithdraw, edittextAccountHolder,
          edittextAccountNumber, navigationBar, popupButtonClose, popupGridviewBanks,
          popupSelectBank, imageviewAlertKeyboard, textviewAlertKeyboard);
    }
    // Only reached after a break. Example message: "Missing required view with ID:
    // com.ixverel.beautyplastic:id/popup_select_bank".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
