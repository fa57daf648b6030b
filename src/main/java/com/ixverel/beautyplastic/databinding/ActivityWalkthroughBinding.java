/*
 * Holds typed references to the walkthrough layout's views: a FrameLayout root, a right-arrow
 * image, a ViewPager and a circle indicator. Both inflate overloads lead into bind, and callers
 * with an already inflated root can call bind directly. bind looks up each child by id in a fixed
 * order and builds the binding only when all three are found, so every field of an instance is
 * non-null.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixverel.beautyplastic.R;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityWalkthroughBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrowRight;

  @NonNull
  public final ViewPager vpBanner;

  @NonNull
  public final CircleIndicator vpIndicator;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has found.
   */
  private ActivityWalkthroughBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivArrowRight, @NonNull ViewPager vpBanner,
      @NonNull CircleIndicator vpIndicator) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.vpBanner = vpBanner;
    this.vpIndicator = vpIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the returned root is the layout's own root
    // and not the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_walkthrough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalkthroughBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_arrow_right;
      AppCompatImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      ViewPager vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      id = R.id.vp_indicator;
      CircleIndicator vpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vpIndicator == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityWalkthroughBinding((FrameLayout) rootView, ivArrowRight, vpBanner,
          vpIndicator);
    }
    // id still holds the last id tried, so the message names the first missing view. For example,
    // if vp_banner is absent, the arrow lookup succeeded and the message names vp_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
