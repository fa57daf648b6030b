/*
 * Wraps a layout rooted in a ConstraintLayout that holds a single GlideImageView, giving typed
 * access to both through bind and getRoot.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.GlideImageView;

import app.resources3.ResourceIds;

public final class ImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlideImageView glideImageView;

  private ImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlideImageView glideImageView) {
    this.rootView = rootView;
    this.glideImageView = glideImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The single required child; if it is absent, the labelled break skips the return and id
      // still holds this value for the error message.
      id = R.id.glide_image_view;
      GlideImageView glideImageView = ViewBindings.findChildViewById(rootView, id);
      if (glideImageView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new ImageBinding((ConstraintLayout) rootView, glideImageView);
    }
    // The message carries the full resource name rather than the raw integer, so the missing view
    // can be matched to its layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
