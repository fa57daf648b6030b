/*
 * Binds the block-user management layout, whose root is a LinearLayout, to four typed fields: a
 * RecyclerView plus the no_result_layout, no_result_image and no_result_text views. inflate builds
 * R.layout.activity_manage_block_user and passes its root to bind. bind resolves the ids in order
 * and constructs the binding only once all four are found. getRoot returns that same LinearLayout.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ActivityManageBlockUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView noResultImage;

  @NonNull
  public final RelativeLayout noResultLayout;

  @NonNull
  public final AppCompatTextView noResultText;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityManageBlockUserBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView noResultImage, @NonNull RelativeLayout noResultLayout,
      @NonNull AppCompatTextView noResultText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noResultImage = noResultImage;
    this.noResultLayout = noResultLayout;
    this.noResultText = noResultText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageBlockUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller places getRoot() into a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageBlockUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false for attachToRoot, this returns the layout root rather than parent; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_manage_block_user, parent, false);
    // A true flag requires a non-null parent, because addView on null throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageBlockUserBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      // The first lookup: if no_result_image and recycler_view are both absent, the message names
      // no_result_image.
      id = R.id.no_result_image;
      AppCompatImageView noResultImage = ViewBindings.findChildViewById(rootView, id);
      if (noResultImage == null) {
        break missingId;
      }

      id = R.id.no_result_layout;
      RelativeLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.no_result_text;
      AppCompatTextView noResultText = ViewBindings.findChildViewById(rootView, id);
      if (noResultText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, which happens only
      // after all four lookups succeed.
      return new ActivityManageBlockUserBinding((LinearLayout) rootView, noResultImage,
          noResultLayout, noResultText, recyclerView);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name, and that exception
    // would replace the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
