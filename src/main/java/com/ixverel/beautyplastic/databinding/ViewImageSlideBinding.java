/*
 * Binds an image slide layout: a ConstraintLayout root holding a rounded image, a tinted text view
 * and a plain view. Either inflate overload produces the tree and defers to bind. bind resolves
 * the three children in a fixed order and returns them in one binding, or throws naming the first
 * ID it could not find.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class ViewImageSlideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCompatTint blindView;

  /**
   * This field is typed only as View, so callers get just the base View API for this child, such
   * as visibility and background.
   */
  @NonNull
  public final View blindViewBg;

  @NonNull
  public final RoundRectImageView roundedimageviewImage;

  private ViewImageSlideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCompatTint blindView, @NonNull View blindViewBg,
      @NonNull RoundRectImageView roundedimageviewImage) {
    this.rootView = rootView;
    this.blindView = blindView;
    this.blindViewBg = blindViewBg;
    this.roundedimageviewImage = roundedimageviewImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false; attaching is done by addView below, so when
    // requested the view is already in the parent before bind runs.
    View root = inflater.inflate(R.layout.view_image_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageSlideBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared error path after it; reaching
    // the return means all three children were found.
    missingId: {
      id = R.id.blind_view;
      TextViewCompatTint blindView = ViewBindings.findChildViewById(rootView, id);
      if (blindView == null) {
        break missingId;
      }

      id = R.id.blind_view_bg;
      View blindViewBg = ViewBindings.findChildViewById(rootView, id);
      if (blindViewBg == null) {
        break missingId;
      }

      id = R.id.roundedimageview_image;
      RoundRectImageView roundedimageviewImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedimageviewImage == null) {
        break missingId;
      }

      return new ViewImageSlideBinding((ConstraintLayout) rootView, blindView, blindViewBg,
          roundedimageviewImage);
    }
    // The message uses the full resource name rather than the integer ID, so a missing
    // blind_view_bg, for example, is identifiable from the exception text alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
