/*
 * Binds the image grid cell, a RelativeLayout root containing an ImageGridView. The root is
 * exposed twice, as rootView through getRoot and as the public cell field, and both refer to one
 * object. bind throws a NullPointerException naming image_grid when that child is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.ImageGridView;

public final class ViewholderImageGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cell;

  @NonNull
  public final ImageGridView imageGrid;

  private ViewholderImageGridBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cell, @NonNull ImageGridView imageGrid) {
    this.rootView = rootView;
    this.cell = cell;
    this.imageGrid = imageGrid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the cell detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this step, and addView attaches afterward, so a
    // null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.viewholder_image_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderImageGridBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the error reports its id.
    int id;
    missingId: {
      // cell is the root itself rather than a lookup, so it can never be the missing view, and
      // this cast throws ClassCastException before any lookup if the root is not a RelativeLayout.
      RelativeLayout cell = (RelativeLayout) rootView;

      id = R.id.image_grid;
      ImageGridView imageGrid = ViewBindings.findChildViewById(rootView, id);
      if (imageGrid == null) {
        break missingId;
      }

      return new ViewholderImageGridBinding((RelativeLayout) rootView, cell, imageGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
