/*
 * Binds a region cell layout whose root is a MaterialCardView, giving typed access to its
 * description, icon, name, recommended-region badge and region-setting text. inflate creates the
 * tree and passes the root to bind, which looks up the five children in turn. bind either returns
 * a binding holding all of them or throws naming the first absent id. The binding keeps no other
 * state, and every field is final.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;

public final class ViewholderMyRegionCellBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Declared with the custom BadgeTextView type, so the view found under recommended_region must
   * be that class for the assignment in bind to succeed; otherwise it throws ClassCastException
   * there.
   */
  @NonNull
  public final BadgeTextView recommendedRegion;

  @NonNull
  public final AppCompatTextView regionSetting;

  private ViewholderMyRegionCellBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView description, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView name, @NonNull BadgeTextView recommendedRegion,
      @NonNull AppCompatTextView regionSetting) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.name = name;
    this.recommendedRegion = recommendedRegion;
    this.regionSetting = regionSetting;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderMyRegionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMyRegionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here. The root is attached afterwards when
    // requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.viewholder_my_region_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMyRegionCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    // The five children are checked in order: description, icon, name, recommended_region,
    // region_setting. The first null breaks out of the block with id still holding that view's id,
    // and the code after the block builds the message from it.
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recommended_region;
      BadgeTextView recommendedRegion = ViewBindings.findChildViewById(rootView, id);
      if (recommendedRegion == null) {
        break missingId;
      }

      id = R.id.region_setting;
      AppCompatTextView regionSetting = ViewBindings.findChildViewById(rootView, id);
      if (regionSetting == null) {
        break missingId;
      }

      // The cast assumes the layout root is a MaterialCardView.
      return new ViewholderMyRegionCellBinding((MaterialCardView) rootView, description, icon, name,
          recommendedRegion, regionSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
