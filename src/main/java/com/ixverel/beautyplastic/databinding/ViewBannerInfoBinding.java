/*
 * Binds the banner info layout, whose root is a CardView holding two text views and two
 * GlideImageView images. inflate creates the view tree, optionally adds it to a parent, and hands
 * it to bind. bind looks up the four children by id and builds the instance only if all are
 * present.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ViewBannerInfoBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final AppCompatTextView bannerDescription;

  @NonNull
  public final AppCompatTextView bannerText;

  @NonNull
  public final GlideImageView buttonImage;

  @NonNull
  public final GlideImageView iconImage;

  /**
   * Holds the same CardView as root, because bind passes the one cast view for both.
   */
  @NonNull
  public final CardView rootView;

  private ViewBannerInfoBinding(@NonNull CardView root,
      @NonNull AppCompatTextView bannerDescription, @NonNull AppCompatTextView bannerText,
      @NonNull GlideImageView buttonImage, @NonNull GlideImageView iconImage,
      @NonNull CardView rootView) {
    this.root = root;
    this.bannerDescription = bannerDescription;
    this.bannerText = bannerText;
    this.buttonImage = buttonImage;
    this.iconImage = iconImage;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ViewBannerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the CardView root are dropped, so the caller
    // must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, then adds the view by hand. parent must
    // be non-null in that case, and is otherwise used only to build LayoutParams.
    View root = inflater.inflate(R.layout.view_banner_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerInfoBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Checks run in this order and stop at the first absent id, so a layout missing both
    // banner_text and icon_image reports banner_text only.
    missingId: {
      id = R.id.banner_description;
      AppCompatTextView bannerDescription = ViewBindings.findChildViewById(rootView, id);
      if (bannerDescription == null) {
        break missingId;
      }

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

      // A root that is not a CardView throws ClassCastException here, after all four child lookups
      // have already succeeded.
      CardView rootView1 = (CardView) rootView;

      return new ViewBannerInfoBinding((CardView) rootView, bannerDescription, bannerText,
          buttonImage, iconImage, rootView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
