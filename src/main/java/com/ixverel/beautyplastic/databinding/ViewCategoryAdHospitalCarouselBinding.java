/*
 * Wraps the hospital carousel layout, whose root is itself the RecyclerView. bind casts that one
 * view and stores it as both the root and the hospitals list. Both inflate variants end in bind.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;

public final class ViewCategoryAdHospitalCarouselBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView hospitals;

  private ViewCategoryAdHospitalCarouselBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView hospitals) {
    this.rootView = rootView;
    this.hospitals = hospitals;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryAdHospitalCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryAdHospitalCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, because attach is false. Adding happens in the next
    // step, so a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.view_category_ad_hospital_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryAdHospitalCarouselBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would end up in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView hospitals = (RecyclerView) rootView;

    return new ViewCategoryAdHospitalCarouselBinding((RecyclerView) rootView, hospitals);
  }
}
