/*
 * Gives typed, non-null fields for the sixteen child views of the fragment_side_effect_review_list
 * layout, from the app bar to the extended floating action button, under a CoordinatorLayout root.
 * inflate creates the tree and passes its root to bind. bind checks every child in alphabetical ID
 * order and hands them all to the private constructor. The only path to the constructor runs
 * through those checks, so every public field stays non-null for the binding's lifetime.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.EmptyView;
import com.ixverel.beautyplastic.view.custom.FiltersContainerView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class FragmentSideEffectReviewListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is assigned once in the constructor. It is non-null only because bind
   * checked it before construction.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageButton bottomBannerClose;

  @NonNull
  public final LinearLayoutCompat boxBottomBanner;

  @NonNull
  public final RoundRectButton buttonGoSideEffect;

  @NonNull
  public final AppCompatCheckBox checkboxNeverShowSideEffect;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FiltersContainerView filterContainer;

  @NonNull
  public final AppCompatTextView guideCompensationAgreement;

  @NonNull
  public final ConstraintLayout guideContainer;

  @NonNull
  public final AppCompatTextView guideSideEffectDescription;

  @NonNull
  public final AppCompatTextView guideSideEffectTitle;

  @NonNull
  public final TextViewCompatTint guideSideEffectWarningTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollTopButton scrollTop;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ExtendedFloatingActionButton writeSideEffectReview;

  /**
   * Private, so instances come only from bind. Three parameters share the AppCompatTextView type,
   * so swapping guideCompensationAgreement, guideSideEffectDescription or guideSideEffectTitle in
   * bind's call would still compile and would silently wire the wrong views to those fields.
   */
  private FragmentSideEffectReviewListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatImageButton bottomBannerClose,
      @NonNull LinearLayoutCompat boxBottomBanner, @NonNull RoundRectButton buttonGoSideEffect,
      @NonNull AppCompatCheckBox checkboxNeverShowSideEffect, @NonNull EmptyView emptyView,
      @NonNull FiltersContainerView filterContainer,
      @NonNull AppCompatTextView guideCompensationAgreement,
      @NonNull ConstraintLayout guideContainer,
      @NonNull AppCompatTextView guideSideEffectDescription,
      @NonNull AppCompatTextView guideSideEffectTitle,
      @NonNull TextViewCompatTint guideSideEffectWarningTitle, @NonNull RecyclerView recyclerView,
      @NonNull ScrollTopButton scrollTop, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ExtendedFloatingActionButton writeSideEffectReview) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomBannerClose = bottomBannerClose;
    this.boxBottomBanner = boxBottomBanner;
    this.buttonGoSideEffect = buttonGoSideEffect;
    this.checkboxNeverShowSideEffect = checkboxNeverShowSideEffect;
    this.emptyView = emptyView;
    this.filterContainer = filterContainer;
    this.guideCompensationAgreement = guideCompensationAgreement;
    this.guideContainer = guideContainer;
    this.guideSideEffectDescription = guideSideEffectDescription;
    this.guideSideEffectTitle = guideSideEffectTitle;
    this.guideSideEffectWarningTitle = guideSideEffectWarningTitle;
    this.recyclerView = recyclerView;
    this.scrollTop = scrollTop;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.writeSideEffectReview = writeSideEffectReview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSideEffectReviewListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-derived LayoutParams; the caller is responsible for
    // adding it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSideEffectReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root even when it is not attached. With
    // attachToParent true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_side_effect_review_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSideEffectReviewListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The sixteen lookups run in sequence and stop at the first null, so later IDs are never
    // searched. A layout missing several views reports only the earliest in this order; for
    // example, with both app_bar and write_side_effect_review absent, only app_bar is named.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_banner_close;
      AppCompatImageButton bottomBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerClose == null) {
        break missingId;
      }

      id = R.id.box_bottom_banner;
      LinearLayoutCompat boxBottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (boxBottomBanner == null) {
        break missingId;
      }

      id = R.id.button_go_side_effect;
      RoundRectButton buttonGoSideEffect = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoSideEffect == null) {
        break missingId;
      }

      id = R.id.checkbox_never_show_side_effect;
      AppCompatCheckBox checkboxNeverShowSideEffect = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNeverShowSideEffect == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filter_container;
      FiltersContainerView filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.guide_compensation_agreement;
      // The three AppCompatTextView lookups differ only by ID. Each variable must stay paired with
      // its own ID, because the type check cannot catch a mix-up.
      AppCompatTextView guideCompensationAgreement = ViewBindings.findChildViewById(rootView, id);
      if (guideCompensationAgreement == null) {
        break missingId;
      }

      id = R.id.guide_container;
      ConstraintLayout guideContainer = ViewBindings.findChildViewById(rootView, id);
      if (guideContainer == null) {
        break missingId;
      }

      id = R.id.guide_side_effect_description;
      AppCompatTextView guideSideEffectDescription = ViewBindings.findChildViewById(rootView, id);
      if (guideSideEffectDescription == null) {
        break missingId;
      }

      id = R.id.guide_side_effect_title;
      AppCompatTextView guideSideEffectTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideSideEffectTitle == null) {
        break missingId;
      }

      id = R.id.guide_side_effect_warning_title;
      TextViewCompatTint guideSideEffectWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideSideEffectWarningTitle == null) {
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
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // This is the last check. Once it passes, every required view exists, and construction can
      // fail only on the root cast.
      id = R.id.write_side_effect_review;
      ExtendedFloatingActionButton writeSideEffectReview = ViewBindings.findChildViewById(rootView, id);
      if (writeSideEffectReview == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a CoordinatorLayout. Calling bind on a different
      // root type throws ClassCastException here, not the NullPointerException below.
      return new FragmentSideEffectReviewListBinding((CoordinatorLayout) rootView, appBar,
          bottomBannerClose, boxBottomBanner, buttonGoSideEffect, checkboxNeverShowSideEffect,
          emptyView, filterContainer, guideCompensationAgreement, guideContainer,
          guideSideEffectDescription, guideSideEffectTitle, guideSideEffectWarningTitle,
          recyclerView, scrollTop, swipeRefreshLayout, writeSideEffectReview);
    }
    // getResourceName returns the full "package:type/entry" form, for example
    // "com.ixverel.beautyplastic:id/app_bar".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a layout mismatch as this NullPointerException, and its message carries the
    // resource name of the single ID that was in id when the block was left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
