/*
 * Gives non-null fields for the fragment_review_treatments layout, whose root is a
 * LinearLayoutCompat, holding its BubbleTabLayout and ViewPager. inflate creates the tree. bind
 * finds both children by ID and returns a binding whose fields are all set, or throws naming the
 * first ID it could not find.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BubbleTabLayout;

public final class FragmentReviewTreatmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BubbleTabLayout bubbleTabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentReviewTreatmentsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BubbleTabLayout bubbleTabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bubbleTabLayout = bubbleTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Typed as LinearLayoutCompat to match the cast in bind, so callers need no cast of their own.
    return rootView;
  }

  @NonNull
  public static FragmentReviewTreatmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewTreatmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater returns the
    // parent instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_review_treatments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewTreatmentsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bubble_tab_layout;
      BubbleTabLayout bubbleTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTabLayout == null) {
        break missingId;
      }

      // Reached only when bubble_tab_layout was found. This lookup order, not the order in the
      // layout, decides which ID is reported when both are missing.
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentReviewTreatmentsBinding((LinearLayoutCompat) rootView, bubbleTabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
