/*
 * Binds the activity_custom_scheme_list layout: a header, a cover image, a filter container and
 * divider, a navigation bar, and a swipe-to-refresh list with a scroll-to-top button, all under a
 * ConstraintLayout root. inflate creates the layout and hands its root to bind. bind checks eight
 * ids one after another and constructs the binding only when all eight resolve. Otherwise it stops
 * at the first gap and throws a NullPointerException carrying that id's resource name.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.FiltersContainerView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;

public final class ActivityCustomSchemeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final FiltersContainerView filterContainer;

  /**
   * Declared as a plain View, so the lookup places no subclass requirement on the divider element.
   */
  @NonNull
  public final View filterDivider;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollTopButton scrollTop;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityCustomSchemeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cover, @NonNull FiltersContainerView filterContainer,
      @NonNull View filterDivider, @NonNull AppCompatTextView header,
      @NonNull NavigationBarView navigationBar, @NonNull RecyclerView recyclerView,
      @NonNull ScrollTopButton scrollTop, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.cover = cover;
    this.filterContainer = filterContainer;
    this.filterDivider = filterDivider;
    this.header = header;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.scrollTop = scrollTop;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomSchemeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomSchemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_scheme_list, parent, false);
    // The parent supplies layout params during inflation, but the root is attached only here and
    // only when requested, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomSchemeListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order and stop at the first null. If both header and scroll_top
    // are absent, only header is reported and the later views are never looked up.
    missingId: {
      id = R.id.cover;
      // The found view is assigned straight to the declared type, so an element of another type
      // under this id fails here with ClassCastException.
      AppCompatImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.filter_container;
      FiltersContainerView filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filter_divider;
      View filterDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterDivider == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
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

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the root itself must be a ConstraintLayout
      // for the cast to succeed.
      return new ActivityCustomSchemeListBinding((ConstraintLayout) rootView, cover,
          filterContainer, filterDivider, header, navigationBar, recyclerView, scrollTop,
          swipeRefreshLayout);
    }
    // id holds whichever lookup broke out, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
