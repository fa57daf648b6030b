/*
 * Binds one like-user row: a level text, a name text and a round-rect profile image under a
 * LinearLayout root. inflate creates the row from its layout, and bind resolves the three children
 * by ID. A binding is returned only when each child exists and has the declared type.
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
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderLikeUserCellBinding implements ViewBinding {
  /**
   * The row root is obtained by a cast, not by an ID lookup, so it has no entry in the
   * missing-view checks.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RoundRectImageView profileImage;

  private ViewholderLikeUserCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView levelText, @NonNull TextView nameText,
      @NonNull RoundRectImageView profileImage) {
    this.rootView = rootView;
    this.levelText = levelText;
    this.nameText = nameText;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderLikeUserCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderLikeUserCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params but is not attached to here, so the value handed to bind is
    // the row root, not parent.
    View root = inflater.inflate(R.layout.viewholder_like_user_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderLikeUserCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.level_text;
      // The generic result is cast to TextView at this assignment. A view with this ID but an
      // unrelated type therefore throws ClassCastException instead of breaking out of the block.
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profile_image;
      RoundRectImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      return new ViewholderLikeUserCellBinding((LinearLayout) rootView, levelText, nameText,
          profileImage);
    }
    // The message is built from the resource name of the last ID tried. For example, it ends in
    // id/profile_image when only the image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
