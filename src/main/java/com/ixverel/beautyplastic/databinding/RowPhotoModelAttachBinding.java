/*
 * Binds a photo slot row with a RelativeLayout root, an empty-state image, a rounded thumbnail, a
 * delete area and a position label. The inflate overloads create the root and send it to bind.
 * bind looks up four children by id and uses the root itself for the photo layout field. As a
 * result, getRoot() and relPhotoLayout refer to the same view, so changes made through either
 * field affect one object.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class RowPhotoModelAttachBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final RoundRectImageView ivThumb;

  @NonNull
  public final RelativeLayout relDelete;

  /**
   * Not looked up by id: bind assigns the root here, so this always equals getRoot().
   */
  @NonNull
  public final RelativeLayout relPhotoLayout;

  @NonNull
  public final TextView tvPosition;

  private RowPhotoModelAttachBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivEmpty, @NonNull RoundRectImageView ivThumb,
      @NonNull RelativeLayout relDelete, @NonNull RelativeLayout relPhotoLayout,
      @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.ivThumb = ivThumb;
    this.relDelete = relDelete;
    this.relPhotoLayout = relPhotoLayout;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPhotoModelAttachBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, giving a detached row whose XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPhotoModelAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.row_photo_model_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPhotoModelAttachBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id holds the one that was not found.
    int id;
    missingId: {
      // Checked in the order iv_empty, iv_thumb, rel_delete, tv_position. The first missing one
      // ends the search and is the one named in the exception.
      id = R.id.iv_empty;
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      RoundRectImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.rel_delete;
      RelativeLayout relDelete = ViewBindings.findChildViewById(rootView, id);
      if (relDelete == null) {
        break missingId;
      }

      // The photo layout is the root view itself.
      RelativeLayout relPhotoLayout = (RelativeLayout) rootView;

      // Searched after the root cast above, so a root that is not a RelativeLayout throws
      // ClassCastException before tv_position is ever looked up.
      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. Both casts yield the same object that was
      // passed to bind.
      return new RowPhotoModelAttachBinding((RelativeLayout) rootView, ivEmpty, ivThumb, relDelete,
          relPhotoLayout, tvPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
