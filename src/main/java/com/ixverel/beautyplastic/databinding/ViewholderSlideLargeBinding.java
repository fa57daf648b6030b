/*
 * Holds typed references to a ViewPager and a CircleIndicator that sit below a ConstraintLayout
 * root, so a holder can reach both without searching again. Either inflate overload creates the
 * layout and passes its root to bind. bind resolves both children or throws. The constructor is
 * private, so every instance comes from bind with both views present.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixverel.beautyplastic.R;

import me.relex.circleindicator.CircleIndicator;

public final class ViewholderSlideLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleIndicator bannerIndicator;

  @NonNull
  public final ViewPager bannerViewpager;

  private ViewholderSlideLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIndicator bannerIndicator, @NonNull ViewPager bannerViewpager) {
    this.rootView = rootView;
    this.bannerIndicator = bannerIndicator;
    this.bannerViewpager = bannerViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSlideLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gets no container to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSlideLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it while attachToRoot
    // stays false. Attaching is left to the flag below, and parent must be non-null when that flag
    // is true.
    View root = inflater.inflate(R.layout.viewholder_slide_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSlideLargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.banner_indicator;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // instead of throwing when the id is absent.
      CircleIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.banner_viewpager;
      ViewPager bannerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewpager == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view's root is not a ConstraintLayout.
      return new ViewholderSlideLargeBinding((ConstraintLayout) rootView, bannerIndicator,
          bannerViewpager);
    }
    // Reached only through a break, so id still holds the id whose lookup failed. For example, if
    // the indicator exists but the pager does not, the message names banner_viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
