/*
 * Binds the exhibition layout's bubble tab strip, divider and view pager to final fields,
 * inflating the layout first when inflate is used. bind looks each view up in a fixed order and
 * throws for the first one missing. A constructed binding therefore always has all three.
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
import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView;

public final class FragmentEventExhibitionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BabiThemeComposeView bubbleTabLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private FragmentEventExhibitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BabiThemeComposeView bubbleTabLayout, @NonNull View divider,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bubbleTabLayout = bubbleTabLayout;
    this.divider = divider;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventExhibitionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventExhibitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it happens only through addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_exhibition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a missing view, and ClassCastException if the root is not a
   * ConstraintLayout.
   */
  @NonNull
  public static FragmentEventExhibitionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bubble_tab_layout;
      BabiThemeComposeView bubbleTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTabLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentEventExhibitionBinding((ConstraintLayout) rootView, bubbleTabLayout,
          divider, viewPager);
    }
    // Example: if divider is missing, id was last set to R.id.divider, so that name is reported
    // and view_pager is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
