/*
 * Binds the home layout: a ConstraintLayout root with a BabiThemeComposeView, a
 * FragmentContainerView and a plain View. inflate builds the tree, and bind finds the three
 * children by id. It either throws with the first missing id's resource name or wraps them in a
 * binding through the private constructor.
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

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BabiThemeComposeView appServiceNavigationBar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Typed as plain View, so any view class with the toolbar_bottom_line id satisfies the lookup,
   * and only its presence is checked.
   */
  @NonNull
  public final View toolbarBottomLine;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind gets the layout's root rather than the parent; the parent, if
    // any, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // This id is camelCase unlike the others, so the error message for it ends in
      // id/appServiceNavigationBar.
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

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, appServiceNavigationBar,
          fragmentContainer, toolbarBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
