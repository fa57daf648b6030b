/*
 * Binds the image gallery layout, a FrameLayout root holding a ViewPager and a count text view.
 * inflate creates the layout and hands it to bind, which looks up the pager and then the text. It
 * returns a binding only when both exist, and otherwise throws a NullPointerException with the
 * missing id's resource name.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixverel.beautyplastic.R;

public final class ViewholderImageGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager bannerViewpager;

  @NonNull
  public final AppCompatTextView countText;

  private ViewholderImageGalleryBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager bannerViewpager, @NonNull AppCompatTextView countText) {
    this.rootView = rootView;
    this.bannerViewpager = bannerViewpager;
    this.countText = countText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here, and attachment happens through
    // addView, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.viewholder_image_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderImageGalleryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the error reports its id.
    int id;
    missingId: {
      id = R.id.banner_viewpager;
      ViewPager bannerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewpager == null) {
        break missingId;
      }

      // Reached only after the pager was found, so a layout lacking both views reports
      // banner_viewpager.
      id = R.id.count_text;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ViewholderImageGalleryBinding((FrameLayout) rootView, bannerViewpager, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
