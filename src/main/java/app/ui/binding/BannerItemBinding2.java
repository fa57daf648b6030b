/*
 * Wraps a banner layout's views in typed fields so callers reach them without repeated id lookups.
 * inflate adds the layout's contents straight into the given parent and then binds against that
 * parent, so the parent itself becomes the binding's root. bind can also be called on any view
 * that already holds the four children. Each lookup must succeed; otherwise construction stops
 * with a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BannerItemBinding2 implements ViewBinding {
  /**
   * Holds the view passed to bind; after inflate this is the parent group, not a newly created
   * child.
   */
  private final View root;

  public final ConstraintLayout constraintLayout;

  public final AppCompatImageView bannerImage;

  public final View dividerView;

  public final AppCompatTextView captionText;

  private BannerItemBinding2(View rootView, ConstraintLayout constraintLayout,
      AppCompatImageView bannerImage, View dividerView, AppCompatTextView captionText) {
    this.root = rootView;
    this.constraintLayout = constraintLayout;
    this.bannerImage = bannerImage;
    this.dividerView = dividerView;
    this.captionText = captionText;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static BannerItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent) {
    // The parent is required because the inflated children are placed directly in it and it is the
    // view that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds2.bannerItem, parent);
    return bind(parent);
  }

  public static BannerItemBinding2 bind(View rootView) {
    int id;
    MissingId:
    {
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break MissingId;
      }

      id = R.id.banner_image;
      AppCompatImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break MissingId;
      }

      id = R.id.banner_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break MissingId;
      }

      id = R.id.banner_caption_text;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break MissingId;
      }

      return new BannerItemBinding2(rootView, constraintLayout, bannerImage, dividerView, captionText);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
