/*
 * Wraps the viewholder_slide layout in a typed holder for its FrameLayout root and four children:
 * a CircleIndicator, a ViewPager, a count text and a MaterialCardView. inflate builds the tree and
 * passes it to bind, which looks the children up by id in that order. The first id not found is
 * named in a NullPointerException, so a built holder has no null field.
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

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;

import me.relex.circleindicator.CircleIndicator;

public final class ViewholderSlideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleIndicator bannerIndicator;

  @NonNull
  public final ViewPager bannerViewpager;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final MaterialCardView rootCardview;

  private ViewholderSlideBinding(@NonNull FrameLayout rootView,
      @NonNull CircleIndicator bannerIndicator, @NonNull ViewPager bannerViewpager,
      @NonNull AppCompatTextView countText, @NonNull MaterialCardView rootCardview) {
    this.rootView = rootView;
    this.bannerIndicator = bannerIndicator;
    this.bannerViewpager = bannerViewpager;
    this.countText = countText;
    this.rootCardview = rootCardview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is added by hand on the next step, so
    // attachToParent with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSlideBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      // The order of lookups decides the message: with both banner_indicator and root_cardview
      // absent, only banner_indicator is reported.
      CircleIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, R.id.banner_indicator);
      if (bannerIndicator == null) {
        id = R.id.banner_indicator;
        break missingId;
      }

      ViewPager bannerViewpager = ViewBindings.findChildViewById(rootView, R.id.banner_viewpager);
      if (bannerViewpager == null) {
        id = R.id.banner_viewpager;
        break missingId;
      }

      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, R.id.count_text);
      if (countText == null) {
        id = R.id.count_text;
        break missingId;
      }

      // Checked last, so this lookup runs only after the three earlier ones have succeeded.
      MaterialCardView rootCardview = ViewBindings.findChildViewById(rootView, R.id.root_cardview);
      if (rootCardview == null) {
        id = R.id.root_cardview;
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with a ClassCastException.
      return new ViewholderSlideBinding((FrameLayout) rootView, bannerIndicator, bannerViewpager,
          countText, rootCardview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
