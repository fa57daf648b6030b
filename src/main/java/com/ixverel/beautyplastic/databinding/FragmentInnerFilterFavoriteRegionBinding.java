/*
 * Binds the favorite-region filter layout: a LinearLayout root with parent and child region lists
 * and a child scroll view. bind looks up the three IDs in order and stops at the first absent one,
 * naming it in a NullPointerException. The root itself is exposed both through getRoot and as the
 * linear field.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class FragmentInnerFilterFavoriteRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout childRegionsLayout;

  @NonNull
  public final ScrollView childScrollView;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final LinearLayout parentRegionsLayout;

  private FragmentInnerFilterFavoriteRegionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout childRegionsLayout, @NonNull ScrollView childScrollView,
      @NonNull LinearLayout linear, @NonNull LinearLayout parentRegionsLayout) {
    this.rootView = rootView;
    this.childRegionsLayout = childRegionsLayout;
    this.childScrollView = childScrollView;
    this.linear = linear;
    this.parentRegionsLayout = parentRegionsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInnerFilterFavoriteRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInnerFilterFavoriteRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params unless attachToParent is true, and in that case it
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_inner_filter_favorite_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInnerFilterFavoriteRegionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup writes its ID to id first, so the failure path below reports exactly the view
      // that broke out of the block.
      id = R.id.child_regions_layout;
      LinearLayout childRegionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (childRegionsLayout == null) {
        break missingId;
      }

      id = R.id.child_scroll_view;
      ScrollView childScrollView = ViewBindings.findChildViewById(rootView, id);
      if (childScrollView == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a root that is not a LinearLayout throws
      // ClassCastException only if child_regions_layout and child_scroll_view were both found;
      // otherwise the missing-ID error comes first.
      LinearLayout linear = (LinearLayout) rootView;

      id = R.id.parent_regions_layout;
      LinearLayout parentRegionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentRegionsLayout == null) {
        break missingId;
      }

      return new FragmentInnerFilterFavoriteRegionBinding((LinearLayout) rootView,
          childRegionsLayout, childScrollView, linear, parentRegionsLayout);
    }
    // getResourceName turns the integer ID back into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
