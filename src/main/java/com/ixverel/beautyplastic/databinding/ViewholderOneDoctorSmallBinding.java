/*
 * Binds the viewholder_one_doctor_small layout, with a category text, circular thumbnail, play
 * icon, title and video-info text, into typed final fields. inflate builds the view tree and hands
 * it to bind. bind finds the five children by id in a fixed order, reports the first absent one by
 * its resource name in a NullPointerException, and otherwise returns a binding whose fields are
 * all non-null.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;

public final class ViewholderOneDoctorSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView oneDoctorCategory;

  @NonNull
  public final CircleImageView oneDoctorCircleThumbnail;

  @NonNull
  public final AppCompatImageView oneDoctorPlayIcon;

  @NonNull
  public final AppCompatTextView oneDoctorTitle;

  @NonNull
  public final AppCompatTextView oneDoctorVideoInfo;

  /**
   * Private, so callers must go through bind, which checks that every view exists before
   * constructing.
   */
  private ViewholderOneDoctorSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView oneDoctorCategory,
      @NonNull CircleImageView oneDoctorCircleThumbnail,
      @NonNull AppCompatImageView oneDoctorPlayIcon, @NonNull AppCompatTextView oneDoctorTitle,
      @NonNull AppCompatTextView oneDoctorVideoInfo) {
    this.rootView = rootView;
    this.oneDoctorCategory = oneDoctorCategory;
    this.oneDoctorCircleThumbnail = oneDoctorCircleThumbnail;
    this.oneDoctorPlayIcon = oneDoctorPlayIcon;
    this.oneDoctorTitle = oneDoctorTitle;
    this.oneDoctorVideoInfo = oneDoctorVideoInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderOneDoctorSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned detached, and its own layout attributes are ignored
    // by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderOneDoctorSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to resolve layout attributes; attaching happens below by hand, so
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_one_doctor_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderOneDoctorSmallBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when one fails and breaks out of this labelled block,
    // the code after it knows exactly which view was missing.
    missingId: {
      id = R.id.one_doctor_category;
      AppCompatTextView oneDoctorCategory = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorCategory == null) {
        break missingId;
      }

      id = R.id.one_doctor_circle_thumbnail;
      CircleImageView oneDoctorCircleThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorCircleThumbnail == null) {
        break missingId;
      }

      id = R.id.one_doctor_play_icon;
      AppCompatImageView oneDoctorPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorPlayIcon == null) {
        break missingId;
      }

      // one_doctor_title and one_doctor_video_info are also looked up by
      // ViewholderOneDoctorBinding, but each lookup is confined to its own rootView, so the ids do
      // not clash.
      id = R.id.one_doctor_title;
      AppCompatTextView oneDoctorTitle = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorTitle == null) {
        break missingId;
      }

      id = R.id.one_doctor_video_info;
      AppCompatTextView oneDoctorVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorVideoInfo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewholderOneDoctorSmallBinding((ConstraintLayout) rootView, oneDoctorCategory,
          oneDoctorCircleThumbnail, oneDoctorPlayIcon, oneDoctorTitle, oneDoctorVideoInfo);
    }
    // Example: if one_doctor_play_icon is absent, id holds that id, and getResourceName yields a
    // name ending in id/one_doctor_play_icon for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
