/*
 * Binds the activity_display_advertising layout: an extended floating action button, a navigation
 * bar, and a refreshable recycler view paired with a scroll-to-top button, under a
 * ConstraintLayout root. inflate builds the layout and hands its root to bind, and bind can also
 * wrap a root inflated elsewhere. bind resolves five ids in order and throws a
 * NullPointerException naming the first absent one, so a returned binding has all five fields.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;

public final class ActivityDisplayAdvertisingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a Material ExtendedFloatingActionButton, so the element under fab_button must be that
   * class or a subclass.
   */
  @NonNull
  public final ExtendedFloatingActionButton fabButton;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollTopButton scrollTop;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityDisplayAdvertisingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton fabButton, @NonNull NavigationBarView navigationBar,
      @NonNull RecyclerView recyclerView, @NonNull ScrollTopButton scrollTop,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.fabButton = fabButton;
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
  public static ActivityDisplayAdvertisingBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form for callers with no parent view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisplayAdvertisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from the parent so the call yields the layout root, and attaching happens
    // below only on request.
    View root = inflater.inflate(R.layout.activity_display_advertising, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisplayAdvertisingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Five checks run in the order fab_button, navigation_bar, recycler_view, scroll_top,
    // swipe_refresh_layout, and the first null ends the search.
    missingId: {
      id = R.id.fab_button;
      ExtendedFloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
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
      // If only the refresh layout is absent, the four earlier lookups succeed and the exception
      // names swipe_refresh_layout's resource.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null; the root cast requires a
      // ConstraintLayout.
      return new ActivityDisplayAdvertisingBinding((ConstraintLayout) rootView, fabButton,
          navigationBar, recyclerView, scrollTop, swipeRefreshLayout);
    }
    // The resource name is resolved only on this failure path, so a successful bind does no name
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
