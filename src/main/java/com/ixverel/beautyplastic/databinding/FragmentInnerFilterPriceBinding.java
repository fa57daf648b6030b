/*
 * Binds the price filter layout: a ConstraintLayout root holding a checkbox for excluding abnormal
 * prices and text views for the minimum and maximum price. Both inflate overloads end in bind.
 * bind looks up the three views in the order checkbox, max, min, and throws a NullPointerException
 * naming the first missing ID.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class FragmentInnerFilterPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox excludeAbnormalPrice;

  @NonNull
  public final AppCompatTextView maxPrice;

  @NonNull
  public final AppCompatTextView minPrice;

  private FragmentInnerFilterPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox excludeAbnormalPrice, @NonNull AppCompatTextView maxPrice,
      @NonNull AppCompatTextView minPrice) {
    this.rootView = rootView;
    this.excludeAbnormalPrice = excludeAbnormalPrice;
    this.maxPrice = maxPrice;
    this.minPrice = minPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInnerFilterPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInnerFilterPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the attachToParent branch alone controls attachment; parent must be
    // non-null when that flag is true.
    View root = inflater.inflate(R.layout.fragment_inner_filter_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInnerFilterPriceBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned right before each search, the code after the block can build the
    // message without tracking which variable was null; a missing min_price, for example, leaves
    // id equal to R.id.min_price.
    missingId: {
      id = R.id.exclude_abnormal_price;
      AppCompatCheckBox excludeAbnormalPrice = ViewBindings.findChildViewById(rootView, id);
      if (excludeAbnormalPrice == null) {
        break missingId;
      }

      id = R.id.max_price;
      AppCompatTextView maxPrice = ViewBindings.findChildViewById(rootView, id);
      if (maxPrice == null) {
        break missingId;
      }

      id = R.id.min_price;
      AppCompatTextView minPrice = ViewBindings.findChildViewById(rootView, id);
      if (minPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentInnerFilterPriceBinding((ConstraintLayout) rootView, excludeAbnormalPrice,
          maxPrice, minPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
