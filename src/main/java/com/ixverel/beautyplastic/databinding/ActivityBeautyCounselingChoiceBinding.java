/*
 * A view binding for activity_beauty_counseling_choice: inflate builds the layout, and bind looks
 * up twelve required views by id and keeps them in final fields. bind checks the views one by one
 * in a fixed order and stops at the first absent one, throwing a NullPointerException that names
 * its resource. Callers reach the navigation bar, container, image switcher, three image views,
 * two text views, three cards and action button through the fields, and the root through getRoot.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

/**
 * Holds the views of activity_beauty_counseling_choice (the consulting-type choice screen), found
 * once in bind so callers use fields instead of id lookups.
 */
public final class ActivityBeautyCounselingChoiceBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot; bind casts it to LinearLayout when building
   * the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageSwitcher imageSwitcher;

  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final AppCompatImageView imageThree;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final MaterialCardView cardThree;

  @NonNull
  public final AppCompatButton actionButton;

  /**
   * The constructor is private, so bind is the only way in and every field is set from a view it
   * found.
   */
  private ActivityBeautyCounselingChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationBarView navigationBar,
      @NonNull FrameLayout container,
      @NonNull ImageSwitcher imageSwitcher,
      @NonNull AppCompatImageView imageOne,
      @NonNull AppCompatImageView imageTwo,
      @NonNull AppCompatImageView imageThree,
      @NonNull AppCompatTextView titleView,
      @NonNull AppCompatTextView subtitleView,
      @NonNull MaterialCardView cardOne,
      @NonNull MaterialCardView cardTwo,
      @NonNull MaterialCardView cardThree,
      @NonNull AppCompatButton actionButton) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.container = container;
    this.imageSwitcher = imageSwitcher;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityBeautyCounselingChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the layout root's layout_ attributes into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeautyCounselingChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because with attachToRoot true the inflater would return the
    // parent, while bind needs the layout root itself.
    View root = inflater.inflate(R.layout.activity_beauty_counseling_choice, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root in both cases, so a layout missing a required view fails here
    // too.
    return bind(root);
  }

  @NonNull
  public static ActivityBeautyCounselingChoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // In this labelled block, each failed lookup breaks out to the throw below while id still
    // holds the id that failed; the success path returns from inside the block.
    missingId: {
      id = R.id.navigation_bar;
      // ViewBindings.findChildViewById returns null rather than throwing when the id is not found
      // under rootView.
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image_switcher;
      ImageSwitcher imageSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (imageSwitcher == null) {
        break missingId;
      }

      id = R.id.image_one;
      AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.image_two;
      AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.image_three;
      AppCompatImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.title_view;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.card_one;
      MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.card_two;
      MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.card_three;
      MaterialCardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = R.id.action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so binding a root of any other type throws
      // ClassCastException here, after all twelve lookups have succeeded.
      return new ActivityBeautyCounselingChoiceBinding((LinearLayout) rootView, navigationBar, container, imageSwitcher, imageOne, imageTwo, imageThree, titleView, subtitleView, cardOne, cardTwo, cardThree, actionButton);
    }
    // getResourceName gives the full package:type/entry form, for example ending in id/card_two
    // when cardTwo was the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
