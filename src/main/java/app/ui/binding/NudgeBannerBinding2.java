/*
 * Gives typed access to a layout that holds one banner view under a ConstraintLayout root. Callers
 * pass an inflated view to bind, which finds the banner by id. If the banner is absent, bind
 * throws a NullPointerException naming its id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.NudgeBannerView;
import app.resources3.ResourceIds;

public final class NudgeBannerBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NudgeBannerView banner;

  private NudgeBannerBinding2(@NonNull ConstraintLayout rootView,
      @NonNull NudgeBannerView banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NudgeBannerBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so the error path can only report res_id_banner.
      id = R.id.res_id_banner;
      @Nullable
      NudgeBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after the
      // banner has been found.
      return new NudgeBannerBinding2((ConstraintLayout) rootView, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
