/*
 * Holds typed references to the eight child views of the viewholder_doctor_qna_list layout, whose
 * root, unlike the other bindings here, is a LinearLayout. Both inflate methods end in bind, which
 * can also wrap a tree inflated elsewhere. bind resolves each id under the root and either
 * constructs the object with all eight views or throws, naming the first missing id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CircleImageView;

public final class ViewholderDoctorQnaListBinding implements ViewBinding {
  /**
   * A LinearLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain View; only View methods apply without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView doctorCareer;

  @NonNull
  public final AppCompatTextView doctorName;

  /**
   * A ConstraintLayout below the root; the views after it are still looked up from the root, and
   * the search reaches them at any depth.
   */
  @NonNull
  public final ConstraintLayout doctorProfileBox;

  @NonNull
  public final CircleImageView doctorProfileImage;

  @NonNull
  public final AppCompatTextView doctorSubjects;

  @NonNull
  public final AppCompatTextView hospitalName;

  @NonNull
  public final BadgeTextView rankingBadge;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ViewholderDoctorQnaListBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull AppCompatTextView doctorCareer, @NonNull AppCompatTextView doctorName,
      @NonNull ConstraintLayout doctorProfileBox, @NonNull CircleImageView doctorProfileImage,
      @NonNull AppCompatTextView doctorSubjects, @NonNull AppCompatTextView hospitalName,
      @NonNull BadgeTextView rankingBadge) {
    this.rootView = rootView;
    this.divider = divider;
    this.doctorCareer = doctorCareer;
    this.doctorName = doctorName;
    this.doctorProfileBox = doctorProfileBox;
    this.doctorProfileImage = doctorProfileImage;
    this.doctorSubjects = doctorSubjects;
    this.hospitalName = hospitalName;
    this.rankingBadge = rankingBadge;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderDoctorQnaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attach false, the only combination that works without a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderDoctorQnaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here; passing false keeps the return value the layout's
    // root, which bind expects.
    View root = inflater.inflate(R.layout.viewholder_doctor_qna_list, parent, false);
    // parent must be non-null for this branch, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderDoctorQnaListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Each lookup that finds nothing breaks to the throw below; only success on all eight returns
    // from inside.
    missingId: {
      // divider is checked first, so a tree lacking every id reports divider in the exception.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.doctor_career;
      AppCompatTextView doctorCareer = ViewBindings.findChildViewById(rootView, id);
      if (doctorCareer == null) {
        break missingId;
      }

      id = R.id.doctor_name;
      AppCompatTextView doctorName = ViewBindings.findChildViewById(rootView, id);
      if (doctorName == null) {
        break missingId;
      }

      id = R.id.doctor_profile_box;
      ConstraintLayout doctorProfileBox = ViewBindings.findChildViewById(rootView, id);
      if (doctorProfileBox == null) {
        break missingId;
      }

      id = R.id.doctor_profile_image;
      CircleImageView doctorProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (doctorProfileImage == null) {
        break missingId;
      }

      id = R.id.doctor_subjects;
      AppCompatTextView doctorSubjects = ViewBindings.findChildViewById(rootView, id);
      if (doctorSubjects == null) {
        break missingId;
      }

      id = R.id.hospital_name;
      AppCompatTextView hospitalName = ViewBindings.findChildViewById(rootView, id);
      if (hospitalName == null) {
        break missingId;
      }

      id = R.id.ranking_badge;
      BadgeTextView rankingBadge = ViewBindings.findChildViewById(rootView, id);
      if (rankingBadge == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ViewholderDoctorQnaListBinding((LinearLayout) rootView, divider, doctorCareer,
          doctorName, doctorProfileBox, doctorProfileImage, doctorSubjects, hospitalName,
          rankingBadge);
    }
    // Turns the failing id into its resource name, ending in id/divider in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
