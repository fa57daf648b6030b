/*
 * Binds an attached-photo row: a RelativeLayout root holding a delete button, a rounded thumbnail
 * and a progress bar. Inflation creates the root, optionally adds it to a parent, and passes it to
 * bind. bind finds the three children by id in a fixed order. It produces a binding only when all
 * three exist; otherwise the first missing id's resource name goes into a NullPointerException.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class RowPhotoAttachBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final RoundRectImageView ivThumb;

  @NonNull
  public final ProgressBar progress;

  private RowPhotoAttachBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton deleteButton, @NonNull RoundRectImageView ivThumb,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.ivThumb = ivThumb;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPhotoAttachBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row without parent layout parameters, so the caller decides where
    // getRoot() is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPhotoAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.row_photo_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPhotoAttachBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id holds the one that was not found.
    int id;
    missingId: {
      // Order matters only for the error message. With delete_button and progress both absent, the
      // exception names delete_button.
      id = R.id.delete_button;
      AppCompatImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      // The assignment to RoundRectImageView throws ClassCastException if iv_thumb in this layout
      // is a different view class.
      RoundRectImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children are found. A root of
      // another type throws ClassCastException.
      return new RowPhotoAttachBinding((RelativeLayout) rootView, deleteButton, ivThumb, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
