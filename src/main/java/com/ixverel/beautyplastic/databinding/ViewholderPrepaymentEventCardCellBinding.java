/*
 * Wraps the inflated card cell layout and holds direct references to its thirteen required child
 * views, so callers read fields instead of looking views up by id. Either inflate method builds
 * the view tree and passes its root to bind. bind looks up each child by id in a fixed order, then
 * hands them all to the private constructor. If any lookup fails, no binding is created and bind
 * throws instead. The root is typed as CardView, so the layout's top view must be a CardView.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderPrepaymentEventCardCellBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot. bind stores it by casting the view it is
   * given.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each public field is set once in the constructor and is non-null, because bind only constructs
   * an instance after every lookup succeeded.
   */
  @NonNull
  public final BadgeTextView badgeExhibition;

  @NonNull
  public final AppCompatImageView badgePrepaymentEvent;

  @NonNull
  public final AppCompatImageButton deleteApplyConsult;

  @NonNull
  public final AppCompatTextView discountPercent;

  @NonNull
  public final AppCompatTextView discountPrice;

  @NonNull
  public final AppCompatTextView hospitalInfo;

  @NonNull
  public final RoundRectImageView image;

  @NonNull
  public final CheckableImageButton like;

  @NonNull
  public final AppCompatTextView originPrice;

  @NonNull
  public final LinearLayout ratingBox;

  @NonNull
  public final AppCompatTextView ratingCount;

  @NonNull
  public final AppCompatTextView ratingScore;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so bind is the only way to create an instance. It does no checks of its own and
   * relies on bind having resolved every argument.
   */
  private ViewholderPrepaymentEventCardCellBinding(@NonNull CardView rootView,
      @NonNull BadgeTextView badgeExhibition, @NonNull AppCompatImageView badgePrepaymentEvent,
      @NonNull AppCompatImageButton deleteApplyConsult, @NonNull AppCompatTextView discountPercent,
      @NonNull AppCompatTextView discountPrice, @NonNull AppCompatTextView hospitalInfo,
      @NonNull RoundRectImageView image, @NonNull CheckableImageButton like,
      @NonNull AppCompatTextView originPrice, @NonNull LinearLayout ratingBox,
      @NonNull AppCompatTextView ratingCount, @NonNull AppCompatTextView ratingScore,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.badgeExhibition = badgeExhibition;
    this.badgePrepaymentEvent = badgePrepaymentEvent;
    this.deleteApplyConsult = deleteApplyConsult;
    this.discountPercent = discountPercent;
    this.discountPrice = discountPrice;
    this.hospitalInfo = hospitalInfo;
    this.image = image;
    this.like = like;
    this.originPrice = originPrice;
    this.ratingBox = ratingBox;
    this.ratingCount = ratingCount;
    this.ratingScore = ratingScore;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from XML are not resolved against a
   * parent until the caller attaches it somewhere.
   */
  @NonNull
  public static ViewholderPrepaymentEventCardCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentEventCardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the inflated root rather than the parent. The
    // parent is still passed so the root's XML layout attributes can be turned into layout params
    // for that parent type.
    View root = inflater.inflate(R.layout.viewholder_prepayment_event_card_cell, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentEventCardCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in field order, so if several views are missing, the error names the one
      // checked first. For example, if both like and title are absent, like is reported.
      id = R.id.badge_exhibition;
      BadgeTextView badgeExhibition = ViewBindings.findChildViewById(rootView, id);
      if (badgeExhibition == null) {
        break missingId;
      }

      id = R.id.badge_prepayment_event;
      AppCompatImageView badgePrepaymentEvent = ViewBindings.findChildViewById(rootView, id);
      if (badgePrepaymentEvent == null) {
        break missingId;
      }

      id = R.id.delete_apply_consult;
      AppCompatImageButton deleteApplyConsult = ViewBindings.findChildViewById(rootView, id);
      if (deleteApplyConsult == null) {
        break missingId;
      }

      id = R.id.discount_percent;
      AppCompatTextView discountPercent = ViewBindings.findChildViewById(rootView, id);
      if (discountPercent == null) {
        break missingId;
      }

      id = R.id.discount_price;
      AppCompatTextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.hospital_info;
      AppCompatTextView hospitalInfo = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfo == null) {
        break missingId;
      }

      id = R.id.image;
      RoundRectImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.like;
      CheckableImageButton like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.origin_price;
      AppCompatTextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.rating_box;
      LinearLayout ratingBox = ViewBindings.findChildViewById(rootView, id);
      if (ratingBox == null) {
        break missingId;
      }

      id = R.id.rating_count;
      AppCompatTextView ratingCount = ViewBindings.findChildViewById(rootView, id);
      if (ratingCount == null) {
        break missingId;
      }

      id = R.id.rating_score;
      AppCompatTextView ratingScore = ViewBindings.findChildViewById(rootView, id);
      if (ratingScore == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The cast throws
      // ClassCastException if the layout's root is not a CardView.
      return new ViewholderPrepaymentEventCardCellBinding((CardView) rootView, badgeExhibition,
          badgePrepaymentEvent, deleteApplyConsult, discountPercent, discountPrice, hospitalInfo,
          image, like, originPrice, ratingBox, ratingCount, ratingScore, title);
    }
    // Turns the numeric id left by the failed check into its full resource name for the message.
    // For example, a missing like view is reported by its resource entry name rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
