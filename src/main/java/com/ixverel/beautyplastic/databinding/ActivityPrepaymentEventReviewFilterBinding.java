/*
 * Binds R.layout.activity_prepayment_event_review_filter to typed fields under a ConstraintLayout
 * root. The fields are an age-group FlexboxLayout with its title, a BottomTwoButton, two
 * Guidelines and a navigation bar. inflate builds the tree and calls bind, which requires all six
 * ids to resolve before it calls the constructor. A single missing id makes bind throw a
 * NullPointerException carrying that id's resource name.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BottomTwoButton;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityPrepaymentEventReviewFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout ageGroup;

  @NonNull
  public final BottomTwoButton bottomTwoButton;

  /**
   * Guidelines are kept as fields like any other view, so callers can reach them, for example to
   * adjust their position.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final AppCompatTextView titleAgeGroup;

  private ActivityPrepaymentEventReviewFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout ageGroup, @NonNull BottomTwoButton bottomTwoButton,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull NavigationBarView navigationBar, @NonNull AppCompatTextView titleAgeGroup) {
    this.rootView = rootView;
    this.ageGroup = ageGroup;
    this.bottomTwoButton = bottomTwoButton;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.navigationBar = navigationBar;
    this.titleAgeGroup = titleAgeGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root stored at construction.
    return rootView;
  }

  @NonNull
  public static ActivityPrepaymentEventReviewFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrepaymentEventReviewFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument lets the inflater resolve the root's layout params while attaching
    // false. The addView below runs only on request and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_prepayment_event_review_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrepaymentEventReviewFilterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups go in field order: age_group, bottom_two_button, guideline_end, guideline_start,
      // navigation_bar, title_age_group. The first null result ends the block with id set to that
      // view.
      id = R.id.age_group;
      FlexboxLayout ageGroup = ViewBindings.findChildViewById(rootView, id);
      if (ageGroup == null) {
        break missingId;
      }

      id = R.id.bottom_two_button;
      BottomTwoButton bottomTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomTwoButton == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      // A Guideline is checked like any other view, so a layout without guideline_end fails bind
      // even though a Guideline shows no content.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.title_age_group;
      AppCompatTextView titleAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleAgeGroup == null) {
        break missingId;
      }

      // All six views were found. The cast still requires a ConstraintLayout root.
      return new ActivityPrepaymentEventReviewFilterBinding((ConstraintLayout) rootView, ageGroup,
          bottomTwoButton, guidelineEnd, guidelineStart, navigationBar, titleAgeGroup);
    }
    // The exception text carries the resource name of the id where lookup stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
