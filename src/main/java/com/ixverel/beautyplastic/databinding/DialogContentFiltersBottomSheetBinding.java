/*
 * Binds the views of R.layout.dialog_content_filters_bottom_sheet to typed, final fields, so
 * callers reach each child without their own lookups. Both inflate methods create the layout and
 * pass its root to bind. bind can also be called alone on a view already inflated from the same
 * layout. bind looks up twelve child ids in a fixed order and then either builds the object from
 * all of them or throws an exception that names the first id it could not find. Every field is set
 * once in the private constructor, so an instance always points at the one view tree it was bound
 * to.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

/**
 * Instances come only from bind, because the constructor is private, so every instance holds a
 * non-null reference for each of the twelve children and the root.
 */
public final class DialogContentFiltersBottomSheetBinding implements ViewBinding {
  /**
   * The outermost view of the layout, exposed through getRoot. bind casts the view it receives to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bodyBox;

  @NonNull
  public final ViewPager bodyViewPager;

  @NonNull
  public final LinearLayout bottomBox;

  @NonNull
  public final HorizontalScrollView bottomHistoryBox;

  @NonNull
  public final AppCompatImageButton closeButton;

  /**
   * Typed as the app's own RoundRectButton. The lookup result is cast to this type when it is
   * assigned in bind, so a different class at complete_button would fail there with a
   * ClassCastException.
   */
  @NonNull
  public final RoundRectButton completeButton;

  @NonNull
  public final TextView favoriteRegionGuide;

  @NonNull
  public final LinearLayout headerBox;

  @NonNull
  public final LinearLayout headerFavoriteRegionBox;

  @NonNull
  public final TabLayout headerTabLayout;

  @NonNull
  public final LinearLayout historyLinearLayout;

  @NonNull
  public final AppCompatTextView historyResetButton;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument reaching
   * it is null.
   */
  private DialogContentFiltersBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bodyBox, @NonNull ViewPager bodyViewPager,
      @NonNull LinearLayout bottomBox, @NonNull HorizontalScrollView bottomHistoryBox,
      @NonNull AppCompatImageButton closeButton, @NonNull RoundRectButton completeButton,
      @NonNull TextView favoriteRegionGuide, @NonNull LinearLayout headerBox,
      @NonNull LinearLayout headerFavoriteRegionBox, @NonNull TabLayout headerTabLayout,
      @NonNull LinearLayout historyLinearLayout, @NonNull AppCompatTextView historyResetButton) {
    this.rootView = rootView;
    this.bodyBox = bodyBox;
    this.bodyViewPager = bodyViewPager;
    this.bottomBox = bottomBox;
    this.bottomHistoryBox = bottomHistoryBox;
    this.closeButton = closeButton;
    this.completeButton = completeButton;
    this.favoriteRegionGuide = favoriteRegionGuide;
    this.headerBox = headerBox;
    this.headerFavoriteRegionBox = headerFavoriteRegionBox;
    this.headerTabLayout = headerTabLayout;
    this.historyLinearLayout = historyLinearLayout;
    this.historyResetButton = historyResetButton;
  }

  /**
   * Returns exactly the view given to bind. On the inflate paths that is the newly inflated
   * layout, whether or not it was added to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentFiltersBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout_* attributes are not applied and the root is not attached. The caller must place
    // getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentFiltersBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params suited to the
    // parent's type while still returning the layout's own root. Attaching separately below keeps
    // it that way: inflating with attachToRoot true would return the parent instead, and bind
    // would then search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_content_filters_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentFiltersBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below, with id still
    // holding the id that failed. Only a run in which all twelve lookups succeed reaches the
    // return. For example, if close_button is absent, the first four lookups succeed, id equals
    // R.id.close_button at the break, and the last seven ids are never searched.
    missingId: {
      id = R.id.body_box;
      FrameLayout bodyBox = ViewBindings.findChildViewById(rootView, id);
      if (bodyBox == null) {
        break missingId;
      }

      id = R.id.body_view_pager;
      ViewPager bodyViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bodyViewPager == null) {
        break missingId;
      }

      id = R.id.bottom_box;
      LinearLayout bottomBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomBox == null) {
        break missingId;
      }

      id = R.id.bottom_history_box;
      HorizontalScrollView bottomHistoryBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomHistoryBox == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.complete_button;
      RoundRectButton completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.favorite_region_guide;
      TextView favoriteRegionGuide = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRegionGuide == null) {
        break missingId;
      }

      id = R.id.header_box;
      LinearLayout headerBox = ViewBindings.findChildViewById(rootView, id);
      if (headerBox == null) {
        break missingId;
      }

      id = R.id.header_favorite_region_box;
      LinearLayout headerFavoriteRegionBox = ViewBindings.findChildViewById(rootView, id);
      if (headerFavoriteRegionBox == null) {
        break missingId;
      }

      id = R.id.header_tab_layout;
      TabLayout headerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerTabLayout == null) {
        break missingId;
      }

      id = R.id.history_linear_layout;
      LinearLayout historyLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLinearLayout == null) {
        break missingId;
      }

      id = R.id.history_reset_button;
      AppCompatTextView historyResetButton = ViewBindings.findChildViewById(rootView, id);
      if (historyResetButton == null) {
        break missingId;
      }

      return new DialogContentFiltersBottomSheetBinding((LinearLayout) rootView, bodyBox,
          bodyViewPager, bottomBox, bottomHistoryBox, closeButton, completeButton,
          favoriteRegionGuide, headerBox, headerFavoriteRegionBox, headerTabLayout,
          historyLinearLayout, historyResetButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message names the view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here reports a layout that lacks a required view when bind runs, instead of leaving
    // a null field to fail later when it is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
