/*
 * Binds the badge text layout, whose root is a FrameLayout holding a text view, an icon image and
 * a spacer view. Both inflate methods end in bind, which finds the three children by id and casts
 * the root to FrameLayout.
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

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ViewBadgeTextviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppCompatTextView badgeText;

  @NonNull
  public final GlideImageView iconImage;

  @NonNull
  public final View iconSpace;

  /**
   * Set from the same cast as root in bind, so this public field and getRoot refer to one
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  private ViewBadgeTextviewBinding(@NonNull FrameLayout root, @NonNull AppCompatTextView badgeText,
      @NonNull GlideImageView iconImage, @NonNull View iconSpace, @NonNull FrameLayout rootView) {
    this.root = root;
    this.badgeText = badgeText;
    this.iconImage = iconImage;
    this.iconSpace = iconSpace;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewBadgeTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout parameters declared on the layout's root are not applied until
    // the caller adds it somewhere with its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBadgeTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred to addView below, so parent only supplies LayoutParams for the
    // root; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_badge_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBadgeTextviewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.badge_text;
      AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      GlideImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.icon_space;
      View iconSpace = ViewBindings.findChildViewById(rootView, id);
      if (iconSpace == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a FrameLayout; the same cast is
      // repeated for the root argument.
      FrameLayout rootView1 = (FrameLayout) rootView;

      return new ViewBadgeTextviewBinding((FrameLayout) rootView, badgeText, iconImage, iconSpace,
          rootView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
