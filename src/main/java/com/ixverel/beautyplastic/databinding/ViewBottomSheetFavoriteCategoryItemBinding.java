/*
 * Binds the view_bottom_sheet_favorite_category_item layout, a ConstraintLayout root with two
 * CircleImageViews, a RoundRectImageView, a MaterialCardView and a text label. The inflate
 * overloads inflate that layout and pass the root to bind, which resolves all five children by ID
 * in declaration order and fails on the first one it cannot find. The fields are final, so a
 * binding stays tied to the view tree it was built from.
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

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewBottomSheetFavoriteCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView deleteFavoriteCategory;

  @NonNull
  public final CircleImageView favoriteCategory;

  @NonNull
  public final RoundRectImageView tabImage;

  @NonNull
  public final MaterialCardView tabImageBackground;

  @NonNull
  public final AppCompatTextView tabText;

  private ViewBottomSheetFavoriteCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView deleteFavoriteCategory, @NonNull CircleImageView favoriteCategory,
      @NonNull RoundRectImageView tabImage, @NonNull MaterialCardView tabImageBackground,
      @NonNull AppCompatTextView tabText) {
    this.rootView = rootView;
    this.deleteFavoriteCategory = deleteFavoriteCategory;
    this.favoriteCategory = favoriteCategory;
    this.tabImage = tabImage;
    this.tabImageBackground = tabImageBackground;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomSheetFavoriteCategoryItemBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first child view that is not found.
    int id;
    missingId: {
      // Checks run in declaration order, so if both circle images are missing the message names
      // delete_favorite_category.
      id = R.id.delete_favorite_category;
      CircleImageView deleteFavoriteCategory = ViewBindings.findChildViewById(rootView, id);
      if (deleteFavoriteCategory == null) {
        break missingId;
      }

      id = R.id.favorite_category;
      CircleImageView favoriteCategory = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCategory == null) {
        break missingId;
      }

      id = R.id.tab_image;
      // RoundRectImageView is required by type; a plain ImageView with this ID throws
      // ClassCastException on assignment.
      RoundRectImageView tabImage = ViewBindings.findChildViewById(rootView, id);
      if (tabImage == null) {
        break missingId;
      }

      id = R.id.tab_image_background;
      MaterialCardView tabImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (tabImageBackground == null) {
        break missingId;
      }

      id = R.id.tab_text;
      AppCompatTextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // The root is cast without a check, so bind needs a ConstraintLayout root.
      return new ViewBottomSheetFavoriteCategoryItemBinding((ConstraintLayout) rootView, deleteFavoriteCategory,
          favoriteCategory, tabImage, tabImageBackground, tabText);
    }
    // id names whichever lookup failed, for example tab_text if only the label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBottomSheetFavoriteCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent means layout params from the root's XML are not applied until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomSheetFavoriteCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_bottom_sheet_favorite_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
