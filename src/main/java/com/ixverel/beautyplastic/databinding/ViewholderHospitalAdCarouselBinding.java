/*
 * inflate builds viewholder_hospital_ad_carousel and passes its root to bind. bind resolves the
 * cell child, wraps it in its own nested binding, then finds the subtitle and title, in that
 * order. The first id with no view stops the lookup, and bind throws a NullPointerException naming
 * it. Otherwise the binding holds the root, the nested cell binding and both text views.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

/**
 * Binding for viewholder_hospital_ad_carousel: typed references to the views the holder looks up, found once in bind.
 */
public final class ViewholderHospitalAdCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewCategoryAdHospitalCarouselBinding cell;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private ViewholderHospitalAdCarouselBinding(@NonNull LinearLayout rootView, @NonNull ViewCategoryAdHospitalCarouselBinding cell, @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cell = cell;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHospitalAdCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHospitalAdCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself for bind. A true attachToParent
    // then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.viewholder_hospital_ad_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHospitalAdCarouselBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cell;
      // The cell is fetched as a plain View and then handed to the nested binding's bind. The cell
      // field therefore holds that binding, not the view, and this happens before subtitle and
      // title are searched.
      View cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }
      ViewCategoryAdHospitalCarouselBinding cellBinding = ViewCategoryAdHospitalCarouselBinding.bind(cell);

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws a ClassCastException.
      return new ViewholderHospitalAdCarouselBinding((LinearLayout) rootView, cellBinding, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
