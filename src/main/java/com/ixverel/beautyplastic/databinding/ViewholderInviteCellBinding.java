/*
 * Binds one invite-cell row and exposes a send-money button plus the name and phone-number text
 * views as non-null fields. inflate builds the view tree and hands it to bind, which looks up each
 * child by ID, so a binding exists only when all three are present.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ViewholderInviteCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RoundRectButton. If the view with this ID is of an unrelated class, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final RoundRectButton buttonSendMoney;

  @NonNull
  public final AppCompatTextView textviewName;

  @NonNull
  public final AppCompatTextView textviewPhoneNumber;

  private ViewholderInviteCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectButton buttonSendMoney, @NonNull AppCompatTextView textviewName,
      @NonNull AppCompatTextView textviewPhoneNumber) {
    this.rootView = rootView;
    this.buttonSendMoney = buttonSendMoney;
    this.textviewName = textviewName;
    this.textviewPhoneNumber = textviewPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderInviteCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderInviteCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent. It also
    // keeps the inflated root, not parent, as the value passed to bind.
    View root = inflater.inflate(R.layout.viewholder_invite_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderInviteCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_send_money;
      // findChildViewById searches the views below rootView, so the root itself is never a match.
      // A null result means no descendant carries this ID.
      RoundRectButton buttonSendMoney = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendMoney == null) {
        break missingId;
      }

      id = R.id.textview_name;
      AppCompatTextView textviewName = ViewBindings.findChildViewById(rootView, id);
      if (textviewName == null) {
        break missingId;
      }

      id = R.id.textview_phone_number;
      AppCompatTextView textviewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (textviewPhoneNumber == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast of the root to ConstraintLayout is
      // the last check.
      return new ViewholderInviteCellBinding((ConstraintLayout) rootView, buttonSendMoney,
          textviewName, textviewPhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
