/*
 * Holds typed references to the views of the view_large_display_ad layout so callers reach them
 * without their own lookups. Both inflate overloads end in bind, and a caller holding an already
 * inflated root can call bind directly. bind resolves seven child ids in turn and builds the
 * object only when all of them are found. Otherwise it throws, naming the first id that is absent.
 * The root must be a ConstraintLayout, because bind casts it.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ViewLargeDisplayAdBinding implements ViewBinding {
  /**
   * Root handed back by getRoot, kept private so the hierarchy is reached through the ViewBinding
   * contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundImageDimmed;

  @NonNull
  public final RoundRectTextView badgeAd;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final RoundRectImageView displayAdImage;

  @NonNull
  public final CircleImageView logoImage;

  @NonNull
  public final AppCompatTextView titleBottom;

  @NonNull
  public final AppCompatTextView titleTop;

  /**
   * Private, so an instance only exists after bind has found every child, which is what lets all
   * fields be NonNull.
   */
  private ViewLargeDisplayAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundImageDimmed, @NonNull RoundRectTextView badgeAd,
      @NonNull AppCompatTextView description, @NonNull RoundRectImageView displayAdImage,
      @NonNull CircleImageView logoImage, @NonNull AppCompatTextView titleBottom,
      @NonNull AppCompatTextView titleTop) {
    this.rootView = rootView;
    this.backgroundImageDimmed = backgroundImageDimmed;
    this.badgeAd = badgeAd;
    this.description = description;
    this.displayAdImage = displayAdImage;
    this.logoImage = logoImage;
    this.titleBottom = titleBottom;
    this.titleTop = titleTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater drops the root's layout params from XML and the view is left
   * unattached.
   */
  @NonNull
  public static ViewLargeDisplayAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLargeDisplayAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root. Attaching is
    // always refused here and done by addView below instead.
    View root = inflater.inflate(R.layout.view_large_display_ad, parent, false);
    // With attachToParent true, a null parent fails at addView, so callers who attach must supply
    // one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLargeDisplayAdBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in field order and the first null breaks out of this block, so later ids are
    // never checked and one call reports at most one missing view. For example, if badge_ad is
    // absent, id still holds R.id.badge_ad when the throw below runs.
    missingId: {
      id = R.id.background_image_dimmed;
      View backgroundImageDimmed = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageDimmed == null) {
        break missingId;
      }

      id = R.id.badge_ad;
      RoundRectTextView badgeAd = ViewBindings.findChildViewById(rootView, id);
      if (badgeAd == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.display_ad_image;
      RoundRectImageView displayAdImage = ViewBindings.findChildViewById(rootView, id);
      if (displayAdImage == null) {
        break missingId;
      }

      id = R.id.logo_image;
      CircleImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.title_bottom;
      AppCompatTextView titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.title_top;
      AppCompatTextView titleTop = ViewBindings.findChildViewById(rootView, id);
      if (titleTop == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ViewLargeDisplayAdBinding((ConstraintLayout) rootView, backgroundImageDimmed,
          badgeAd, description, displayAdImage, logoImage, titleBottom, titleTop);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
