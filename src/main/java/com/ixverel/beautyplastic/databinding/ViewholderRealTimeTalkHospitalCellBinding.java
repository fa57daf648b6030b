/*
 * Binds the viewholder_real_time_talk_hospital_cell layout: a ConstraintLayout root with a
 * barrier, a hospital image, a type badge and three text views. inflate creates the layout,
 * optionally attaches it, and passes it to bind. bind looks up the six children by ID one after
 * another, and either returns a binding holding all of them or throws a NullPointerException that
 * names the first ID it could not find.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ViewholderRealTimeTalkHospitalCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper used for positioning; bound and required like the visible children.
   */
  @NonNull
  public final Barrier barrierImage;

  @NonNull
  public final RoundRectImageView realTimeTalkHospitalImage;

  @NonNull
  public final AppCompatTextView realTimeTalkHospitalInfo;

  @NonNull
  public final AppCompatTextView realTimeTalkHospitalName;

  /**
   * Typed as RoundRectTextView, so the view under this ID must be that class or a subclass for the
   * lookup to succeed.
   */
  @NonNull
  public final RoundRectTextView realTimeTalkHospitalTypeBadge;

  @NonNull
  public final AppCompatTextView realTimeTalkInfo;

  private ViewholderRealTimeTalkHospitalCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierImage, @NonNull RoundRectImageView realTimeTalkHospitalImage,
      @NonNull AppCompatTextView realTimeTalkHospitalInfo,
      @NonNull AppCompatTextView realTimeTalkHospitalName,
      @NonNull RoundRectTextView realTimeTalkHospitalTypeBadge,
      @NonNull AppCompatTextView realTimeTalkInfo) {
    this.rootView = rootView;
    this.barrierImage = barrierImage;
    this.realTimeTalkHospitalImage = realTimeTalkHospitalImage;
    this.realTimeTalkHospitalInfo = realTimeTalkHospitalInfo;
    this.realTimeTalkHospitalName = realTimeTalkHospitalName;
    this.realTimeTalkHospitalTypeBadge = realTimeTalkHospitalTypeBadge;
    this.realTimeTalkInfo = realTimeTalkInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRealTimeTalkHospitalCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRealTimeTalkHospitalCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_real_time_talk_hospital_cell, parent, false);
    // Setting attachToParent with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRealTimeTalkHospitalCellBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its ID in id for the error below.
    int id;
    // Breaking out of this labeled block skips the return below and lands on the error path with
    // id still set.
    missingId: {
      id = R.id.barrier_image;
      // A null here means no view under rootView has the ID; the check must come before the next
      // assignment overwrites id.
      Barrier barrierImage = ViewBindings.findChildViewById(rootView, id);
      if (barrierImage == null) {
        break missingId;
      }

      id = R.id.real_time_talk_hospital_image;
      RoundRectImageView realTimeTalkHospitalImage = ViewBindings.findChildViewById(rootView, id);
      if (realTimeTalkHospitalImage == null) {
        break missingId;
      }

      id = R.id.real_time_talk_hospital_info;
      AppCompatTextView realTimeTalkHospitalInfo = ViewBindings.findChildViewById(rootView, id);
      if (realTimeTalkHospitalInfo == null) {
        break missingId;
      }

      id = R.id.real_time_talk_hospital_name;
      AppCompatTextView realTimeTalkHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (realTimeTalkHospitalName == null) {
        break missingId;
      }

      id = R.id.real_time_talk_hospital_type_badge;
      RoundRectTextView realTimeTalkHospitalTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (realTimeTalkHospitalTypeBadge == null) {
        break missingId;
      }

      id = R.id.real_time_talk_info;
      AppCompatTextView realTimeTalkInfo = ViewBindings.findChildViewById(rootView, id);
      if (realTimeTalkInfo == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the cast requires a ConstraintLayout
      // root.
      return new ViewholderRealTimeTalkHospitalCellBinding((ConstraintLayout) rootView, barrierImage,
          realTimeTalkHospitalImage, realTimeTalkHospitalInfo, realTimeTalkHospitalName,
          realTimeTalkHospitalTypeBadge, realTimeTalkInfo);
    }
    // Example: if real_time_talk_hospital_type_badge is missing, the first four lookups pass, id
    // holds that ID, and getResourceName turns it into its full package:type/entry name for the
    // message. Later IDs are never checked, so several missing views still yield one message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
