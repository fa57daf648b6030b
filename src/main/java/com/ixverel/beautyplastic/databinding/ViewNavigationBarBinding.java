/*
 * Binds the view_navigation_bar layout: a ConstraintLayout root with back and home image buttons,
 * a title text view and a LinearLayout of menus. Callers get an instance from inflate, which
 * inflates the layout and calls bind, or from bind on a root they already have. bind resolves the
 * four ids in order and throws, naming the first one not found, rather than return an incomplete
 * binding.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewNavigationBarBinding implements ViewBinding {
  /**
   * The ConstraintLayout root, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton navigationBack;

  @NonNull
  public final AppCompatImageButton navigationHome;

  /**
   * Typed as LinearLayout, so the view with id navigation_menus must be a LinearLayout at runtime.
   */
  @NonNull
  public final LinearLayout navigationMenus;

  @NonNull
  public final AppCompatTextView navigationTitle;

  /**
   * Private, so instances exist only after bind has found all four children.
   */
  private ViewNavigationBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton navigationBack, @NonNull AppCompatImageButton navigationHome,
      @NonNull LinearLayout navigationMenus, @NonNull AppCompatTextView navigationTitle) {
    this.rootView = rootView;
    this.navigationBack = navigationBack;
    this.navigationHome = navigationHome;
    this.navigationMenus = navigationMenus;
    this.navigationTitle = navigationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so root layout params from XML are discarded and the bar is not attached.
   */
  @NonNull
  public static ViewNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the parent is used only for layout params here.
    View root = inflater.inflate(R.layout.view_navigation_bar, parent, false);
    // With a null parent this branch throws, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNavigationBarBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The order is back, home, menus, title, and checking stops at the first failure. With
    // navigation_home missing, id ends as R.id.navigation_home and the menus and title are not
    // searched.
    missingId: {
      id = R.id.navigation_back;
      AppCompatImageButton navigationBack = ViewBindings.findChildViewById(rootView, id);
      if (navigationBack == null) {
        break missingId;
      }

      id = R.id.navigation_home;
      AppCompatImageButton navigationHome = ViewBindings.findChildViewById(rootView, id);
      if (navigationHome == null) {
        break missingId;
      }

      id = R.id.navigation_menus;
      LinearLayout navigationMenus = ViewBindings.findChildViewById(rootView, id);
      if (navigationMenus == null) {
        break missingId;
      }

      id = R.id.navigation_title;
      AppCompatTextView navigationTitle = ViewBindings.findChildViewById(rootView, id);
      if (navigationTitle == null) {
        break missingId;
      }

      // ClassCastException if the root is not a ConstraintLayout.
      return new ViewNavigationBarBinding((ConstraintLayout) rootView, navigationBack,
          navigationHome, navigationMenus, navigationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
