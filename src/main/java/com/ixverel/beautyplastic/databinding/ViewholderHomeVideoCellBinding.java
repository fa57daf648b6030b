/*
 * Both inflate overloads end in bind, which fetches the button, the inner layout, the divider and
 * the video item in that order, then builds the binding from them and the root. Lookup stops at
 * the first id with no view, and bind throws a NullPointerException naming it, so every public
 * field is non-null once construction succeeds.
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
import com.ixverel.beautyplastic.view.custom.VideoItemView;

/**
 * Binding for viewholder_home_video_cell: typed references to the views the holder looks up, found once in bind.
 */
public final class ViewholderHomeVideoCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView popularVideoButton;

  @NonNull
  public final LinearLayout popularVideoLayout;

  @NonNull
  public final View videoDiv;

  @NonNull
  public final VideoItemView videoItem;

  private ViewholderHomeVideoCellBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView popularVideoButton, @NonNull LinearLayout popularVideoLayout, @NonNull View videoDiv, @NonNull VideoItemView videoItem) {
    this.rootView = rootView;
    this.popularVideoButton = popularVideoButton;
    this.popularVideoLayout = popularVideoLayout;
    this.videoDiv = videoDiv;
    this.videoItem = videoItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHomeVideoCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHomeVideoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching is done by hand below, so the inflated
    // root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.viewholder_home_video_cell, parent, false);
    // With attachToParent true, parent must not be null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHomeVideoCellBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the view that was not found. For example, a missing video_div
    // ends the search before video_item is looked up.
    missingId: {
      id = R.id.popular_video_button;
      AppCompatTextView popularVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (popularVideoButton == null) {
        break missingId;
      }

      id = R.id.popular_video_layout;
      LinearLayout popularVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (popularVideoLayout == null) {
        break missingId;
      }

      id = R.id.video_div;
      // video_div is typed as a plain View, so any view class with that id satisfies it.
      View videoDiv = ViewBindings.findChildViewById(rootView, id);
      if (videoDiv == null) {
        break missingId;
      }

      id = R.id.video_item;
      VideoItemView videoItem = ViewBindings.findChildViewById(rootView, id);
      if (videoItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ViewholderHomeVideoCellBinding((LinearLayout) rootView, popularVideoButton, popularVideoLayout, videoDiv, videoItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
