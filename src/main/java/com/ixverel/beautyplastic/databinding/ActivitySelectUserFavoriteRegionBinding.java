/*
 * Inflates the layout for picking favorite regions and gathers its nine required child views into
 * one immutable holder whose root is a LinearLayout. Callers either use inflate, which builds the
 * view tree and hands its root to bind, or call bind directly on a tree that already exists. bind
 * looks up every view in a fixed order. It either returns a complete holder or throws on the first
 * view it cannot find, so a returned instance never has a null field.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivitySelectUserFavoriteRegionBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which returns it already typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bodyBox;

  @NonNull
  public final LinearLayout bottomBox;

  @NonNull
  public final HorizontalScrollView bottomHistoryBox;

  /**
   * Typed as the app's own RoundRectButton. The lookup in bind is generic, so a view of another
   * class under complete_button fails at that assignment with ClassCastException rather than at
   * the null check.
   */
  @NonNull
  public final RoundRectButton completeButton;

  @NonNull
  public final TextView favoriteRegionGuide;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final LinearLayout headerBox;

  @NonNull
  public final LinearLayout headerFavoriteRegionBox;

  @NonNull
  public final LinearLayout historyLinearLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivitySelectUserFavoriteRegionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bodyBox, @NonNull LinearLayout bottomBox,
      @NonNull HorizontalScrollView bottomHistoryBox, @NonNull RoundRectButton completeButton,
      @NonNull TextView favoriteRegionGuide, @NonNull FragmentContainerView fragmentContainer,
      @NonNull LinearLayout headerBox, @NonNull LinearLayout headerFavoriteRegionBox,
      @NonNull LinearLayout historyLinearLayout) {
    this.rootView = rootView;
    this.bodyBox = bodyBox;
    this.bottomBox = bottomBox;
    this.bottomHistoryBox = bottomHistoryBox;
    this.completeButton = completeButton;
    this.favoriteRegionGuide = favoriteRegionGuide;
    this.fragmentContainer = fragmentContainer;
    this.headerBox = headerBox;
    this.headerFavoriteRegionBox = headerFavoriteRegionBox;
    this.historyLinearLayout = historyLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectUserFavoriteRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectUserFavoriteRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout params built for it, but never attaches here, because
    // attaching would make LayoutInflater return the parent instead of the inflated root that bind
    // needs.
    View root = inflater.inflate(R.layout.activity_select_user_favorite_region, parent, false);
    // Attaching afterwards requires a non-null parent. The one-argument overload passes null with
    // false and so never enters this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectUserFavoriteRegionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Finishing this block means every lookup succeeded. Any break skips the return and falls
    // through to the throw, with id still holding the id that failed; for example, if body_box is
    // found but bottom_box is not, id is R.id.bottom_box on exit and the seven later views are
    // never searched.
    missingId: {
      id = R.id.body_box;
      FrameLayout bodyBox = ViewBindings.findChildViewById(rootView, id);
      if (bodyBox == null) {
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

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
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

      id = R.id.history_linear_layout;
      LinearLayout historyLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLinearLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new ActivitySelectUserFavoriteRegionBinding((LinearLayout) rootView, bodyBox,
          bottomBox, bottomHistoryBox, completeButton, favoriteRegionGuide, fragmentContainer,
          headerBox, headerFavoriteRegionBox, historyLinearLayout);
    }
    // Turns the numeric id into its resource name for the message, e.g.
    // com.ixverel.beautyplastic:id/body_box.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
