/*
 * Binds the views of the prepayment coupon book row layout, including a rounded image and a badge,
 * to typed fields. inflate builds the layout and passes its root to bind, and bind can also be
 * used alone on an existing root. bind checks eight required children in order and constructs the
 * object only when all are present. Otherwise it throws with the name of the first absent id.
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
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderPrepaymentCouponBookBinding implements ViewBinding {
  /**
   * Kept private. getRoot exposes it typed as FrameLayout, which matches the cast done in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BadgeTextView badgeActionPoint;

  @NonNull
  public final AppCompatTextView expiredText;

  @NonNull
  public final AppCompatTextView hospitalNameText;

  @NonNull
  public final RoundRectImageView image;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final LinearLayout reviewBox;

  @NonNull
  public final AppCompatTextView reviewButton;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Private, so only bind creates instances, and it does so after all nine arguments are known to
   * be non-null.
   */
  private ViewholderPrepaymentCouponBookBinding(@NonNull FrameLayout rootView,
      @NonNull BadgeTextView badgeActionPoint, @NonNull AppCompatTextView expiredText,
      @NonNull AppCompatTextView hospitalNameText, @NonNull RoundRectImageView image,
      @NonNull AppCompatTextView nameText, @NonNull LinearLayout reviewBox,
      @NonNull AppCompatTextView reviewButton, @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.badgeActionPoint = badgeActionPoint;
    this.expiredText = expiredText;
    this.hospitalNameText = hospitalNameText;
    this.image = image;
    this.nameText = nameText;
    this.reviewBox = reviewBox;
    this.reviewButton = reviewButton;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentCouponBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller receives a detached root to add
    // wherever it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentCouponBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches here. A given parent supplies layout params, and
    // attaching is done by addView, which requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.viewholder_prepayment_coupon_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentCouponBookBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it on the failing view. For example, if
    // image is missing, badge_action_point, expired_text and hospital_name_text are found first.
    // id is R.id.image at the break, and review_button and the later ids are never checked.
    missingId: {
      id = R.id.badge_action_point;
      BadgeTextView badgeActionPoint = ViewBindings.findChildViewById(rootView, id);
      if (badgeActionPoint == null) {
        break missingId;
      }

      id = R.id.expired_text;
      AppCompatTextView expiredText = ViewBindings.findChildViewById(rootView, id);
      if (expiredText == null) {
        break missingId;
      }

      id = R.id.hospital_name_text;
      AppCompatTextView hospitalNameText = ViewBindings.findChildViewById(rootView, id);
      if (hospitalNameText == null) {
        break missingId;
      }

      id = R.id.image;
      RoundRectImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.review_box;
      LinearLayout reviewBox = ViewBindings.findChildViewById(rootView, id);
      if (reviewBox == null) {
        break missingId;
      }

      id = R.id.review_button;
      AppCompatTextView reviewButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewButton == null) {
        break missingId;
      }

      id = R.id.status_text;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // This cast succeeds only if the root is a FrameLayout. Otherwise ClassCastException is
      // thrown even though every child was found.
      return new ViewholderPrepaymentCouponBookBinding((FrameLayout) rootView, badgeActionPoint,
          expiredText, hospitalNameText, image, nameText, reviewBox, reviewButton, statusText);
    }
    // Only a break reaches this line. The resource name of the first missing id goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
