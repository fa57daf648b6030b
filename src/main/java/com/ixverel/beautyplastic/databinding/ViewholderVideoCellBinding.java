/*
 * Wraps the video cell row layout and exposes a divider view and a VideoItemView as final fields.
 * inflate builds the layout and delegates to bind, which requires both children and casts the root
 * to LinearLayout before it constructs the binding.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.VideoItemView;

public final class ViewholderVideoCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any class with id div satisfies the lookup.
   */
  @NonNull
  public final View div;

  @NonNull
  public final VideoItemView videoItem;

  private ViewholderVideoCellBinding(@NonNull LinearLayout rootView, @NonNull View div,
      @NonNull VideoItemView videoItem) {
    this.rootView = rootView;
    this.div = div;
    this.videoItem = videoItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderVideoCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderVideoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. The root is attached only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_video_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * div is checked before video_item, so a layout lacking both reports div.
   */
  @NonNull
  public static ViewholderVideoCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.video_item;
      VideoItemView videoItem = ViewBindings.findChildViewById(rootView, id);
      if (videoItem == null) {
        break missingId;
      }

      return new ViewholderVideoCellBinding((LinearLayout) rootView, div, videoItem);
    }
    // e.g. "Missing required view with ID: com.ixverel.beautyplastic:id/video_item".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
