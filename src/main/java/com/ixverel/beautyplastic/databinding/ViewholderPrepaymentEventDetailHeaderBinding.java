/*
 * Holds direct references to the sixteen child views of the event detail header layout, covering
 * the name, badges, rating figures and several price and VAT texts. Calling code gets an instance
 * from inflate, which inflates the layout and then delegates to bind, or from bind on an existing
 * view. bind looks up each child by id before the private constructor runs, so a finished binding
 * always has every field set. If any child is absent, construction stops with an exception naming
 * that id. The root is a LinearLayoutCompat returned by getRoot.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;

/**
 * 프리페이먼트 이벤트 상세 헤더
 */
public final class ViewholderPrepaymentEventDetailHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot with its LinearLayoutCompat type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BadgeTextView badgeAskUserCount;

  /**
   * Has the same LinearLayoutCompat type as the root, but it is a separate view found beneath the
   * root by its own id.
   */
  @NonNull
  public final LinearLayoutCompat badgeBox;

  @NonNull
  public final BadgeTextView badgeVote;

  @NonNull
  public final AppCompatTextView discountVoucherDiscountPriceText;

  @NonNull
  public final AppCompatTextView discountVoucherDiscountRateText;

  @NonNull
  public final LinearLayout discountVoucherPriceBox;

  @NonNull
  public final AppCompatTextView discountVoucherPriceText;

  /**
   * 할인가
   */
  @NonNull
  public final AppCompatTextView discountedPrice;

  @NonNull
  public final LinearLayout discountedPriceBox;

  /**
   * 금액 정보
   */
  @NonNull
  public final AppCompatTextView installmentPrice;

  @NonNull
  public final AppCompatTextView nameText;

  /**
   * 평점 정보
   */
  @NonNull
  public final LinearLayout ratingBox;

  /**
   * rating_box, rating_count and rating_score use the same id constants as the best-review
   * binding. Because each lookup stays inside one root, each binding gets its own views.
   */
  @NonNull
  public final AppCompatTextView ratingCount;

  @NonNull
  public final AppCompatTextView ratingScore;

  @NonNull
  public final AppCompatTextView vatDiscounted;

  @NonNull
  public final AppCompatTextView vatPrice;

  /**
   * Private, so the only way to obtain an instance is through bind, after all sixteen lookups have
   * succeeded.
   */
  private ViewholderPrepaymentEventDetailHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BadgeTextView badgeAskUserCount, @NonNull LinearLayoutCompat badgeBox,
      @NonNull BadgeTextView badgeVote, @NonNull AppCompatTextView discountVoucherDiscountPriceText,
      @NonNull AppCompatTextView discountVoucherDiscountRateText,
      @NonNull LinearLayout discountVoucherPriceBox,
      @NonNull AppCompatTextView discountVoucherPriceText, @NonNull AppCompatTextView discountedPrice,
      @NonNull LinearLayout discountedPriceBox, @NonNull AppCompatTextView installmentPrice,
      @NonNull AppCompatTextView nameText, @NonNull LinearLayout ratingBox,
      @NonNull AppCompatTextView ratingCount, @NonNull AppCompatTextView ratingScore,
      @NonNull AppCompatTextView vatDiscounted, @NonNull AppCompatTextView vatPrice) {
    this.rootView = rootView;
    this.badgeAskUserCount = badgeAskUserCount;
    this.badgeBox = badgeBox;
    this.badgeVote = badgeVote;
    this.discountVoucherDiscountPriceText = discountVoucherDiscountPriceText;
    this.discountVoucherDiscountRateText = discountVoucherDiscountRateText;
    this.discountVoucherPriceBox = discountVoucherPriceBox;
    this.discountVoucherPriceText = discountVoucherPriceText;
    this.discountedPrice = discountedPrice;
    this.discountedPriceBox = discountedPriceBox;
    this.installmentPrice = installmentPrice;
    this.nameText = nameText;
    this.ratingBox = ratingBox;
    this.ratingCount = ratingCount;
    this.ratingScore = ratingScore;
    this.vatDiscounted = vatDiscounted;
    this.vatPrice = vatPrice;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the caller must attach getRoot somewhere and the root has no
   * container-specific layout params.
   */
  @NonNull
  public static ViewholderPrepaymentEventDetailHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it without a
   * check.
   */
  @NonNull
  public static ViewholderPrepaymentEventDetailHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater only uses parent to build layout
    // params, and the add below is done explicitly.
    View root = inflater.inflate(R.layout.viewholder_prepayment_event_detail_header, parent, false);
    if (attachToParent) {
      // The add happens before the lookups, so if bind then throws, the root is left attached to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose root is a LinearLayoutCompat holding the required ids. A root of
   * another type passes every lookup and then fails at the cast in the return.
   */
  @NonNull
  public static ViewholderPrepaymentEventDetailHeaderBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first one missing, reports its resource name.
    int id;
    // A failed check leaves id set to the id that was not found and breaks past the return to the
    // error lines. The checks follow alphabetical id order, so that order decides which id is
    // reported when more than one is absent.
    missingId: {
      id = R.id.badge_ask_user_count;
      // Returns null when no descendant has the id. A view of the wrong class under the id throws
      // ClassCastException at this assignment instead.
      BadgeTextView badgeAskUserCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeAskUserCount == null) {
        break missingId;
      }

      id = R.id.badge_box;
      LinearLayoutCompat badgeBox = ViewBindings.findChildViewById(rootView, id);
      if (badgeBox == null) {
        break missingId;
      }

      id = R.id.badge_vote;
      BadgeTextView badgeVote = ViewBindings.findChildViewById(rootView, id);
      if (badgeVote == null) {
        break missingId;
      }

      id = R.id.discount_voucher_discount_price_text;
      AppCompatTextView discountVoucherDiscountPriceText = ViewBindings.findChildViewById(rootView, id);
      if (discountVoucherDiscountPriceText == null) {
        break missingId;
      }

      id = R.id.discount_voucher_discount_rate_text;
      AppCompatTextView discountVoucherDiscountRateText = ViewBindings.findChildViewById(rootView, id);
      if (discountVoucherDiscountRateText == null) {
        break missingId;
      }

      id = R.id.discount_voucher_price_box;
      LinearLayout discountVoucherPriceBox = ViewBindings.findChildViewById(rootView, id);
      if (discountVoucherPriceBox == null) {
        break missingId;
      }

      id = R.id.discount_voucher_price_text;
      AppCompatTextView discountVoucherPriceText = ViewBindings.findChildViewById(rootView, id);
      if (discountVoucherPriceText == null) {
        break missingId;
      }

      id = R.id.discounted_price;
      AppCompatTextView discountedPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountedPrice == null) {
        break missingId;
      }

      id = R.id.discounted_price_box;
      LinearLayout discountedPriceBox = ViewBindings.findChildViewById(rootView, id);
      if (discountedPriceBox == null) {
        break missingId;
      }

      id = R.id.installment_price;
      AppCompatTextView installmentPrice = ViewBindings.findChildViewById(rootView, id);
      if (installmentPrice == null) {
        break missingId;
      }

      id = R.id.name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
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

      id = R.id.vat_discounted;
      AppCompatTextView vatDiscounted = ViewBindings.findChildViewById(rootView, id);
      if (vatDiscounted == null) {
        break missingId;
      }

      id = R.id.vat_price;
      AppCompatTextView vatPrice = ViewBindings.findChildViewById(rootView, id);
      if (vatPrice == null) {
        break missingId;
      }

      // Only reached when none of the sixteen checks broke out of the block.
      return new ViewholderPrepaymentEventDetailHeaderBinding((LinearLayoutCompat) rootView,
          badgeAskUserCount, badgeBox, badgeVote, discountVoucherDiscountPriceText,
          discountVoucherDiscountRateText, discountVoucherPriceBox, discountVoucherPriceText,
          discountedPrice, discountedPriceBox, installmentPrice, nameText, ratingBox, ratingCount,
          ratingScore, vatDiscounted, vatPrice);
    }
    // Converts the numeric id into package:id/entry form. For example, if discounted_price_box is
    // absent, the first eight lookups pass and the message ends in id/discounted_price_box.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception leaves bind and both inflate overloads without a throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
