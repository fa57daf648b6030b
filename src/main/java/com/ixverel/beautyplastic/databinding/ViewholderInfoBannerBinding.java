/*
 * Binds the info banner layout, a ConstraintLayout root holding one BannerInfoView reached through
 * bannerInfoview. inflate creates the view tree and passes it to bind. bind returns a binding only
 * when banner_infoview is found, and otherwise throws a NullPointerException naming it.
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
import com.ixverel.beautyplastic.view.custom.BannerInfoView;

public final class ViewholderInfoBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerInfoView bannerInfoview;

  private ViewholderInfoBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerInfoView bannerInfoview) {
    this.rootView = rootView;
    this.bannerInfoview = bannerInfoview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderInfoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the banner stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderInfoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params, and the addView below attaches the view,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.viewholder_info_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderInfoBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the error reports its id.
    int id;
    missingId: {
      id = R.id.banner_infoview;
      BannerInfoView bannerInfoview = ViewBindings.findChildViewById(rootView, id);
      if (bannerInfoview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // the banner view was found.
      return new ViewholderInfoBannerBinding((ConstraintLayout) rootView, bannerInfoview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
