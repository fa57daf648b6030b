/*
 * Gives typed access to an inflated cell layout: a LinearLayout root holding a checkbox, two price
 * TextViews and an EventPriceRangeSeekbar, each exposed as a public final field. The inflate
 * overloads end in bind, which looks up the four children in a fixed order. It builds the holder
 * only if every child is found; otherwise it throws, naming the id that failed.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.EventPriceRangeSeekbar;

public final class ViewholderReviewPriceFilterCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox excludeAbnormalPrice;

  @NonNull
  public final TextView maxPrice;

  @NonNull
  public final TextView minPrice;

  @NonNull
  public final EventPriceRangeSeekbar priceRange;

  /**
   * The constructor is private, so instances come only from bind, after every child has been
   * checked for null.
   */
  private ViewholderReviewPriceFilterCellBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox excludeAbnormalPrice, @NonNull TextView maxPrice,
      @NonNull TextView minPrice, @NonNull EventPriceRangeSeekbar priceRange) {
    this.rootView = rootView;
    this.excludeAbnormalPrice = excludeAbnormalPrice;
    this.maxPrice = maxPrice;
    this.minPrice = minPrice;
    this.priceRange = priceRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderReviewPriceFilterCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderReviewPriceFilterCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind gets the layout's own root, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.viewholder_review_price_filter_cell, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, even though the parameter is marked
      // nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderReviewPriceFilterCellBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block and is reported by its resource id.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the failing id. For
    // example, if exclude_abnormal_price is found but max_price is absent, the block exits at the
    // second check and the message names max_price, not min_price or price_range.
    missingId: {
      id = R.id.exclude_abnormal_price;
      AppCompatCheckBox excludeAbnormalPrice = ViewBindings.findChildViewById(rootView, id);
      if (excludeAbnormalPrice == null) {
        break missingId;
      }

      id = R.id.max_price;
      TextView maxPrice = ViewBindings.findChildViewById(rootView, id);
      if (maxPrice == null) {
        break missingId;
      }

      id = R.id.min_price;
      TextView minPrice = ViewBindings.findChildViewById(rootView, id);
      if (minPrice == null) {
        break missingId;
      }

      id = R.id.price_range;
      EventPriceRangeSeekbar priceRange = ViewBindings.findChildViewById(rootView, id);
      if (priceRange == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewholderReviewPriceFilterCellBinding((LinearLayout) rootView,
          excludeAbnormalPrice, maxPrice, minPrice, priceRange);
    }
    // The id is turned into its package:type/entry resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
