/*
 * Binds a layout whose RelativeLayout root holds one ImageGridView, found by
 * ResourceIds.image_grid_view; bind throws NullPointerException naming that ID if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ixverel.beautyplastic.view.custom.ImageGridView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageGridView gridView;

  private ImageGridBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ImageGridView gridView) {
    this.rootView = rootView;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a RelativeLayout; that cast runs only after the grid lookup succeeds, and
   * getRoot later returns the same object.
   */
  @NonNull
  public static ImageGridBinding bind(@NonNull final View rootView) {
    final ImageGridView gridView = (ImageGridView) ViewBindings.findChildViewById(rootView, ResourceIds.image_grid_view);
    if (gridView == null) {
      final String resourceName = rootView.getResources().getResourceName(ResourceIds.image_grid_view);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new ImageGridBinding((RelativeLayout) rootView, gridView);
  }
}
