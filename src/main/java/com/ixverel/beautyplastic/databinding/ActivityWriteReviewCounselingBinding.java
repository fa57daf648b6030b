/*
 * Binds the views of the activity_write_review_counseling layout into typed public fields along
 * the same path. inflate builds the tree, bind looks up each required id beneath the root, and the
 * private constructor stores the views only after every lookup has succeeded. Any missing id stops
 * the bind with a NullPointerException naming it, so an instance never holds a null view.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivityWriteReviewCounselingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBox;

  @NonNull
  public final HorizontalScrollView bottomHistoryBox;

  @NonNull
  public final RoundRectButton completeButton;

  @NonNull
  public final LinearLayout historyLinearLayout;

  @NonNull
  public final AppCompatTextView historyResetButton;

  /**
   * Typed as NavigationBarView here, although the write-review binding declares the same id name
   * as BabiThemeComposeView; each binding follows its own layout.
   */
  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityWriteReviewCounselingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBox, @NonNull HorizontalScrollView bottomHistoryBox,
      @NonNull RoundRectButton completeButton, @NonNull LinearLayout historyLinearLayout,
      @NonNull AppCompatTextView historyResetButton, @NonNull NavigationBarView navigationBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomBox = bottomBox;
    this.bottomHistoryBox = bottomHistoryBox;
    this.completeButton = completeButton;
    this.historyLinearLayout = historyLinearLayout;
    this.historyResetButton = historyResetButton;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteReviewCounselingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteReviewCounselingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The parent only supplies layout parameters, and attaching is
    // done by addView below, which throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_write_review_counseling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteReviewCounselingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The first null leaves id at the missing view's id. If complete_button is absent,
      // bottom_box and bottom_history_box have already been found, id is R.id.complete_button, and
      // the remaining lookups are skipped.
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

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new ActivityWriteReviewCounselingBinding((ConstraintLayout) rootView, bottomBox,
          bottomHistoryBox, completeButton, historyLinearLayout, historyResetButton, navigationBar,
          recyclerView);
    }
    // Reached only through a break. The resource name makes the message readable, for example one
    // ending in id/recycler_view when the list view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
