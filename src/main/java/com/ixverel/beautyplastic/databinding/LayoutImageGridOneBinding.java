/*
 * Binds the layout_image_grid_one card to typed references: a CardView root holding one
 * GlideImageView and one TextView. inflate turns the layout resource into views and passes the
 * root to bind. bind finds both children by ID or throws naming the first missing one, and getRoot
 * returns the card.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class LayoutImageGridOneBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final GlideImageView oneGridImage;

  @NonNull
  public final TextView oneSurgeryText;

  private LayoutImageGridOneBinding(@NonNull CardView rootView,
      @NonNull GlideImageView oneGridImage, @NonNull TextView oneSurgeryText) {
    this.rootView = rootView;
    this.oneGridImage = oneGridImage;
    this.oneSurgeryText = oneSurgeryText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageGridOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageGridOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. The root is added to parent
    // afterwards, and only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_image_grid_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageGridOneBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves it at the missing view. If
    // one_grid_image is present but one_surgery_text is absent, the message names
    // one_surgery_text.
    missingId: {
      id = R.id.one_grid_image;
      GlideImageView oneGridImage = ViewBindings.findChildViewById(rootView, id);
      if (oneGridImage == null) {
        break missingId;
      }

      id = R.id.one_surgery_text;
      TextView oneSurgeryText = ViewBindings.findChildViewById(rootView, id);
      if (oneSurgeryText == null) {
        break missingId;
      }

      // Both children were found at this point, but the cast still throws ClassCastException if
      // the root given to bind is not a CardView.
      return new LayoutImageGridOneBinding((CardView) rootView, oneGridImage, oneSurgeryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
