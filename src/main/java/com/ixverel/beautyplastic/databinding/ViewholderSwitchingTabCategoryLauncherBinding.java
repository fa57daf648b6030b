/*
 * Gives typed access to a CategoriesTabLayout and a SwitchTapView inside a ConstraintLayout root.
 * inflate creates the layout and forwards the root to bind. bind resolves categories first and
 * switching_tab second, and throws an exception naming whichever is missing first. A binding
 * exists only when both views were found.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CategoriesTabLayout;
import com.ixverel.beautyplastic.view.custom.SwitchTapView;

public final class ViewholderSwitchingTabCategoryLauncherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoriesTabLayout categories;

  @NonNull
  public final SwitchTapView switchingTab;

  /**
   * Private, so every instance passes through bind's null checks.
   */
  private ViewholderSwitchingTabCategoryLauncherBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoriesTabLayout categories, @NonNull SwitchTapView switchingTab) {
    this.rootView = rootView;
    this.categories = categories;
    this.switchingTab = switchingTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSwitchingTabCategoryLauncherBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Defaults to no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSwitchingTabCategoryLauncherBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater derive layout params from the
    // parent without adding the view. If the flag is true and parent is null, the call to addView
    // below fails.
    View root = inflater.inflate(R.layout.viewholder_switching_tab_category_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSwitchingTabCategoryLauncherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.categories;
      // Returns null when no descendant has the id, which is why each result is checked before it
      // is used.
      CategoriesTabLayout categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.switching_tab;
      SwitchTapView switchingTab = ViewBindings.findChildViewById(rootView, id);
      if (switchingTab == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a ConstraintLayout.
      return new ViewholderSwitchingTabCategoryLauncherBinding((ConstraintLayout) rootView,
          categories, switchingTab);
    }
    // If both views are absent, only categories is reported, because its check runs first and
    // leaves the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
