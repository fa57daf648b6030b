/*
 * Inflates view_app_service_navigation_bar straight into a caller-supplied parent and binds seven
 * required children: a first menu button, two FrameLayout menus each with a CircleImageView badge,
 * a title text view and a TabLayout. The binding's root is the parent itself, so getRoot returns
 * the container passed to inflate, and no cast narrows it. bind throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;

/** @noinspection unused*/
public final class ViewAppServiceNavigationBarBinding implements ViewBinding {
  /**
   * Typed as plain View because bind stores whatever view it receives, without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton firstNavMenu;

  @NonNull
  public final FrameLayout secondNavMenu;

  @NonNull
  public final CircleImageView secondNavMenuBadge;

  @NonNull
  public final FrameLayout thirdNavMenu;

  @NonNull
  public final CircleImageView thirdNavMenuBadge;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TabLayout toolbarTab;

  private ViewAppServiceNavigationBarBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton firstNavMenu, @NonNull FrameLayout secondNavMenu,
      @NonNull CircleImageView secondNavMenuBadge, @NonNull FrameLayout thirdNavMenu,
      @NonNull CircleImageView thirdNavMenuBadge, @NonNull AppCompatTextView title,
      @NonNull TabLayout toolbarTab) {
    this.rootView = rootView;
    this.firstNavMenu = firstNavMenu;
    this.secondNavMenu = secondNavMenu;
    this.secondNavMenuBadge = secondNavMenuBadge;
    this.thirdNavMenu = thirdNavMenu;
    this.thirdNavMenuBadge = thirdNavMenuBadge;
    this.title = title;
    this.toolbarTab = toolbarTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent exists, because the layout is always attached to parent and bound
   * through it.
   */
  @NonNull
  public static ViewAppServiceNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check makes a null parent fail at once with the
    // message "parent", before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent.
    // The returned view is ignored because the binding is built from parent.
    inflater.inflate(R.layout.view_app_service_navigation_bar, parent);
    // Lookups run against parent, so after inflation the seven ids must be found among parent's
    // descendants.
    return bind(parent);
  }

  @NonNull
  public static ViewAppServiceNavigationBarBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Checks run in field order, from first_nav_menu to toolbar_tab. For example, if
    // second_nav_menu_badge is absent, the block exits with id set to it, and third_nav_menu
    // onward are never searched.
    missingId: {
      id = R.id.first_nav_menu;
      AppCompatImageButton firstNavMenu = ViewBindings.findChildViewById(rootView, id);
      if (firstNavMenu == null) {
        break missingId;
      }

      id = R.id.second_nav_menu;
      FrameLayout secondNavMenu = ViewBindings.findChildViewById(rootView, id);
      if (secondNavMenu == null) {
        break missingId;
      }

      id = R.id.second_nav_menu_badge;
      CircleImageView secondNavMenuBadge = ViewBindings.findChildViewById(rootView, id);
      if (secondNavMenuBadge == null) {
        break missingId;
      }

      id = R.id.third_nav_menu;
      FrameLayout thirdNavMenu = ViewBindings.findChildViewById(rootView, id);
      if (thirdNavMenu == null) {
        break missingId;
      }

      id = R.id.third_nav_menu_badge;
      CircleImageView thirdNavMenuBadge = ViewBindings.findChildViewById(rootView, id);
      if (thirdNavMenuBadge == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_tab;
      TabLayout toolbarTab = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTab == null) {
        break missingId;
      }

      // rootView is passed uncast, so calling bind directly on any view that contains these
      // children also works, and getRoot then returns that view.
      return new ViewAppServiceNavigationBarBinding(rootView, firstNavMenu, secondNavMenu,
          secondNavMenuBadge, thirdNavMenu, thirdNavMenuBadge, title, toolbarTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
