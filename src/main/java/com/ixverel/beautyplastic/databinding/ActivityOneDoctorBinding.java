/*
 * Wraps the activity_one_doctor layout in typed references to eleven child views: a navigation
 * bar, a search bar, a tab layout with a view pager, a flexbox, a scroll-top button, and a group
 * of views for a category box with its show-all button. inflate builds the tree and passes its
 * root, which must be a CoordinatorLayout, to bind. bind looks up the eleven children by ID in a
 * fixed order and requires each of them, so it either returns a binding with every field set or
 * throws naming the first view it could not find.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;
import com.ixverel.beautyplastic.view.custom.SearchBarView;
import com.ixverel.beautyplastic.view.custom.TagButtonView;

public final class ActivityOneDoctorBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to CoordinatorLayout, so a root of another
   * type fails with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as plain View because bind only needs the view to exist under this ID, not any subclass
   * behavior.
   */
  @NonNull
  public final View allButtonShadow;

  @NonNull
  public final LinearLayout allCategoryBox;

  /**
   * Also a plain View, looked up separately from allCategoryBox, so both IDs must be present in
   * the layout.
   */
  @NonNull
  public final View allCategoryBoxBackground;

  /**
   * Typed as the app's TagButtonView, so the view with this ID must be that class or a subclass.
   */
  @NonNull
  public final TagButtonView allCategoryButton;

  /**
   * Uses the Flexbox library's FlexboxLayout; the view under this ID must be of that type.
   */
  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final ScrollTopButton scrollTop;

  @NonNull
  public final AppCompatImageView showAllButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final SearchBarView toolbarSearch;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters come in the same order bind looks the views up, so adding a view means changing the
   * field, this list and the lookup sequence together.
   */
  private ActivityOneDoctorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View allButtonShadow, @NonNull LinearLayout allCategoryBox,
      @NonNull View allCategoryBoxBackground, @NonNull TagButtonView allCategoryButton,
      @NonNull FlexboxLayout flexbox, @NonNull NavigationBarView navigationBar,
      @NonNull ScrollTopButton scrollTop, @NonNull AppCompatImageView showAllButton,
      @NonNull TabLayout tabLayout, @NonNull SearchBarView toolbarSearch,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.allButtonShadow = allButtonShadow;
    this.allCategoryBox = allCategoryBox;
    this.allCategoryBoxBackground = allCategoryBoxBackground;
    this.allCategoryButton = allCategoryButton;
    this.flexbox = flexbox;
    this.navigationBar = navigationBar;
    this.scrollTop = scrollTop;
    this.showAllButton = showAllButton;
    this.tabLayout = tabLayout;
    this.toolbarSearch = toolbarSearch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true, so inflate returns this layout's root
    // rather than parent, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_one_doctor, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneDoctorBinding bind(@NonNull View rootView) {
    // id is set before each of the eleven lookups, so a break out of the labeled block leaves it
    // on the view that was not found.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the field names, which fixes which ID is reported
      // when several views are missing.
      id = R.id.all_button_shadow;
      View allButtonShadow = ViewBindings.findChildViewById(rootView, id);
      if (allButtonShadow == null) {
        break missingId;
      }

      id = R.id.all_category_box;
      LinearLayout allCategoryBox = ViewBindings.findChildViewById(rootView, id);
      if (allCategoryBox == null) {
        break missingId;
      }

      id = R.id.all_category_box_background;
      View allCategoryBoxBackground = ViewBindings.findChildViewById(rootView, id);
      if (allCategoryBoxBackground == null) {
        break missingId;
      }

      id = R.id.all_category_button;
      TagButtonView allCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (allCategoryButton == null) {
        break missingId;
      }

      id = R.id.flexbox;
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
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

      id = R.id.show_all_button;
      AppCompatImageView showAllButton = ViewBindings.findChildViewById(rootView, id);
      if (showAllButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      SearchBarView toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new ActivityOneDoctorBinding((CoordinatorLayout) rootView, allButtonShadow,
          allCategoryBox, allCategoryBoxBackground, allCategoryButton, flexbox, navigationBar,
          scrollTop, showAllButton, tabLayout, toolbarSearch, viewPager);
    }
    // Example: if every view through navigation_bar is found but scroll_top is not, id is
    // R.id.scroll_top and the message names it; later views such as view_pager are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
