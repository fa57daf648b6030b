/*
 * Binds the dialog_find layout, a CardView-rooted form holding three edit texts, eight text views,
 * three plain underline Views, three buttons, a ScrollView and two ConstraintLayout Groups. Either
 * inflate overload builds the tree and passes its root to bind. bind resolves twenty children by
 * id in the order the constructor takes them. The private constructor runs only after every lookup
 * succeeds, so all public fields are non-null and final for the life of the binding.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class DialogFindBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as the app's RoundRectButton, so the btn_submit view must be that custom class or a
   * subclass.
   */
  @NonNull
  public final RoundRectButton btnSubmit;

  @NonNull
  public final AppCompatEditText etCertification;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatEditText etPhoneNumber;

  /**
   * findEmailGroup and findPasswordGroup are ConstraintLayout Groups, whose visibility applies to
   * each view they reference, so one call can show or hide a whole set of these fields.
   */
  @NonNull
  public final Group findEmailGroup;

  @NonNull
  public final ScrollView findLayout;

  @NonNull
  public final Group findPasswordGroup;

  @NonNull
  public final AppCompatImageButton ivCancel;

  @NonNull
  public final AppCompatTextView tvCertification;

  @NonNull
  public final AppCompatTextView tvCsHelper;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvEmailHelper;

  @NonNull
  public final AppCompatTextView tvLimitTime;

  @NonNull
  public final AppCompatTextView tvPhoneCertifiedDesc;

  @NonNull
  public final AppCompatTextView tvPhoneNumber;

  @NonNull
  public final AppCompatTextView tvPopupTitle;

  /**
   * tvPostPhone is typed AppCompatButton, not a text view class, so the layout's tv_post_phone
   * view must be an AppCompatButton or subclass or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton tvPostPhone;

  /**
   * The underline fields are plain View, so any view class with these ids satisfies the lookup.
   */
  @NonNull
  public final View underLineCertification;

  @NonNull
  public final View underLineEmail;

  @NonNull
  public final View underLinePhoneNumber;

  /**
   * Parameter order mirrors the field order and the lookup order in bind; adding a view means
   * updating all three together.
   */
  private DialogFindBinding(@NonNull CardView rootView, @NonNull RoundRectButton btnSubmit,
      @NonNull AppCompatEditText etCertification, @NonNull AppCompatEditText etEmail,
      @NonNull AppCompatEditText etPhoneNumber, @NonNull Group findEmailGroup,
      @NonNull ScrollView findLayout, @NonNull Group findPasswordGroup,
      @NonNull AppCompatImageButton ivCancel, @NonNull AppCompatTextView tvCertification,
      @NonNull AppCompatTextView tvCsHelper, @NonNull AppCompatTextView tvEmail,
      @NonNull AppCompatTextView tvEmailHelper, @NonNull AppCompatTextView tvLimitTime,
      @NonNull AppCompatTextView tvPhoneCertifiedDesc, @NonNull AppCompatTextView tvPhoneNumber,
      @NonNull AppCompatTextView tvPopupTitle, @NonNull AppCompatButton tvPostPhone,
      @NonNull View underLineCertification, @NonNull View underLineEmail,
      @NonNull View underLinePhoneNumber) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etCertification = etCertification;
    this.etEmail = etEmail;
    this.etPhoneNumber = etPhoneNumber;
    this.findEmailGroup = findEmailGroup;
    this.findLayout = findLayout;
    this.findPasswordGroup = findPasswordGroup;
    this.ivCancel = ivCancel;
    this.tvCertification = tvCertification;
    this.tvCsHelper = tvCsHelper;
    this.tvEmail = tvEmail;
    this.tvEmailHelper = tvEmailHelper;
    this.tvLimitTime = tvLimitTime;
    this.tvPhoneCertifiedDesc = tvPhoneCertifiedDesc;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPopupTitle = tvPopupTitle;
    this.tvPostPhone = tvPostPhone;
    this.underLineCertification = underLineCertification;
    this.underLineEmail = underLineEmail;
    this.underLinePhoneNumber = underLinePhoneNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView root, whether it came from inflate or was passed to bind.
    return rootView;
  }

  @NonNull
  public static DialogFindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it generate layout params for the CardView root, while attach false
    // keeps the return value the root itself. Attaching through addView then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFindBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Twenty lookups in constructor order. The first null breaks out of the block with id still
    // holding that view's id; later ids are never checked, so each call reports one failure.
    missingId: {
      id = R.id.btn_submit;
      RoundRectButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_certification;
      AppCompatEditText etCertification = ViewBindings.findChildViewById(rootView, id);
      if (etCertification == null) {
        break missingId;
      }

      id = R.id.et_email;
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      AppCompatEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.find_email_group;
      Group findEmailGroup = ViewBindings.findChildViewById(rootView, id);
      if (findEmailGroup == null) {
        break missingId;
      }

      id = R.id.find_layout;
      // findLayout is a ScrollView found beneath the CardView root, so the scrolling area is a
      // child rather than the root itself.
      ScrollView findLayout = ViewBindings.findChildViewById(rootView, id);
      if (findLayout == null) {
        break missingId;
      }

      id = R.id.find_password_group;
      Group findPasswordGroup = ViewBindings.findChildViewById(rootView, id);
      if (findPasswordGroup == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      AppCompatImageButton ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_certification;
      AppCompatTextView tvCertification = ViewBindings.findChildViewById(rootView, id);
      if (tvCertification == null) {
        break missingId;
      }

      id = R.id.tv_cs_helper;
      AppCompatTextView tvCsHelper = ViewBindings.findChildViewById(rootView, id);
      if (tvCsHelper == null) {
        break missingId;
      }

      id = R.id.tv_email;
      AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_helper;
      AppCompatTextView tvEmailHelper = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailHelper == null) {
        break missingId;
      }

      id = R.id.tv_limit_time;
      AppCompatTextView tvLimitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitTime == null) {
        break missingId;
      }

      id = R.id.tv_phone_certified_desc;
      AppCompatTextView tvPhoneCertifiedDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCertifiedDesc == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      AppCompatTextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_popup_title;
      AppCompatTextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTitle == null) {
        break missingId;
      }

      id = R.id.tv_post_phone;
      AppCompatButton tvPostPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPostPhone == null) {
        break missingId;
      }

      id = R.id.under_line_certification;
      View underLineCertification = ViewBindings.findChildViewById(rootView, id);
      if (underLineCertification == null) {
        break missingId;
      }

      id = R.id.under_line_email;
      View underLineEmail = ViewBindings.findChildViewById(rootView, id);
      if (underLineEmail == null) {
        break missingId;
      }

      id = R.id.under_line_phone_number;
      View underLinePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (underLinePhoneNumber == null) {
        break missingId;
      }

      // The root is cast to CardView; a layout whose root is another type throws
      // ClassCastException here even after every child was found.
      return new DialogFindBinding((CardView) rootView, btnSubmit, etCertification, etEmail,
          etPhoneNumber, findEmailGroup, findLayout, findPasswordGroup, ivCancel, tvCertification,
          tvCsHelper, tvEmail, tvEmailHelper, tvLimitTime, tvPhoneCertifiedDesc, tvPhoneNumber,
          tvPopupTitle, tvPostPhone, underLineCertification, underLineEmail, underLinePhoneNumber);
    }
    // For example, if only tv_email_helper is absent, the eleven lookups before it succeed and the
    // message ends with id/tv_email_helper.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the resource name; no binding object exists after
    // this point.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
