/*
 * Wraps R.layout.activity_prepayment_event_review_list in typed fields: a FilterButton, a
 * FlexboxLayout, a navigation bar, a TabLayout and a ViewPager2 under a ConstraintLayout root.
 * inflate creates the tree and passes it to bind. bind looks up each id under the root and builds
 * the object only if all five are found. Callers would typically pair tabLayout with viewPager and
 * place filters in filterLayout, but that wiring is left to whoever uses this binding.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.FilterButton;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityPrepaymentEventReviewListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FilterButton filterAgeGroup;

  @NonNull
  public final FlexboxLayout filterLayout;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityPrepaymentEventReviewListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FilterButton filterAgeGroup, @NonNull FlexboxLayout filterLayout,
      @NonNull NavigationBarView navigationBar, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.filterAgeGroup = filterAgeGroup;
    this.filterLayout = filterLayout;
    this.navigationBar = navigationBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout for attachment by the caller.
    return rootView;
  }

  @NonNull
  public static ActivityPrepaymentEventReviewListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload: no container, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrepaymentEventReviewListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params but never attaches here. Only the addView below
    // attaches, and only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.activity_prepayment_event_review_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrepaymentEventReviewListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The lookup searches below rootView, so filter_age_group is found even when it is nested
      // inside another child such as a layout container. If it and view_pager were both missing,
      // the error would name filter_age_group, because it is checked first.
      id = R.id.filter_age_group;
      FilterButton filterAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterAgeGroup == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      FlexboxLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Each local has been checked for null before this call. The root must be a ConstraintLayout
      // for the cast to succeed.
      return new ActivityPrepaymentEventReviewListBinding((ConstraintLayout) rootView,
          filterAgeGroup, filterLayout, navigationBar, tabLayout, viewPager);
    }
    // Converts the id of the first missing view into its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
