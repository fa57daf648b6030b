/*
 * Binds the fragment_talk layout, a ConstraintLayout root holding a BubbleTabLayout, a plain View
 * and a ViewPager. bind resolves the three by ID and the private constructor stores them, so a
 * caller either gets all three or an exception naming the first missing ID.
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

public final class FragmentTalkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BubbleTabLayout bubbleTabLayout;

  /**
   * Typed as plain View, so any kind of view carrying the tab_bottom_line ID satisfies the lookup.
   */
  @NonNull
  public final View tabBottomLine;

  @NonNull
  public final ViewPager viewPager;

  private FragmentTalkBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleTabLayout bubbleTabLayout, @NonNull View tabBottomLine,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bubbleTabLayout = bubbleTabLayout;
    this.tabBottomLine = tabBottomLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bubble_tab_layout, tab_bottom_line, view_pager in that order; id tracks the
    // current one so a break reports it.
    missingId: {
      id = R.id.bubble_tab_layout;
      BubbleTabLayout bubbleTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTabLayout == null) {
        break missingId;
      }

      id = R.id.tab_bottom_line;
      View tabBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (tabBottomLine == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout; any other type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentTalkBinding((ConstraintLayout) rootView, bubbleTabLayout, tabBottomLine,
          viewPager);
    }
    // If view_pager alone is absent, id ends as R.id.view_pager and the exception message reads
    // Missing required view with ID: followed by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
