/*
 * Wraps the views of the viewholder_payment_payer layout so callers reach them as typed fields
 * instead of repeated lookups. Either inflate overload creates the layout and passes the root to
 * bind. bind resolves the eleven child ids in a fixed order and builds the instance only when
 * every one of them is found. Callers that already hold an inflated root can call bind directly.
 * The fields are final, so an instance stays tied to the root it was built from, and each inflated
 * root needs its own binding.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class ViewholderPaymentPayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierPhoneNumber;

  @NonNull
  public final AppCompatTextView changeName;

  @NonNull
  public final AppCompatTextView changePhoneNumber;

  @NonNull
  public final Group editableView;

  @NonNull
  public final AppCompatEditText editorName;

  @NonNull
  public final AppCompatTextView editorPhoneNumber;

  @NonNull
  public final View nameUnderLine;

  @NonNull
  public final View phoneNumberUnderLine;

  @NonNull
  public final TextViewCompatTint prepaymentEventPurchaseUserGuide;

  @NonNull
  public final AppCompatTextView titleName;

  @NonNull
  public final AppCompatTextView titlePhoneNumber;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the fields can
   * therefore never be null.
   */
  private ViewholderPaymentPayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierPhoneNumber, @NonNull AppCompatTextView changeName,
      @NonNull AppCompatTextView changePhoneNumber, @NonNull Group editableView,
      @NonNull AppCompatEditText editorName, @NonNull AppCompatTextView editorPhoneNumber,
      @NonNull View nameUnderLine, @NonNull View phoneNumberUnderLine,
      @NonNull TextViewCompatTint prepaymentEventPurchaseUserGuide,
      @NonNull AppCompatTextView titleName, @NonNull AppCompatTextView titlePhoneNumber) {
    this.rootView = rootView;
    this.barrierPhoneNumber = barrierPhoneNumber;
    this.changeName = changeName;
    this.changePhoneNumber = changePhoneNumber;
    this.editableView = editableView;
    this.editorName = editorName;
    this.editorPhoneNumber = editorPhoneNumber;
    this.nameUnderLine = nameUnderLine;
    this.phoneNumberUnderLine = phoneNumberUnderLine;
    this.prepaymentEventPurchaseUserGuide = prepaymentEventPurchaseUserGuide;
    this.titleName = titleName;
    this.titlePhoneNumber = titlePhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPaymentPayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout attributes on the XML root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPaymentPayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false, so the parent only supplies layout params. Any
    // attaching is done by the addView below, which keeps the returned view the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.viewholder_payment_payer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPaymentPayerBinding bind(@NonNull View rootView) {
    // Holds the id being searched. When a lookup fails, the labeled block is left with id still
    // naming the view that was not found, and the message below reports it.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first missing view, so only the first
      // absent id is reported even when several are missing.
      id = R.id.barrier_phone_number;
      Barrier barrierPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (barrierPhoneNumber == null) {
        break missingId;
      }

      id = R.id.change_name;
      AppCompatTextView changeName = ViewBindings.findChildViewById(rootView, id);
      if (changeName == null) {
        break missingId;
      }

      id = R.id.change_phone_number;
      AppCompatTextView changePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneNumber == null) {
        break missingId;
      }

      id = R.id.editable_view;
      Group editableView = ViewBindings.findChildViewById(rootView, id);
      if (editableView == null) {
        break missingId;
      }

      id = R.id.editor_name;
      AppCompatEditText editorName = ViewBindings.findChildViewById(rootView, id);
      if (editorName == null) {
        break missingId;
      }

      id = R.id.editor_phone_number;
      AppCompatTextView editorPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editorPhoneNumber == null) {
        break missingId;
      }

      id = R.id.name_under_line;
      View nameUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (nameUnderLine == null) {
        break missingId;
      }

      id = R.id.phone_number_under_line;
      View phoneNumberUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberUnderLine == null) {
        break missingId;
      }

      id = R.id.prepayment_event_purchase_user_guide;
      TextViewCompatTint prepaymentEventPurchaseUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventPurchaseUserGuide == null) {
        break missingId;
      }

      id = R.id.title_name;
      AppCompatTextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.title_phone_number;
      AppCompatTextView titlePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (titlePhoneNumber == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast assumes the root is the layout's
      // ConstraintLayout.
      return new ViewholderPaymentPayerBinding((ConstraintLayout) rootView, barrierPhoneNumber,
          changeName, changePhoneNumber, editableView, editorName, editorPhoneNumber, nameUnderLine,
          phoneNumberUnderLine, prepaymentEventPurchaseUserGuide, titleName, titlePhoneNumber);
    }
    // Turns the numeric id into its full resource name, for example
    // com.ixverel.beautyplastic:id/change_name, so the failure names the view as the layout file
    // does.
    String missingId = rootView.getResources().getResourceName(id);
    // The build fails here instead of creating an instance with a null field that would only fail
    // later when used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
