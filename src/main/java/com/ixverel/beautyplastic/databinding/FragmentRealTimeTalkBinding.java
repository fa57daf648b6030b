/*
 * Binds the fragment_real_time_talk layout: a BubbleTabLayout, a plain View and a ViewPager under
 * a ConstraintLayout root. Both inflate overloads end in bind, which finds the children by ID in a
 * fixed order. If a child is absent, bind throws a NullPointerException carrying that ID's
 * resource name. No behavior is attached to the views here; the class only stores them.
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

public final class FragmentRealTimeTalkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BubbleTabLayout bubbleTabLayout;

  /**
   * Declared as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View tabBottomLine;

  @NonNull
  public final ViewPager viewPager;

  private FragmentRealTimeTalkBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentRealTimeTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealTimeTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the result is always the layout root. attachToParent is
    // honored separately just below and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_real_time_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealTimeTalkBinding bind(@NonNull View rootView) {
    int id;
    // When two of the children are missing, only the first in lookup order is reported. For
    // example, if tab_bottom_line and view_pager are both absent, the message names
    // tab_bottom_line.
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

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new FragmentRealTimeTalkBinding((ConstraintLayout) rootView, bubbleTabLayout,
          tabBottomLine, viewPager);
    }
    // id is the last ID assigned before the break, which is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
