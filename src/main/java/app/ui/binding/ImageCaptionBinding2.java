/*
 * Pairs a GlideImageView with a caption text view under a ConstraintLayout root. bind is the only
 * factory and expects an already inflated view.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixverel.beautyplastic.view.custom.GlideImageView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout whose root is a ConstraintLayout.
 */
public final class ImageCaptionBinding2 implements ViewBinding {
  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final GlideImageView image;

  private final ConstraintLayout root;

  /**
   * Private, so every instance comes from bind after both children were found.
   */
  private ImageCaptionBinding2(@NonNull ConstraintLayout root, @NonNull GlideImageView image,
      @NonNull AppCompatTextView caption) {
    this.root = root;
    this.image = image;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageCaptionBinding2 bind(@NonNull View view) {
    int id;
    // The image is looked up first. If both views are absent the image id is the one reported, and
    // the caption id is reported only when the image was found.
    missingId: {
      id = R.id.image_caption_image;
      GlideImageView glideImageView = (GlideImageView)ViewBindings.findChildViewById(view, id);
      if (glideImageView == null)
        break missingId; 
      id = R.id.image_caption_text;
      AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (appCompatTextView != null)
        return new ImageCaptionBinding2((ConstraintLayout)view, glideImageView, appCompatTextView); 
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
