/*
 * Binds the activity_popular_content_surgery layout, whose root is a CoordinatorLayout, to an
 * AppBarLayout, a plain View, a FragmentContainerView, a NavigationBarView and a ScrollTopButton.
 * Either inflate overload loads the layout and calls bind. bind resolves the five children by id,
 * in the order below, and throws a NullPointerException naming the first one missing. Only a
 * complete set of views produces a binding, so every public field is non-null.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;

public final class ActivityPopularContentSurgeryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Declared only as View, so any view class in the layout with this id satisfies the lookup, and
   * callers get only View methods unless they cast.
   */
  @NonNull
  public final View backgroundDimmedTop;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final ScrollTopButton scrollTop;

  private ActivityPopularContentSurgeryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View backgroundDimmedTop,
      @NonNull FragmentContainerView fragmentContainer, @NonNull NavigationBarView navigationBar,
      @NonNull ScrollTopButton scrollTop) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backgroundDimmedTop = backgroundDimmedTop;
    this.fragmentContainer = fragmentContainer;
    this.navigationBar = navigationBar;
    this.scrollTop = scrollTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopularContentSurgeryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopularContentSurgeryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, then adds the root to parent explicitly. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_popular_content_surgery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopularContentSurgeryBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // The search covers views below rootView, not rootView itself. A break at any step leaves id
    // on that view and skips the constructor entirely.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.background_dimmed_top;
      View backgroundDimmedTop = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDimmedTop == null) {
        break missingId;
      }

      // This layout uses the snake_case id fragment_container, while the skincare layout uses
      // fragmentContainer. Both produce a field named fragmentContainer, but with different types:
      // FragmentContainerView here and FrameLayout there.
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.scroll_top;
      ScrollTopButton scrollTop = ViewBindings.findChildViewById(rootView, id);
      if (scrollTop == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, the type getRoot declares; any other root type
      // throws ClassCastException here.
      return new ActivityPopularContentSurgeryBinding((CoordinatorLayout) rootView, appBar,
          backgroundDimmedTop, fragmentContainer, navigationBar, scrollTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
