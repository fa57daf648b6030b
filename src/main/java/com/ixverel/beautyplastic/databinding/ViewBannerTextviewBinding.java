/*
 * Binds the banner text layout, a LinearLayout root holding one text view and two GlideImageView
 * images. inflate builds the tree and passes its root to bind, which finds the three children by
 * id and casts the root to LinearLayout.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ViewBannerTextviewBinding implements ViewBinding {
  /**
   * The only reference to the root; unlike the badge and banner info bindings, there is no public
   * duplicate of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView bannerText;

  @NonNull
  public final GlideImageView buttonImage;

  @NonNull
  public final GlideImageView iconImage;

  private ViewBannerTextviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView bannerText, @NonNull GlideImageView buttonImage,
      @NonNull GlideImageView iconImage) {
    this.rootView = rootView;
    this.bannerText = bannerText;
    this.buttonImage = buttonImage;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so layout parameters on the
    // XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, which requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_banner_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerTextviewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // A missing child stops the checks at that id, so only the first missing id in this order
    // appears in the exception message.
    missingId: {
      id = R.id.banner_text;
      AppCompatTextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.button_image;
      GlideImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.icon_image;
      GlideImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after the three lookups pass; a root of another type
      // then fails with ClassCastException.
      return new ViewBannerTextviewBinding((LinearLayout) rootView, bannerText, buttonImage,
          iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
