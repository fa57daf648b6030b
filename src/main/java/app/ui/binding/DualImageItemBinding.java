/*
 * Inflates or binds a LinearLayout item showing two GlideImageView images and a title. inflate
 * builds the view tree from LayoutIds2.dualImageItem, attaches it if asked, and passes the new
 * root to bind. bind finds the title, the first image and the second image in that order and
 * throws on the first one that is absent.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class DualImageItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final GlideImageView firstImage;

  public final GlideImageView secondImage;

  public final AppCompatTextView title;

  private DualImageItemBinding(LinearLayout rootView, GlideImageView firstImage,
      GlideImageView secondImage, AppCompatTextView title) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is what bind needs; the parent is still passed so that the root's layout params are
    // built for it.
    View root = inflater.inflate(LayoutIds2.dualImageItem, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a child is missing, the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static DualImageItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.dual_image_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.first_image;
      GlideImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      GlideImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      return new DualImageItemBinding((LinearLayout) rootView, firstImage, secondImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
