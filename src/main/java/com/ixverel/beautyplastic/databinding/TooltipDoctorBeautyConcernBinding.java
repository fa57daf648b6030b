/*
 * Inflates tooltip_doctor_beauty_concern and binds its ConstraintLayout root and two required
 * AppCompatImageViews. Construction always runs through bind, which finds close first and tail
 * second, then passes both to the private constructor. No listener or image is set here; callers
 * use the public fields. A layout missing either id causes bind to throw a NullPointerException
 * naming the first one not found.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

/** @noinspection unused*/
public final class TooltipDoctorBeautyConcernBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatImageView tail;

  private TooltipDoctorBeautyConcernBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull AppCompatImageView tail) {
    this.rootView = rootView;
    this.close = close;
    this.tail = tail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipDoctorBeautyConcernBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipDoctorBeautyConcernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params, with attachToRoot false. The root is
    // added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.tooltip_doctor_beauty_concern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipDoctorBeautyConcernBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tail;
      AppCompatImageView tail = ViewBindings.findChildViewById(rootView, id);
      if (tail == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown. Both children have already been confirmed non-null at this
      // point.
      return new TooltipDoctorBeautyConcernBinding((ConstraintLayout) rootView, close, tail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
