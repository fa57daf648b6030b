/*
 * Binds the fragment_qna layout: a ConstraintLayout root holding a BubbleTabLayout, a plain View
 * and a ViewPager. Inflation always ends in bind, which looks up the three children in order. If
 * one cannot be found, bind throws with the resource name of the first missing child. The class
 * only holds references; connecting the tab layout to the pager is not done here.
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

public final class FragmentQnaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BubbleTabLayout bubbleTabLayout;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tabBottomLine;

  @NonNull
  public final ViewPager viewPager;

  private FragmentQnaBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentQnaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQnaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root. parent, if given, only supplies layout params
    // until the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_qna, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQnaBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order fixes which ID gets reported: bubble_tab_layout, then tab_bottom_line, then
    // view_pager.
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

      // The cast assumes the layout root is a ConstraintLayout, matching the field type and
      // getRoot.
      return new FragmentQnaBinding((ConstraintLayout) rootView, bubbleTabLayout, tabBottomLine,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
