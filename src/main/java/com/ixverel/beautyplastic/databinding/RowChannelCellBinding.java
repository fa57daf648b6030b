/*
 * Binds a channel cell: a LinearLayout root with a thumbnail of the GlideImageView type and a text
 * view. The inflate overloads build the root, optionally attach it, then call bind. bind resolves
 * the thumbnail and the text by id, in that order. It returns a binding whose fields refer to the
 * views of the inflated tree.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class RowChannelCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as GlideImageView, so the iv_thumb view in the layout must be that class or a subclass,
   * or the assignment from the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final GlideImageView ivThumb;

  @NonNull
  public final TextView tvText;

  private RowChannelCellBinding(@NonNull LinearLayout rootView, @NonNull GlideImageView ivThumb,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChannelCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached cell with no parent's layout parameters applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChannelCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters here. Attaching happens through addView,
    // which needs parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.row_channel_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowChannelCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id holds the one that was not found.
    int id;
    missingId: {
      // If both children are missing, the exception names iv_thumb, because it is searched first.
      id = R.id.iv_thumb;
      GlideImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups succeed.
      return new RowChannelCellBinding((LinearLayout) rootView, ivThumb, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
