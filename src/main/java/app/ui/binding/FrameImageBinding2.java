/*
 * Binds a FrameLayout root holding a top image and a bottom LinearLayout, with ids taken from
 * ResourceIds constants. bind looks up the top image, then the bottom layout, and returns the
 * binding only when both exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class FrameImageBinding2 implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout bottomLayout;

  public final AppCompatImageView topImage;

  private FrameImageBinding2(FrameLayout rootView, LinearLayout bottomLayout,
      AppCompatImageView topImage) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameImageBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // For getResourceName below to build the failure message, these ResourceIds values must be
      // valid resource ids for the root's Resources.
      id = ResourceIds.topImage;
      AppCompatImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = ResourceIds.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The cast sets the precondition that the root handed to bind is a FrameLayout.
      return new FrameImageBinding2((FrameLayout) rootView, bottomLayout, topImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
