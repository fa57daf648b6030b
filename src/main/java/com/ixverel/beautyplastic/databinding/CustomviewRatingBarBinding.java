/*
 * Binds the customview_rating_bar layout: a LinearLayout root, one RoundRectTextView, and five
 * star slots, each made of a RelativeLayout holding an AppCompatImageView. The two inflate methods
 * create the layout and pass its root to bind. bind can also be called on an existing view. It
 * resolves all eleven children by id before constructing the binding, so a caller either gets
 * every field non-null or gets an exception. The fields are final and public, so callers change
 * the stars by acting on the image and layout views directly; the binding holds no rating value
 * itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class CustomviewRatingBarBinding implements ViewBinding {
  /**
   * The root from getRoot. bind casts it to LinearLayout only at construction time, after every
   * child lookup has passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRectTextView rateText;

  /**
   * The star fields come in image/layout pairs per position. The constructor takes them in
   * alphabetical order by word (five, four, one, three, two), not in numeric order, so positional
   * arguments must be matched by name.
   */
  @NonNull
  public final AppCompatImageView ratingStarFiveImage;

  @NonNull
  public final RelativeLayout ratingStarFiveLayout;

  @NonNull
  public final AppCompatImageView ratingStarFourImage;

  @NonNull
  public final RelativeLayout ratingStarFourLayout;

  @NonNull
  public final AppCompatImageView ratingStarOneImage;

  @NonNull
  public final RelativeLayout ratingStarOneLayout;

  @NonNull
  public final AppCompatImageView ratingStarThreeImage;

  @NonNull
  public final RelativeLayout ratingStarThreeLayout;

  @NonNull
  public final AppCompatImageView ratingStarTwoImage;

  @NonNull
  public final RelativeLayout ratingStarTwoLayout;

  private CustomviewRatingBarBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectTextView rateText, @NonNull AppCompatImageView ratingStarFiveImage,
      @NonNull RelativeLayout ratingStarFiveLayout,
      @NonNull AppCompatImageView ratingStarFourImage,
      @NonNull RelativeLayout ratingStarFourLayout, @NonNull AppCompatImageView ratingStarOneImage,
      @NonNull RelativeLayout ratingStarOneLayout, @NonNull AppCompatImageView ratingStarThreeImage,
      @NonNull RelativeLayout ratingStarThreeLayout, @NonNull AppCompatImageView ratingStarTwoImage,
      @NonNull RelativeLayout ratingStarTwoLayout) {
    this.rootView = rootView;
    this.rateText = rateText;
    this.ratingStarFiveImage = ratingStarFiveImage;
    this.ratingStarFiveLayout = ratingStarFiveLayout;
    this.ratingStarFourImage = ratingStarFourImage;
    this.ratingStarFourLayout = ratingStarFourLayout;
    this.ratingStarOneImage = ratingStarOneImage;
    this.ratingStarOneLayout = ratingStarOneLayout;
    this.ratingStarThreeImage = ratingStarThreeImage;
    this.ratingStarThreeLayout = ratingStarThreeLayout;
    this.ratingStarTwoImage = ratingStarTwoImage;
    this.ratingStarTwoLayout = ratingStarTwoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewRatingBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent to take layout params from; the caller is
    // responsible for adding it to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewRatingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root that bind expects;
    // attaching, when asked for, happens by hand on the next lines.
    View root = inflater.inflate(R.layout.customview_rating_bar, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewRatingBarBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error names the first missing view.
    int id;
    // Lookups run in alphabetical order of the id names, and the first failure breaks out. If both
    // rating_star_one_image and rating_star_five_image are missing, the exception names
    // rating_star_five_image, because five is checked before one.
    missingId: {
      id = R.id.rate_text;
      RoundRectTextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      // Each lookup first writes id and then tests for null. This is what lets the shared error
      // path below know which view was absent.
      id = R.id.rating_star_five_image;
      AppCompatImageView ratingStarFiveImage = ViewBindings.findChildViewById(rootView, id);
      if (ratingStarFiveImage == null) {
        break missingId;
      }

      id = R.id.rating_star_five_layout;
      RelativeLayout ratingStarFiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingStarFiveLayout == null) {
        break missingId;
      }

      id = R.id.rating_star_four_image;
      AppCompatImageView ratingStarFourImage = ViewBindings.findChildViewById(rootView, id);
      if (ratingStarFourImage == null) {
        break missingId;
      }

      id = R.id.rating_star_four_layout;
      RelativeLayout ratingStarFourLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingStarFourLayout == null) {
        break missingId;
      }

      id = R.id.rating_star_one_image;
      AppCompatImageView ratingStarOneImage = ViewBindings.findChildViewById(rootView, id);
      if (ratingStarOneImage == null) {
        break missingId;
      }

      id = R.id.rating_star_one_layout;
      RelativeLayout ratingStarOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingStarOneLayout == null) {
        break missingId;
      }

      id = R.id.rating_star_three_image;
      AppCompatImageView ratingStarThreeImage = ViewBindings.findChildViewById(rootView, id);
      if (ratingStarThreeImage == null) {
        break missingId;
      }

      id = R.id.rating_star_three_layout;
      RelativeLayout ratingStarThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingStarThreeLayout == null) {
        break missingId;
      }

      id = R.id.rating_star_two_image;
      AppCompatImageView ratingStarTwoImage = ViewBindings.findChildViewById(rootView, id);
      if (ratingStarTwoImage == null) {
        break missingId;
      }

      id = R.id.rating_star_two_layout;
      RelativeLayout ratingStarTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingStarTwoLayout == null) {
        break missingId;
      }

      // This point is reached only when all eleven lookups returned non-null views.
      return new CustomviewRatingBarBinding((LinearLayout) rootView, rateText, ratingStarFiveImage,
          ratingStarFiveLayout, ratingStarFourImage, ratingStarFourLayout, ratingStarOneImage,
          ratingStarOneLayout, ratingStarThreeImage, ratingStarThreeLayout, ratingStarTwoImage,
          ratingStarTwoLayout);
    }
    // Runs only after a break, so id is always one that was assigned and not found.
    // getResourceName turns it into a name such as com.ixverel.beautyplastic:id/rate_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
