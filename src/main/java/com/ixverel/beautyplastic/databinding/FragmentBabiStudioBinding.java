/*
 * Binds the fragment_babi_studio layout, rooted in a FrameLayout, to four children: a
 * RecyclerView, a SwipeRefreshLayout, and the no_result_image and no_result_layout views. The
 * inflate overloads create the tree and pass its root to bind. bind searches for the children in
 * the order no_result_image, no_result_layout, recycler_view, swipe_refresh_layout. The first one
 * not found ends the search, and its resource name goes into the thrown NullPointerException; the
 * binding is built only when all four exist.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class FragmentBabiStudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView noResultImage;

  @NonNull
  public final RelativeLayout noResultLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentBabiStudioBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView noResultImage, @NonNull RelativeLayout noResultLayout,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.noResultImage = noResultImage;
    this.noResultLayout = noResultLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBabiStudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBabiStudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; addView below does it only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_babi_studio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBabiStudioBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a break leaves it at the missing view's ID. If only
    // recycler_view is absent, the first two lookups succeed, the message names recycler_view, and
    // swipe_refresh_layout is never searched.
    missingId: {
      id = R.id.no_result_image;
      AppCompatImageView noResultImage = ViewBindings.findChildViewById(rootView, id);
      if (noResultImage == null) {
        break missingId;
      }

      id = R.id.no_result_layout;
      RelativeLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or the cast throws.
      return new FragmentBabiStudioBinding((FrameLayout) rootView, noResultImage, noResultLayout,
          recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
