/*
 * Binds the viewholder_point_nudge_banner_cell layout, a ConstraintLayout holding one
 * NudgeBannerView. bind resolves that single child through the id pointNudgeBanner and throws,
 * naming the id, if it is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NudgeBannerView;

public final class ViewholderPointNudgeBannerCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The app's NudgeBannerView type. If the layout declares another class under this id, bind fails
   * with a ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final NudgeBannerView pointNudgeBanner;

  private ViewholderPointNudgeBannerCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull NudgeBannerView pointNudgeBanner) {
    this.rootView = rootView;
    this.pointNudgeBanner = pointNudgeBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPointNudgeBannerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPointNudgeBannerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so the returned view is the cell's root; the caller's flag decides
    // whether addView runs next.
    View root = inflater.inflate(R.layout.viewholder_point_nudge_banner_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPointNudgeBannerCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the other ids in these layouts, this one is camel case, so any error message will
      // name pointNudgeBanner in that form.
      id = R.id.pointNudgeBanner;
      NudgeBannerView pointNudgeBanner = ViewBindings.findChildViewById(rootView, id);
      if (pointNudgeBanner == null) {
        break missingId;
      }

      return new ViewholderPointNudgeBannerCellBinding((ConstraintLayout) rootView,
          pointNudgeBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
