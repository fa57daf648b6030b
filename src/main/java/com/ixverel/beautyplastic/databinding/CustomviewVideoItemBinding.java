/*
 * Binds the customview_video_item layout: a RelativeLayout root with four TextViews and a
 * GlideImageView for the thumbnail. inflate creates the layout and sends its root to bind. bind
 * can also be called on an existing view. bind resolves all five children by id in a fixed order.
 * If any child is missing it throws a NullPointerException naming the first absent id, so callers
 * that get a binding can use every field without null checks.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class CustomviewVideoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView playTimeText;

  /**
   * Declared as the app's GlideImageView, so the view with id thumbnail_image must be of that
   * class (or a subclass) in the layout.
   */
  @NonNull
  public final GlideImageView thumbnailImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView viewCountText;

  /**
   * Private so that instances are built only by bind, after every child has been resolved from the
   * same root.
   */
  private CustomviewVideoItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView descText,
      @NonNull TextView playTimeText, @NonNull GlideImageView thumbnailImage,
      @NonNull TextView titleText, @NonNull TextView viewCountText) {
    this.rootView = rootView;
    this.descText = descText;
    this.playTimeText = playTimeText;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
    this.viewCountText = viewCountText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached item with no parent layout params; the caller must add it to a view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the item's own root, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.customview_video_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewVideoItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error names the first missing view.
    int id;
    // Lookups go desc_text, play_time_text, thumbnail_image, title_text, view_count_text. If both
    // thumbnail_image and title_text are missing, the message names thumbnail_image, the earlier
    // of the two.
    missingId: {
      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.play_time_text;
      TextView playTimeText = ViewBindings.findChildViewById(rootView, id);
      if (playTimeText == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      GlideImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_count_text;
      TextView viewCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewCountText == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeed. The cast to RelativeLayout throws
      // ClassCastException if the root is of another type.
      return new CustomviewVideoItemBinding((RelativeLayout) rootView, descText, playTimeText,
          thumbnailImage, titleText, viewCountText);
    }
    // id still holds the failed lookup's id. getResourceName gives a name such as
    // com.ixverel.beautyplastic:id/desc_text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
