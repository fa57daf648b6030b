/*
 * Binds the fragment_category_ranking_tab_treatments layout, rooted in a NestedCoordinatorLayout,
 * to five children: an AppBarLayout, a BubbleTabLayout, a LinearLayout named container, a
 * NavigationBarView named dummy and a ViewPager. Both inflate overloads create the tree and pass
 * its root to bind. bind finds each child by ID in the order app_bar, bubble_tab_layout,
 * container, dummy, view_pager. The search stops at the first child not found and raises a
 * NullPointerException with that child's resource name, so the binding exists only when all five
 * are present.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BubbleTabLayout;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.NestedCoordinatorLayout;

public final class FragmentCategoryRankingTabTreatmentsBinding implements ViewBinding {
  @NonNull
  private final NestedCoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BubbleTabLayout bubbleTabLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final NavigationBarView dummy;

  @NonNull
  public final ViewPager viewPager;

  private FragmentCategoryRankingTabTreatmentsBinding(@NonNull NestedCoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull BubbleTabLayout bubbleTabLayout,
      @NonNull LinearLayout container, @NonNull NavigationBarView dummy,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bubbleTabLayout = bubbleTabLayout;
    this.container = container;
    this.dummy = dummy;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryRankingTabTreatmentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, which gives a root that is not attached and has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryRankingTabTreatmentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false; the addView below does the attaching and needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_category_ranking_tab_treatments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryRankingTabTreatmentsBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of each lookup as it runs, so a break reports the first absent child. If
    // dummy is missing, app_bar through container succeed, view_pager is never searched, and the
    // message names dummy.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bubble_tab_layout;
      BubbleTabLayout bubbleTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTabLayout == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dummy;
      NavigationBarView dummy = ViewBindings.findChildViewById(rootView, id);
      if (dummy == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a NestedCoordinatorLayout; otherwise it throws
      // ClassCastException.
      return new FragmentCategoryRankingTabTreatmentsBinding((NestedCoordinatorLayout) rootView,
          appBar, bubbleTabLayout, container, dummy, viewPager);
    }
    // Turns the numeric ID that failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
