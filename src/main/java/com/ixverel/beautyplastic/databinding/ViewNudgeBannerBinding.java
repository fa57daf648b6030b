/*
 * Gives typed access to the container, icon and title views of the nudge banner layout, so callers
 * avoid repeated id lookups. The inflate method adds the layout's views straight into a given
 * parent and then binds against that parent, so the parent becomes the binding's root. Both routes
 * end in bind, which either returns a binding with every field set or throws naming the first id
 * it could not find.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ViewNudgeBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clNudgeBanner;

  @NonNull
  public final GlideImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  private ViewNudgeBannerBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clNudgeBanner, @NonNull GlideImageView ivIcon,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clNudgeBanner = clNudgeBanner;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNudgeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is added into parent and then looked up there, so with no parent there is nothing
    // to attach to or search; a null fails at once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind is given parent
    // rather than the returned view.
    inflater.inflate(R.layout.view_nudge_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNudgeBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.clNudgeBanner;
      ConstraintLayout clNudgeBanner = ViewBindings.findChildViewById(rootView, id);
      if (clNudgeBanner == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      GlideImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewNudgeBannerBinding(rootView, clNudgeBanner, ivIcon, tvTitle);
    }
    // id still holds the last id tried, so if the container and icon were found but not the title,
    // the message names the title's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
