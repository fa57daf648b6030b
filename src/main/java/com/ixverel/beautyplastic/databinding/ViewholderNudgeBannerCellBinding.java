/*
 * Binds a cell layout holding one custom NudgeBannerView inside a ConstraintLayout root. inflate
 * builds the tree and passes its root to bind, which finds the banner by id. bind then returns a
 * binding with the root and banner, or throws naming the missing id.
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

public final class ViewholderNudgeBannerCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NudgeBannerView nudgeBanner;

  private ViewholderNudgeBannerCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull NudgeBannerView nudgeBanner) {
    this.rootView = rootView;
    this.nudgeBanner = nudgeBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNudgeBannerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNudgeBannerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent used only for layout parameters, and added
    // afterwards if requested; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_nudge_banner_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNudgeBannerCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.nudgeBanner;
      NudgeBannerView nudgeBanner = ViewBindings.findChildViewById(rootView, id);
      if (nudgeBanner == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; with a different root this throws
      // ClassCastException rather than the missing-view error.
      return new ViewholderNudgeBannerCellBinding((ConstraintLayout) rootView, nudgeBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
