/*
 * Gives typed, final access to the thirteen child views of the viewholder_qna_doctor_answer
 * layout, whose root is a MaterialCardView. Inflating through either inflate overload, or calling
 * bind directly, leads to the same lookup sequence in bind. That sequence fills every field or
 * fails with a NullPointerException before any binding exists. Because the fields are assigned
 * only in the private constructor, a caller holding an instance can rely on each one being
 * non-null.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ViewholderQnaDoctorAnswerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a MaterialCardView to
   * satisfy the ViewBinding contract.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RoundRectTextView askButton;

  @NonNull
  public final AppCompatTextView doctorCareer;

  @NonNull
  public final AppCompatTextView doctorHospitalInfo;

  @NonNull
  public final AppCompatTextView doctorName;

  @NonNull
  public final CircleImageView doctorThumbnail;

  @NonNull
  public final FrameLayout doctorThumbnailContainer;

  @NonNull
  public final AppCompatImageView goQnaDoctorAnswerDetail;

  /**
   * Typed as plain View, so any widget with the header_click_view id satisfies the lookup.
   */
  @NonNull
  public final View headerClickView;

  @NonNull
  public final RoundRectTextView likeButton;

  @NonNull
  public final RoundRectTextView likeButtonText;

  @NonNull
  public final AppCompatTextView moreText;

  @NonNull
  public final AppCompatTextView qnaDoctorAnswerCreatedAt;

  @NonNull
  public final AppCompatTextView qnaDoctorAnswerText;

  private ViewholderQnaDoctorAnswerBinding(@NonNull MaterialCardView rootView,
      @NonNull RoundRectTextView askButton, @NonNull AppCompatTextView doctorCareer,
      @NonNull AppCompatTextView doctorHospitalInfo, @NonNull AppCompatTextView doctorName,
      @NonNull CircleImageView doctorThumbnail, @NonNull FrameLayout doctorThumbnailContainer,
      @NonNull AppCompatImageView goQnaDoctorAnswerDetail, @NonNull View headerClickView,
      @NonNull RoundRectTextView likeButton, @NonNull RoundRectTextView likeButtonText,
      @NonNull AppCompatTextView moreText, @NonNull AppCompatTextView qnaDoctorAnswerCreatedAt,
      @NonNull AppCompatTextView qnaDoctorAnswerText) {
    this.rootView = rootView;
    this.askButton = askButton;
    this.doctorCareer = doctorCareer;
    this.doctorHospitalInfo = doctorHospitalInfo;
    this.doctorName = doctorName;
    this.doctorThumbnail = doctorThumbnail;
    this.doctorThumbnailContainer = doctorThumbnailContainer;
    this.goQnaDoctorAnswerDetail = goQnaDoctorAnswerDetail;
    this.headerClickView = headerClickView;
    this.likeButton = likeButton;
    this.likeButtonText = likeButtonText;
    this.moreText = moreText;
    this.qnaDoctorAnswerCreatedAt = qnaDoctorAnswerCreatedAt;
    this.qnaDoctorAnswerText = qnaDoctorAnswerText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderQnaDoctorAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes from XML are not resolved against a
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderQnaDoctorAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only to build suitable layout parameters. Attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_qna_doctor_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderQnaDoctorAnswerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labelled block lets every failed lookup jump straight to the error path below; the
    // return inside it runs only when all thirteen lookups succeed. The lookup order decides which
    // id is reported: if both doctor_name and more_text are absent, id still holds doctor_name
    // when the break happens, so only that one is named.
    missingId: {
      id = R.id.ask_button;
      // findChildViewById searches below the root rather than the root itself. Its generic result
      // is cast to the declared type, so a view with this id but another class fails with
      // ClassCastException rather than the missing-view error.
      RoundRectTextView askButton = ViewBindings.findChildViewById(rootView, id);
      if (askButton == null) {
        break missingId;
      }

      id = R.id.doctor_career;
      AppCompatTextView doctorCareer = ViewBindings.findChildViewById(rootView, id);
      if (doctorCareer == null) {
        break missingId;
      }

      id = R.id.doctor_hospital_info;
      AppCompatTextView doctorHospitalInfo = ViewBindings.findChildViewById(rootView, id);
      if (doctorHospitalInfo == null) {
        break missingId;
      }

      id = R.id.doctor_name;
      AppCompatTextView doctorName = ViewBindings.findChildViewById(rootView, id);
      if (doctorName == null) {
        break missingId;
      }

      id = R.id.doctor_thumbnail;
      CircleImageView doctorThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (doctorThumbnail == null) {
        break missingId;
      }

      id = R.id.doctor_thumbnail_container;
      FrameLayout doctorThumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (doctorThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.go_qna_doctor_answer_detail;
      AppCompatImageView goQnaDoctorAnswerDetail = ViewBindings.findChildViewById(rootView, id);
      if (goQnaDoctorAnswerDetail == null) {
        break missingId;
      }

      id = R.id.header_click_view;
      View headerClickView = ViewBindings.findChildViewById(rootView, id);
      if (headerClickView == null) {
        break missingId;
      }

      id = R.id.like_button;
      RoundRectTextView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_button_text;
      RoundRectTextView likeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (likeButtonText == null) {
        break missingId;
      }

      id = R.id.more_text;
      AppCompatTextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.qna_doctor_answer_created_at;
      AppCompatTextView qnaDoctorAnswerCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (qnaDoctorAnswerCreatedAt == null) {
        break missingId;
      }

      id = R.id.qna_doctor_answer_text;
      AppCompatTextView qnaDoctorAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (qnaDoctorAnswerText == null) {
        break missingId;
      }

      // The cast of the root is unchecked, so bind expects a MaterialCardView root.
      return new ViewholderQnaDoctorAnswerBinding((MaterialCardView) rootView, askButton,
          doctorCareer, doctorHospitalInfo, doctorName, doctorThumbnail, doctorThumbnailContainer,
          goQnaDoctorAnswerDetail, headerClickView, likeButton, likeButtonText, moreText,
          qnaDoctorAnswerCreatedAt, qnaDoctorAnswerText);
    }
    // getResourceName turns the numeric id into its full name, for example one ending in
    // id/ask_button when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
