/*
 * Gives typed access to the seven child views of R.layout.viewholder_search_doctor_detail and its
 * LinearLayout root. inflate creates the tree and hands it to bind. bind resolves each ID in a
 * fixed order and builds the binding only when all seven are present. Otherwise it throws a
 * NullPointerException naming the first missing ID, so no field of a returned binding is null.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;

public final class ViewholderSearchDoctorDetailBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView answerText;

  @NonNull
  public final AppCompatTextView careerText;

  @NonNull
  public final CircleImageView circleimageviewDoctorProfile;

  @NonNull
  public final LinearLayout infoBox;

  @NonNull
  public final AppCompatTextView reviewText;

  @NonNull
  public final AppCompatTextView textviewDoctorNamePosition;

  @NonNull
  public final AppCompatTextView textviewDoctorSpecialties;

  /**
   * Private, so bind is the only caller, and it passes only views it has already found.
   */
  private ViewholderSearchDoctorDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView answerText, @NonNull AppCompatTextView careerText,
      @NonNull CircleImageView circleimageviewDoctorProfile, @NonNull LinearLayout infoBox,
      @NonNull AppCompatTextView reviewText, @NonNull AppCompatTextView textviewDoctorNamePosition,
      @NonNull AppCompatTextView textviewDoctorSpecialties) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.careerText = careerText;
    this.circleimageviewDoctorProfile = circleimageviewDoctorProfile;
    this.infoBox = infoBox;
    this.reviewText = reviewText;
    this.textviewDoctorNamePosition = textviewDoctorNamePosition;
    this.textviewDoctorSpecialties = textviewDoctorSpecialties;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchDoctorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchDoctorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params from that
    // parent. The manual addView below then requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.viewholder_search_doctor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchDoctorDetailBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a break from this block leaves id holding the ID of
    // the view that was not found. The order of the lookups decides which ID is reported when
    // several are missing.
    missingId: {
      id = R.id.answer_text;
      // findChildViewById searches below the root and returns null on no match. A match of another
      // view class fails the typed assignment with a ClassCastException.
      AppCompatTextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.career_text;
      AppCompatTextView careerText = ViewBindings.findChildViewById(rootView, id);
      if (careerText == null) {
        break missingId;
      }

      id = R.id.circleimageview_doctor_profile;
      CircleImageView circleimageviewDoctorProfile = ViewBindings.findChildViewById(rootView, id);
      if (circleimageviewDoctorProfile == null) {
        break missingId;
      }

      id = R.id.info_box;
      LinearLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.review_text;
      AppCompatTextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.textview_doctor_name_position;
      AppCompatTextView textviewDoctorNamePosition = ViewBindings.findChildViewById(rootView, id);
      if (textviewDoctorNamePosition == null) {
        break missingId;
      }

      id = R.id.textview_doctor_specialties;
      AppCompatTextView textviewDoctorSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (textviewDoctorSpecialties == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast requires the layout's root to be a
      // LinearLayout.
      return new ViewholderSearchDoctorDetailBinding((LinearLayout) rootView, answerText,
          careerText, circleimageviewDoctorProfile, infoBox, reviewText, textviewDoctorNamePosition,
          textviewDoctorSpecialties);
    }
    // Example: if career_text were absent, the answer_text lookup passes and the second lookup
    // breaks with id equal to R.id.career_text, so the message names id/career_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
