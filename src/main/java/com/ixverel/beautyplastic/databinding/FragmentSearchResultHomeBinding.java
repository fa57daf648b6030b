/*
 * Holds the views of the fragment_search_result_home layout, a CoordinatorLayout root with six
 * required views: an AppBarLayout, a ComposeView, an EmptyView, a LottieAnimationView, a
 * RecyclerView and a ScrollTopButton. bind searches for them in declaration order and builds the
 * binding only once all six are present. The first absent one ends the search with an exception
 * naming its ID.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.EmptyView;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;

public final class FragmentSearchResultHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollTopButton scrollTop;

  private FragmentSearchResultHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ComposeView composeView,
      @NonNull EmptyView emptyView, @NonNull LottieAnimationView lottieView,
      @NonNull RecyclerView recyclerView, @NonNull ScrollTopButton scrollTop) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.composeView = composeView;
    this.emptyView = emptyView;
    this.lottieView = lottieView;
    this.recyclerView = recyclerView;
    this.scrollTop = scrollTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as this layout's root, which bind
    // needs; with a parent given, its layout attributes still become parameters for that parent.
    View root = inflater.inflate(R.layout.fragment_search_result_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so whichever check breaks out leaves id
    // pointing at the view that was missing.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.compose_view;
      // The lookup goes through the root's descendants, so compose_view must sit inside the root
      // rather than be the root itself.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_top;
      ScrollTopButton scrollTop = ViewBindings.findChildViewById(rootView, id);
      if (scrollTop == null) {
        break missingId;
      }

      // Reached only after all six checks passed; the cast fails with ClassCastException if the
      // root handed to bind is not a CoordinatorLayout.
      return new FragmentSearchResultHomeBinding((CoordinatorLayout) rootView, appBar, composeView,
          emptyView, lottieView, recyclerView, scrollTop);
    }
    // For example, if empty_view is absent while app_bar and compose_view were found, id equals
    // R.id.empty_view, and lottie_view, recycler_view and scroll_top are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
