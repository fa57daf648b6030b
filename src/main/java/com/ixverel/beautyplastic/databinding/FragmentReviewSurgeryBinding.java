/*
 * Gives non-null fields for the fragment_review_surgery layout: a ConstraintLayout root holding a
 * BubbleTabLayout, the line view named as its bottom line, and a ViewPager. inflate creates the
 * tree and attaches it to a parent only on request. bind then checks the three children in
 * declaration order. It either builds the binding or throws for the first child that is absent, so
 * a caller never gets a partial result.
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
import com.ixverel.beautyplastic.view.custom.BubbleTabLayout;

public final class FragmentReviewSurgeryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BubbleTabLayout bubbleTabLayout;

  @NonNull
  public final View bubbleTabLayoutBottomLine;

  @NonNull
  public final ViewPager viewPager;

  private FragmentReviewSurgeryBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleTabLayout bubbleTabLayout, @NonNull View bubbleTabLayoutBottomLine,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bubbleTabLayout = bubbleTabLayout;
    this.bubbleTabLayoutBottomLine = bubbleTabLayoutBottomLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewSurgeryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back detached and without
    // LayoutParams taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewSurgeryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_review_surgery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewSurgeryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id already set. If both the tab layout and the view pager
    // are missing, only bubble_tab_layout is named in the message.
    missingId: {
      id = R.id.bubble_tab_layout;
      BubbleTabLayout bubbleTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTabLayout == null) {
        break missingId;
      }

      id = R.id.bubble_tab_layout_bottom_line;
      View bubbleTabLayoutBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTabLayoutBottomLine == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's ConstraintLayout root. Any other view type
      // throws ClassCastException here, after all lookups have passed.
      return new FragmentReviewSurgeryBinding((ConstraintLayout) rootView, bubbleTabLayout,
          bubbleTabLayoutBottomLine, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
