/*
 * Wraps the activity_my_prepayment_coupon_books layout, a tab strip above a view pager, in a
 * binding whose two child views are both required. inflate builds the tree and hands it to bind,
 * which fails with the name of the first missing view.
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

import com.google.android.material.tabs.TabLayout;
import com.ixverel.beautyplastic.R;

public final class ActivityMyPrepaymentCouponBooksBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout whose root has another type fails with a
   * ClassCastException rather than the missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager viewPager;

  private ActivityMyPrepaymentCouponBooksBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tab, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tab = tab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPrepaymentCouponBooksBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Builds an unattached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPrepaymentCouponBooksBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so inflate returns this layout's
    // root; a non-null parent is still needed before addView runs.
    View root = inflater.inflate(R.layout.activity_my_prepayment_coupon_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPrepaymentCouponBooksBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so a break out of the block reports the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when tab and view_pager were both found.
      return new ActivityMyPrepaymentCouponBooksBinding((LinearLayout) rootView, tab, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
