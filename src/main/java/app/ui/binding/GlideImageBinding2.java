/*
 * Binds a ConstraintLayout-rooted item layout holding a single GlideImageView. inflate builds the
 * layout from LayoutIds2.glideImageItem and passes its root to bind. bind looks up the image by
 * ResourceIds.glideImage and throws if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GlideImageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final GlideImageView image;

  private GlideImageBinding2(@NonNull ConstraintLayout root, @NonNull GlideImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Only this three-argument form is offered. parent may be null only when attachToParent is
   * false, since attaching calls parent.addView.
   */
  @NonNull
  public static GlideImageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the item root rather than the parent; attaching
    // happens by hand below.
    View root = inflater.inflate(LayoutIds2.glideImageItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlideImageBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.glideImage;
      GlideImageView image = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new GlideImageBinding2((ConstraintLayout) rootView, image);
    }
    // Reached only when the image lookup broke out of the block, so id holds
    // ResourceIds.glideImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
