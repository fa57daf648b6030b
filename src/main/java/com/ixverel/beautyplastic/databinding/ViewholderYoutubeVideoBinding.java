/*
 * Binds the viewholder_youtube_video layout, whose ConstraintLayout root holds a GlideImageView
 * thumbnail and an AppCompatTextView title. The two inflate overloads create the layout and pass
 * it to bind. bind finds both children by id, thumbnail first and title second, and builds the
 * binding only when both exist.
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

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ViewholderYoutubeVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled by bind from the child with id thumbnail_image. VoteEditCellBinding uses the same id
   * name, but each lookup searches only beneath its own root.
   */
  @NonNull
  public final GlideImageView thumbnailImage;

  @NonNull
  public final AppCompatTextView titleText;

  private ViewholderYoutubeVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlideImageView thumbnailImage, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderYoutubeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderYoutubeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation rather than by the inflater, so addView runs only
    // when requested, and the parent must be non-null in that case.
    View root = inflater.inflate(R.layout.viewholder_youtube_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderYoutubeVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.thumbnail_image;
      GlideImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ViewholderYoutubeVideoBinding((ConstraintLayout) rootView, thumbnailImage,
          titleText);
    }
    // e.g. "Missing required view with ID: com.ixverel.beautyplastic:id/title_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
