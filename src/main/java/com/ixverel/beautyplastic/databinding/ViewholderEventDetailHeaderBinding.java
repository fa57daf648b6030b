/*
 * Binds the viewholder_event_detail_header layout, rooted in a LinearLayoutCompat, to typed fields
 * for its price, discount, name and rating views. Callers either inflate the layout through one of
 * the inflate overloads or pass an existing root to bind. Both paths end in bind, which finds the
 * nine children by id and only then builds the binding. A missing child aborts the whole call with
 * a NullPointerException naming the first missing id in lookup order.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderEventDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView discountPriceText;

  @NonNull
  public final AppCompatTextView discountRateText;

  @NonNull
  public final LinearLayout discountVoucherPriceBox;

  @NonNull
  public final AppCompatImageView icRating;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final ConstraintLayout ratingBox;

  @NonNull
  public final AppCompatTextView ratingCount;

  @NonNull
  public final AppCompatTextView ratingScore;

  /**
   * Private: only bind constructs a binding, after confirming that all nine children exist.
   */
  private ViewholderEventDetailHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView discountPriceText, @NonNull AppCompatTextView discountRateText,
      @NonNull LinearLayout discountVoucherPriceBox, @NonNull AppCompatImageView icRating,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView priceText,
      @NonNull ConstraintLayout ratingBox, @NonNull AppCompatTextView ratingCount,
      @NonNull AppCompatTextView ratingScore) {
    this.rootView = rootView;
    this.discountPriceText = discountPriceText;
    this.discountRateText = discountRateText;
    this.discountVoucherPriceBox = discountVoucherPriceBox;
    this.icRating = icRating;
    this.nameText = nameText;
    this.priceText = priceText;
    this.ratingBox = ratingBox;
    this.ratingCount = ratingCount;
    this.ratingScore = ratingScore;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderEventDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout attributes have no container to become
    // LayoutParams for, and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEventDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout root, not parent, because attachToRoot is false. The binding
    // then attaches the root itself when asked.
    View root = inflater.inflate(R.layout.viewholder_event_detail_header, parent, false);
    // A true attachToParent with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderEventDetailHeaderBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      // Checked in field order. If, say, name_text and rating_score are both missing, only
      // name_text is reported.
      id = R.id.discount_price_text;
      AppCompatTextView discountPriceText = ViewBindings.findChildViewById(rootView, id);
      if (discountPriceText == null) {
        break missingId;
      }

      id = R.id.discount_rate_text;
      AppCompatTextView discountRateText = ViewBindings.findChildViewById(rootView, id);
      if (discountRateText == null) {
        break missingId;
      }

      id = R.id.discount_voucher_price_box;
      LinearLayout discountVoucherPriceBox = ViewBindings.findChildViewById(rootView, id);
      if (discountVoucherPriceBox == null) {
        break missingId;
      }

      id = R.id.icRating;
      AppCompatImageView icRating = ViewBindings.findChildViewById(rootView, id);
      if (icRating == null) {
        break missingId;
      }

      id = R.id.name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.price_text;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.rating_box;
      ConstraintLayout ratingBox = ViewBindings.findChildViewById(rootView, id);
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

      // The cast runs after all lookups succeed, so a root of another type surfaces as
      // ClassCastException, not as a missing-view error.
      return new ViewholderEventDetailHeaderBinding((LinearLayoutCompat) rootView,
          discountPriceText, discountRateText, discountVoucherPriceBox, icRating, nameText,
          priceText, ratingBox, ratingCount, ratingScore);
    }
    // Reached only through a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
