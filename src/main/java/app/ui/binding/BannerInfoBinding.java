/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding one BannerInfoView. The
 * static bind method looks up that child under the given root view. getRoot hands the root back so
 * the caller can attach or display it.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.BannerInfoView;

import app.resources3.ResourceIds;

public final class BannerInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerInfoView bannerInfoView;

  private BannerInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerInfoView bannerInfoView) {
    this.rootView = rootView;
    this.bannerInfoView = bannerInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.banner_info_view;
      BannerInfoView bannerInfoView = ViewBindings.findChildViewById(rootView, id);
      if (bannerInfoView == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a ConstraintLayout; a root of any other type throws
      // ClassCastException here, even though the child was found.
      return new BannerInfoBinding((ConstraintLayout) rootView, bannerInfoView);
    }
    // Reached only when the lookup returned null; the resource name of the ID makes the exception
    // message point at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
