/*
 * Holds typed references to the views of the dialog_doctor_beauty_concern_bottom_sheet layout, so
 * callers need no findViewById calls. Either inflate overload creates the layout and hands its
 * root to bind. bind can also take a root inflated elsewhere: it looks up six child views by id
 * and builds the instance through the private constructor. Once built, every field is final and
 * set, and getRoot returns the ConstraintLayout the others hang under.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class DialogDoctorBeautyConcernBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final MaterialCardView lottieContainer;

  @NonNull
  public final AppCompatTextView newBadge;

  @NonNull
  public final RoundRectButton ok;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only bind calls this, and only after each view has been found, so no field is ever null.
   */
  private DialogDoctorBeautyConcernBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView description, @NonNull LottieAnimationView lottie,
      @NonNull MaterialCardView lottieContainer, @NonNull AppCompatTextView newBadge,
      @NonNull RoundRectButton ok, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.lottie = lottie;
    this.lottieContainer = lottieContainer;
    this.newBadge = newBadge;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDoctorBeautyConcernBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDoctorBeautyConcernBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent generate the root's layout params, while
    // inflate still returns the layout root rather than parent, which is what bind needs.
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.dialog_doctor_beauty_concern_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDoctorBeautyConcernBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in constructor order and stop at the first miss: if lottie and ok were both
    // absent, only lottie is reported.
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.lottie_container;
      MaterialCardView lottieContainer = ViewBindings.findChildViewById(rootView, id);
      if (lottieContainer == null) {
        break missingId;
      }

      id = R.id.new_badge;
      AppCompatTextView newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.ok;
      RoundRectButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogDoctorBeautyConcernBottomSheetBinding((ConstraintLayout) rootView,
          description, lottie, lottieContainer, newBadge, ok, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
