/*
 * Binds the twelve child views of the viewholder_qna_doctor_answer_detail layout, under a
 * LinearLayoutCompat root, to final typed fields. Both inflate overloads funnel into bind, which
 * walks the ids in a fixed order. It either returns a fully populated instance or throws before
 * construction, so a partly filled binding is never produced. Several ids, such as doctor_name and
 * qna_doctor_answer_text, share their R.id constants with the answer viewholder binding, but each
 * bind call searches only the tree it is given.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.ProfileView;

public final class ViewholderQnaDoctorAnswerDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView badgeAskDoctor;

  @NonNull
  public final AppCompatImageView badgeOneMinDoctor;

  /**
   * Held like any other view: bind requires the barrier_image id to be present in the tree even
   * though a Barrier is a layout helper rather than visible content.
   */
  @NonNull
  public final Barrier barrierImage;

  @NonNull
  public final AppCompatTextView doctorCareer;

  @NonNull
  public final AppCompatTextView doctorHospitalInfo;

  @NonNull
  public final AppCompatTextView doctorName;

  @NonNull
  public final CircleImageView doctorThumbnail;

  @NonNull
  public final AppCompatImageView goSearchDoctorDetail;

  @NonNull
  public final MaterialCardView goSearchDoctorDetailContainer;

  @NonNull
  public final ProfileView profileView;

  @NonNull
  public final AppCompatTextView qnaDoctorAnswerText;

  @NonNull
  public final AppCompatTextView qnaDoctorAnswerTitle;

  private ViewholderQnaDoctorAnswerDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView badgeAskDoctor, @NonNull AppCompatImageView badgeOneMinDoctor,
      @NonNull Barrier barrierImage, @NonNull AppCompatTextView doctorCareer,
      @NonNull AppCompatTextView doctorHospitalInfo, @NonNull AppCompatTextView doctorName,
      @NonNull CircleImageView doctorThumbnail, @NonNull AppCompatImageView goSearchDoctorDetail,
      @NonNull MaterialCardView goSearchDoctorDetailContainer, @NonNull ProfileView profileView,
      @NonNull AppCompatTextView qnaDoctorAnswerText, @NonNull AppCompatTextView qnaDoctorAnswerTitle) {
    this.rootView = rootView;
    this.badgeAskDoctor = badgeAskDoctor;
    this.badgeOneMinDoctor = badgeOneMinDoctor;
    this.barrierImage = barrierImage;
    this.doctorCareer = doctorCareer;
    this.doctorHospitalInfo = doctorHospitalInfo;
    this.doctorName = doctorName;
    this.doctorThumbnail = doctorThumbnail;
    this.goSearchDoctorDetail = goSearchDoctorDetail;
    this.goSearchDoctorDetailContainer = goSearchDoctorDetailContainer;
    this.profileView = profileView;
    this.qnaDoctorAnswerText = qnaDoctorAnswerText;
    this.qnaDoctorAnswerTitle = qnaDoctorAnswerTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderQnaDoctorAnswerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderQnaDoctorAnswerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only informs the layout parameters. Attaching
    // happens below through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_qna_doctor_answer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderQnaDoctorAnswerDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block and skips the return, so control reaches the throw
    // below with id still set to the view that was not found. The twelve lookups run in field
    // order, and the first gap stops the rest from being tried.
    missingId: {
      id = R.id.badge_ask_doctor;
      AppCompatImageView badgeAskDoctor = ViewBindings.findChildViewById(rootView, id);
      if (badgeAskDoctor == null) {
        break missingId;
      }

      id = R.id.badge_one_min_doctor;
      AppCompatImageView badgeOneMinDoctor = ViewBindings.findChildViewById(rootView, id);
      if (badgeOneMinDoctor == null) {
        break missingId;
      }

      id = R.id.barrier_image;
      // The result is checked only for null. A view found under barrier_image that is not a
      // Barrier makes the assignment throw ClassCastException instead of the missing-view error.
      Barrier barrierImage = ViewBindings.findChildViewById(rootView, id);
      if (barrierImage == null) {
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

      id = R.id.go_search_doctor_detail;
      AppCompatImageView goSearchDoctorDetail = ViewBindings.findChildViewById(rootView, id);
      if (goSearchDoctorDetail == null) {
        break missingId;
      }

      id = R.id.go_search_doctor_detail_container;
      MaterialCardView goSearchDoctorDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (goSearchDoctorDetailContainer == null) {
        break missingId;
      }

      id = R.id.profile_view;
      ProfileView profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.qna_doctor_answer_text;
      AppCompatTextView qnaDoctorAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (qnaDoctorAnswerText == null) {
        break missingId;
      }

      id = R.id.qna_doctor_answer_title;
      AppCompatTextView qnaDoctorAnswerTitle = ViewBindings.findChildViewById(rootView, id);
      if (qnaDoctorAnswerTitle == null) {
        break missingId;
      }

      // The root cast is unchecked, so bind must be given a LinearLayoutCompat or it throws
      // ClassCastException after all lookups pass.
      return new ViewholderQnaDoctorAnswerDetailBinding((LinearLayoutCompat) rootView, badgeAskDoctor,
          badgeOneMinDoctor, barrierImage, doctorCareer, doctorHospitalInfo, doctorName,
          doctorThumbnail, goSearchDoctorDetail, goSearchDoctorDetailContainer, profileView,
          qnaDoctorAnswerText, qnaDoctorAnswerTitle);
    }
    // The message carries the full resource name, for example one ending in id/profile_view when
    // only that lookup failed, which ties the failure back to the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
