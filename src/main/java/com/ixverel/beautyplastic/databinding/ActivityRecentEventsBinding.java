/*
 * Wraps the activity_recent_events layout in one object with final typed fields: a
 * ConstraintLayout root, a BubbleTabLayout, a NavigationBarView, a ScrollTopButton, a plain View
 * and a ViewPager. Both inflate overloads inflate the layout and hand its root to bind. bind finds
 * the five views in a fixed order and either builds the object or throws a NullPointerException
 * naming the first absent id. A layout inflated elsewhere can be passed straight to bind.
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
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;

public final class ActivityRecentEventsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BubbleTabLayout bubbleTabLayout;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final ScrollTopButton scrollTop;

  /**
   * This field is typed as a plain View, so bind accepts any view class that carries this id.
   */
  @NonNull
  public final View tabLayoutBottomLine;

  @NonNull
  public final ViewPager viewPager;

  private ActivityRecentEventsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleTabLayout bubbleTabLayout, @NonNull NavigationBarView navigationBar,
      @NonNull ScrollTopButton scrollTop, @NonNull View tabLayoutBottomLine,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bubbleTabLayout = bubbleTabLayout;
    this.navigationBar = navigationBar;
    this.scrollTop = scrollTop;
    this.tabLayoutBottomLine = tabLayoutBottomLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. With attachToParent true, the root is added
    // afterwards by addView, so the object returned still wraps the layout's root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_recent_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecentEventsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The first null lookup ends the block. For example, if scroll_top is missing,
    // tab_layout_bottom_line and view_pager are never searched.
    missingId: {
      id = R.id.bubble_tab_layout;
      BubbleTabLayout bubbleTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTabLayout == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.scroll_top;
      ScrollTopButton scrollTop = ViewBindings.findChildViewById(rootView, id);
      if (scrollTop == null) {
        break missingId;
      }

      id = R.id.tab_layout_bottom_line;
      View tabLayoutBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutBottomLine == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. A different root type
      // would throw a ClassCastException here, after all five lookups have succeeded.
      return new ActivityRecentEventsBinding((ConstraintLayout) rootView, bubbleTabLayout,
          navigationBar, scrollTop, tabLayoutBottomLine, viewPager);
    }
    // Reached only after a break. id still holds the missing view's id, e.g.
    // "com.ixverel.beautyplastic:id/scroll_top".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
