/*
 * Binds the my-region home layout, whose root is a LinearLayoutCompat, to a BabiThemeComposeView
 * and a FragmentContainerView. inflate turns the layout resource into a tree and hands its root to
 * bind. bind requires both children and throws with the missing id's resource name when one is
 * absent; otherwise it returns a binding holding them.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView;

public final class FragmentHomeMyRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BabiThemeComposeView composeView;

  @NonNull
  public final FragmentContainerView regionFragmentContainer;

  private FragmentHomeMyRegionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BabiThemeComposeView composeView,
      @NonNull FragmentContainerView regionFragmentContainer) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.regionFragmentContainer = regionFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMyRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to produce params from, so the root's layout
    // attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMyRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_my_region, parent, false);
    // A true attachToParent requires a non-null parent; addView on null throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMyRegionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // compose_view is searched first, so it is the one named in the error when both views are
      // absent.
      id = R.id.compose_view;
      BabiThemeComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.region_fragment_container;
      FragmentContainerView regionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (regionFragmentContainer == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast throws ClassCastException if the root is not a
      // LinearLayoutCompat.
      return new FragmentHomeMyRegionBinding((LinearLayoutCompat) rootView, composeView,
          regionFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
