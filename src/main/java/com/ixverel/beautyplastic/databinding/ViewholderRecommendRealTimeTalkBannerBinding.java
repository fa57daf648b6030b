/*
 * Binds the viewholder_recommend_real_time_talk_banner layout: a FrameLayout root containing one
 * ViewPager. inflate creates the layout, attaches it only on request, and calls bind, which finds
 * the pager by ID and either returns the binding or throws a NullPointerException naming the
 * missing ID.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixverel.beautyplastic.R;

public final class ViewholderRecommendRealTimeTalkBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always non-null once bind returns; the lookup below throws rather than storing null.
   */
  @NonNull
  public final ViewPager viewPager;

  private ViewholderRecommendRealTimeTalkBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRecommendRealTimeTalkBannerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRecommendRealTimeTalkBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent lend layout params while the attach decision stays
    // with attachToParent.
    View root = inflater.inflate(R.layout.viewholder_recommend_real_time_talk_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRecommendRealTimeTalkBannerBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its ID in id for the error below.
    int id;
    missingId: {
      id = R.id.view_pager;
      // Returns null when no view under the root has view_pager, which the next check turns into
      // the error path.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root.
      return new ViewholderRecommendRealTimeTalkBannerBinding((FrameLayout) rootView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
