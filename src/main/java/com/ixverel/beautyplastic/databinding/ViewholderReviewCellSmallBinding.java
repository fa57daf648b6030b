/*
 * Gives typed access to the views of the viewholder_review_cell_small layout: a blind background
 * and text, body, category and info text, and a rounded review image. inflate creates the tree and
 * calls bind. bind finds each of the six children by id in a fixed sequence and passes them with
 * the LinearLayout root to the private constructor. If any lookup fails, it throws a
 * NullPointerException naming the first absent id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderReviewCellSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout paired with blindText. The binding only holds the reference, and showing or
   * hiding it is left to the caller.
   */
  @NonNull
  public final FrameLayout blindImageBg;

  @NonNull
  public final AppCompatTextView blindText;

  @NonNull
  public final AppCompatTextView bodyText;

  @NonNull
  public final AppCompatTextView categoryText;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final RoundRectImageView reviewImage;

  private ViewholderReviewCellSmallBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout blindImageBg, @NonNull AppCompatTextView blindText,
      @NonNull AppCompatTextView bodyText, @NonNull AppCompatTextView categoryText,
      @NonNull AppCompatTextView infoText, @NonNull RoundRectImageView reviewImage) {
    this.rootView = rootView;
    this.blindImageBg = blindImageBg;
    this.blindText = blindText;
    this.bodyText = bodyText;
    this.categoryText = categoryText;
    this.infoText = infoText;
    this.reviewImage = reviewImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderReviewCellSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderReviewCellSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that the returned view is the row itself, with
    // parent-derived layout parameters. Attaching happens below only when requested, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_review_cell_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderReviewCellSmallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order matters for the message. With blind_text and info_text both missing, the break happens
    // at blind_text, and info_text is not checked.
    missingId: {
      id = R.id.blind_image_bg;
      FrameLayout blindImageBg = ViewBindings.findChildViewById(rootView, id);
      if (blindImageBg == null) {
        break missingId;
      }

      id = R.id.blind_text;
      AppCompatTextView blindText = ViewBindings.findChildViewById(rootView, id);
      if (blindText == null) {
        break missingId;
      }

      // body_text and category_text reuse ids that the home card layout also binds. Each lookup is
      // scoped to this rootView, so only children of this row are matched.
      id = R.id.body_text;
      AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.category_text;
      AppCompatTextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.info_text;
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.review_image;
      // reviewImage uses the same rounded image view class as the grid cell item binding.
      RoundRectImageView reviewImage = ViewBindings.findChildViewById(rootView, id);
      if (reviewImage == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; a different root type throws
      // ClassCastException instead of the missing-view error.
      return new ViewholderReviewCellSmallBinding((LinearLayout) rootView, blindImageBg, blindText,
          bodyText, categoryText, infoText, reviewImage);
    }
    // getResourceName converts the numeric id into a readable "package:type/entry" string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
