/*
 * Binds the event screen layout: after inflating, bind finds the navigation bar compose view, the
 * child fragment container and the toolbar's bottom line. If any of them is absent, it fails fast
 * with that id's resource name. The constructor is private, so every instance has passed those
 * checks.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView;

public final class FragmentEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BabiThemeComposeView appServiceNavigationBar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final View toolbarBottomLine;

  /**
   * Only reachable through bind, so all three views are non-null here.
   */
  private FragmentEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull BabiThemeComposeView appServiceNavigationBar,
      @NonNull FragmentContainerView fragmentContainer, @NonNull View toolbarBottomLine) {
    this.rootView = rootView;
    this.appServiceNavigationBar = appServiceNavigationBar;
    this.fragmentContainer = fragmentContainer;
    this.toolbarBottomLine = toolbarBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches below only if asked; otherwise parent just supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_event, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout only at the end, so a layout with another root type
   * throws ClassCastException after all three lookups succeed.
   */
  @NonNull
  public static FragmentEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appServiceNavigationBar;
      BabiThemeComposeView appServiceNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (appServiceNavigationBar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_bottom_line;
      View toolbarBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomLine == null) {
        break missingId;
      }

      return new FragmentEventBinding((ConstraintLayout) rootView, appServiceNavigationBar,
          fragmentContainer, toolbarBottomLine);
    }
    // id is the last value assigned, which is the first failed lookup in the order navigation bar,
    // fragment container, bottom line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
