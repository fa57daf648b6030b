/*
 * Binds the views of one inflated layout to typed, non-null fields, so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an existing root straight to bind. bind looks up four required
 * children in a fixed order. It builds the binding only when all four are found; otherwise it
 * throws, naming the first absent id.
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

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BubbleTabLayout;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityIntegratedScrapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final BubbleTabLayout tabLayout;

  @NonNull
  public final View tabLayoutBottomLine;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityIntegratedScrapBinding(@NonNull ConstraintLayout rootView,
      @NonNull NavigationBarView navigationBar, @NonNull BubbleTabLayout tabLayout,
      @NonNull View tabLayoutBottomLine, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.tabLayout = tabLayout;
    this.tabLayoutBottomLine = tabLayoutBottomLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntegratedScrapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntegratedScrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. Attaching is done by hand below so that bind receives the right view.
    View root = inflater.inflate(R.layout.activity_integrated_scrap, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntegratedScrapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      BubbleTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_bottom_line;
      View tabLayoutBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutBottomLine == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; any other root type fails with
      // ClassCastException.
      return new ActivityIntegratedScrapBinding((ConstraintLayout) rootView, navigationBar,
          tabLayout, tabLayoutBottomLine, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
