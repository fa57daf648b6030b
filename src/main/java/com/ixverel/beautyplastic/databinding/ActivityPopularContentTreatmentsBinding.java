/*
 * Binds the activity_popular_content_treatments layout, whose root is a CoordinatorLayout, to
 * typed references for the four child views the screen needs. Both inflate overloads inflate the
 * layout without letting the inflater attach it, optionally add it to a parent, then hand the root
 * to bind. bind resolves each child by id and either returns a fully populated instance or throws
 * a NullPointerException carrying the resource name of the missing id, so no instance ever holds a
 * null view. The references are final and set once in the private constructor.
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

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;

public final class ActivityPopularContentTreatmentsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View backgroundDimmedTop;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final ScrollTopButton scrollTop;

  /**
   * Private, so instances come only from bind, after each reference has passed its null check.
   */
  private ActivityPopularContentTreatmentsBinding(@NonNull CoordinatorLayout rootView,
                                                  @NonNull View backgroundDimmedTop,
                                                  @NonNull FragmentContainerView fragmentContainer,
                                                  @NonNull NavigationBarView navigationBar,
                                                  @NonNull ScrollTopButton scrollTop) {
    this.rootView = rootView;
    this.backgroundDimmedTop = backgroundDimmedTop;
    this.fragmentContainer = fragmentContainer;
    this.navigationBar = navigationBar;
    this.scrollTop = scrollTop;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to CoordinatorLayout so callers can use
   * the root without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopularContentTreatmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopularContentTreatmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it always returns the layout's own root, which
    // bind expects; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_popular_content_treatments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopularContentTreatmentsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.background_dimmed_top;
      View backgroundDimmedTop = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDimmedTop == null) {
        break missingId;
      }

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

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityPopularContentTreatmentsBinding((CoordinatorLayout) rootView,
          backgroundDimmedTop, fragmentContainer, navigationBar, scrollTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
