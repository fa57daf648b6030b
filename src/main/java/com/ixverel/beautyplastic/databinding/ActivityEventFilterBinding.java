/*
 * Wraps the views of activity_event_filter in one object so callers read typed fields instead of
 * repeating id lookups. Either inflate overload inflates the layout, adds it to a parent only on
 * request, then hands the layout root to bind. bind looks up six required children in the order
 * their ids sort and builds the instance only when all are present. The first lookup that returns
 * null ends the search and becomes a NullPointerException naming that id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BottomTwoButton;
import com.ixverel.beautyplastic.view.custom.EventPriceRangeSeekbar;
import com.ixverel.beautyplastic.view.custom.TagButtonView;

/**
 * Views of activity_event_filter. Instances come only from bind, so none of the fields can be
 * null.
 */
public final class ActivityEventFilterBinding implements ViewBinding {
  /**
   * Read only through getRoot, which returns the same view bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TagButtonView allRegion;

  @NonNull
  public final BottomTwoButton bottomButtons;

  @NonNull
  public final TextView maxPrice;

  @NonNull
  public final TextView minPrice;

  @NonNull
  public final EventPriceRangeSeekbar priceRange;

  @NonNull
  public final FlexboxLayout regionBox;

  private ActivityEventFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagButtonView allRegion, @NonNull BottomTwoButton bottomButtons,
      @NonNull TextView maxPrice, @NonNull TextView minPrice,
      @NonNull EventPriceRangeSeekbar priceRange, @NonNull FlexboxLayout regionBox) {
    this.rootView = rootView;
    this.allRegion = allRegion;
    this.bottomButtons = bottomButtons;
    this.maxPrice = maxPrice;
    this.minPrice = minPrice;
    this.priceRange = priceRange;
    this.regionBox = regionBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent layout params and is not attached.
   */
  @NonNull
  public static ActivityEventFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the layout root rather than the parent, which is the view
    // bind must search. A given parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_event_filter, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Leaving this labeled block by break skips the constructor, so the code after the block runs
    // only when a view was missing.
    missingId: {
      id = R.id.all_region;
      TagButtonView allRegion = ViewBindings.findChildViewById(rootView, id);
      if (allRegion == null) {
        break missingId;
      }

      id = R.id.bottom_buttons;
      BottomTwoButton bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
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

      id = R.id.region_box;
      FlexboxLayout regionBox = ViewBindings.findChildViewById(rootView, id);
      if (regionBox == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException even
      // after all six lookups succeeded.
      return new ActivityEventFilterBinding((ConstraintLayout) rootView, allRegion, bottomButtons,
          maxPrice, minPrice, priceRange, regionBox);
    }
    // Example: with all_region through max_price found but min_price missing, id still holds
    // R.id.min_price. The message then ends in "id/min_price", and price_range and region_box are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
