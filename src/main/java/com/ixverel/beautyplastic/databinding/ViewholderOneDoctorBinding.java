/*
 * Wraps the views of the viewholder_one_doctor layout in one object, so callers reach the like,
 * scrap, share, thumbnail, title, underline and video-info views through typed fields instead of
 * repeated lookups. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each child by id, throws at the first one that is absent, and otherwise builds the binding
 * through the private constructor. The fields are final and set once, so a binding stays tied to
 * the single root it was built from.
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
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ViewholderOneDoctorBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose ConstraintLayout return type lets callers use
   * the root without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckableImageButton oneDoctorLike;

  @NonNull
  public final CheckableImageButton oneDoctorScrap;

  @NonNull
  public final AppCompatImageView oneDoctorShare;

  @NonNull
  public final GlideImageView oneDoctorThumbnail;

  @NonNull
  public final AppCompatTextView oneDoctorTitle;

  @NonNull
  public final View oneDoctorTitleUnderLine;

  @NonNull
  public final AppCompatTextView oneDoctorVideoInfo;

  private ViewholderOneDoctorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableImageButton oneDoctorLike,
      @NonNull CheckableImageButton oneDoctorScrap,
      @NonNull AppCompatImageView oneDoctorShare, @NonNull GlideImageView oneDoctorThumbnail,
      @NonNull AppCompatTextView oneDoctorTitle, @NonNull View oneDoctorTitleUnderLine,
      @NonNull AppCompatTextView oneDoctorVideoInfo) {
    this.rootView = rootView;
    this.oneDoctorLike = oneDoctorLike;
    this.oneDoctorScrap = oneDoctorScrap;
    this.oneDoctorShare = oneDoctorShare;
    this.oneDoctorThumbnail = oneDoctorThumbnail;
    this.oneDoctorTitle = oneDoctorTitle;
    this.oneDoctorTitleUnderLine = oneDoctorTitleUnderLine;
    this.oneDoctorVideoInfo = oneDoctorVideoInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderOneDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false returns a detached root, and the inflater ignores the root's
    // own layout attributes because there is no parent to resolve them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderOneDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it, and
    // attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_one_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderOneDoctorBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a failed lookup that breaks out of this labelled block
    // leaves id naming the missing view; views are checked in this fixed order and only the first
    // absent one is reported.
    missingId: {
      id = R.id.one_doctor_like;
      CheckableImageButton oneDoctorLike = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorLike == null) {
        break missingId;
      }

      id = R.id.one_doctor_scrap;
      CheckableImageButton oneDoctorScrap = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorScrap == null) {
        break missingId;
      }

      id = R.id.one_doctor_share;
      AppCompatImageView oneDoctorShare = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorShare == null) {
        break missingId;
      }

      id = R.id.one_doctor_thumbnail;
      GlideImageView oneDoctorThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorThumbnail == null) {
        break missingId;
      }

      id = R.id.one_doctor_title;
      AppCompatTextView oneDoctorTitle = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorTitle == null) {
        break missingId;
      }

      id = R.id.one_doctor_title_under_line;
      View oneDoctorTitleUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorTitleUnderLine == null) {
        break missingId;
      }

      id = R.id.one_doctor_video_info;
      AppCompatTextView oneDoctorVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorVideoInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new ViewholderOneDoctorBinding((ConstraintLayout) rootView, oneDoctorLike,
          oneDoctorScrap, oneDoctorShare, oneDoctorThumbnail, oneDoctorTitle,
          oneDoctorTitleUnderLine, oneDoctorVideoInfo);
    }
    // Example: if one_doctor_scrap is absent, id still holds R.id.one_doctor_scrap, and
    // getResourceName turns it into a package:type/entry name ending in id/one_doctor_scrap for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
