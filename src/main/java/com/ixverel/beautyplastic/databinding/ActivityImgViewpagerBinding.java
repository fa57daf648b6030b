/*
 * Gives typed access to the five child views of the activity_img_viewpager layout, whose root is a
 * LinearLayoutCompat. The inflate overloads build the tree and pass its root to bind, which finds
 * each view by id, constructs the binding only when all five are present, and otherwise throws a
 * NullPointerException naming the first absent id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.ExtendedViewPager;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivityImgViewpagerBinding implements ViewBinding {
  /**
   * The root, returned by getRoot; bottomBox shares its LinearLayoutCompat type but is a view
   * found inside it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat bottomBox;

  @NonNull
  public final RoundRectButton bottomButton;

  @NonNull
  public final AppCompatImageView bottomScrap;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ExtendedViewPager viewPager;

  /**
   * Private; bind is the only caller, so each field is non-null on any instance.
   */
  private ActivityImgViewpagerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat bottomBox, @NonNull RoundRectButton bottomButton,
      @NonNull AppCompatImageView bottomScrap, @NonNull MaterialToolbar toolbar,
      @NonNull ExtendedViewPager viewPager) {
    this.rootView = rootView;
    this.bottomBox = bottomBox;
    this.bottomButton = bottomButton;
    this.bottomScrap = bottomScrap;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImgViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImgViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params, while attaching waits for
    // the addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_img_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayoutCompat; otherwise the cast at the return throws
   * ClassCastException once all five lookups have passed.
   */
  @NonNull
  public static ActivityImgViewpagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottom_box;
      LinearLayoutCompat bottomBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomBox == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      RoundRectButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.bottom_scrap;
      AppCompatImageView bottomScrap = ViewBindings.findChildViewById(rootView, id);
      if (bottomScrap == null) {
        break missingId;
      }

      // Example: if toolbar is missing, the three bottom views are found, id becomes R.id.toolbar,
      // the check breaks out, and view_pager is never looked up.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ExtendedViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView and bottomBox have the same type, so the argument order must match the
      // constructor's exactly; a swap would still compile.
      return new ActivityImgViewpagerBinding((LinearLayoutCompat) rootView, bottomBox, bottomButton,
          bottomScrap, toolbar, viewPager);
    }
    // Only the first missing view is named, by its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
