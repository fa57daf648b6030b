/*
 * Gives typed access to the views of the activity_blind_detail layout, whose root is a
 * ConstraintLayout. Both inflate methods end in bind, and bind can also be called directly with a
 * tree that is already inflated. bind looks up all eighteen child views by id and passes them to
 * the private constructor, which stores them in final fields. After that the object holds no other
 * state, so it stays tied to the one tree it was built from.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

/**
 * Instances can only be created by bind, because the constructor is private, so every instance has
 * already had all of its children looked up.
 */
public final class ActivityBlindDetailBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind fills it by casting the view it was given to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView blindCount;

  @NonNull
  public final AppCompatTextView blindCountSumCondition;

  @NonNull
  public final View divideLine;

  /**
   * A ConstraintLayout Group passes its visibility on to the views it references in the layout, so
   * changing this one view shows or hides all of those views together.
   */
  @NonNull
  public final Group groupHasBlindCount;

  /**
   * A Guideline is a zero-size anchor that other children are constrained to; it shows no content
   * of its own.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatTextView hasNotBlindCount;

  @NonNull
  public final View hospitalBlindCountBackground;

  @NonNull
  public final AppCompatTextView hospitalName;

  @NonNull
  public final LinearLayout hospitalsRanking;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final AppCompatTextView rankingHospital;

  @NonNull
  public final AppCompatTextView rankingHospitalName;

  @NonNull
  public final AppCompatTextView restoreBlindCount;

  @NonNull
  public final TextViewCompatTint titleBlindCount;

  @NonNull
  public final AppCompatTextView titleBlindHospitalRanking;

  @NonNull
  public final AppCompatTextView titleRestoreBlind;

  @NonNull
  public final AppCompatTextView totalBlindCount;

  private ActivityBlindDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView blindCount, @NonNull AppCompatTextView blindCountSumCondition,
      @NonNull View divideLine, @NonNull Group groupHasBlindCount,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AppCompatTextView hasNotBlindCount, @NonNull View hospitalBlindCountBackground,
      @NonNull AppCompatTextView hospitalName, @NonNull LinearLayout hospitalsRanking,
      @NonNull NavigationBarView navigationBar, @NonNull AppCompatTextView rankingHospital,
      @NonNull AppCompatTextView rankingHospitalName,
      @NonNull AppCompatTextView restoreBlindCount, @NonNull TextViewCompatTint titleBlindCount,
      @NonNull AppCompatTextView titleBlindHospitalRanking,
      @NonNull AppCompatTextView titleRestoreBlind, @NonNull AppCompatTextView totalBlindCount) {
    this.rootView = rootView;
    this.blindCount = blindCount;
    this.blindCountSumCondition = blindCountSumCondition;
    this.divideLine = divideLine;
    this.groupHasBlindCount = groupHasBlindCount;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.hasNotBlindCount = hasNotBlindCount;
    this.hospitalBlindCountBackground = hospitalBlindCountBackground;
    this.hospitalName = hospitalName;
    this.hospitalsRanking = hospitalsRanking;
    this.navigationBar = navigationBar;
    this.rankingHospital = rankingHospital;
    this.rankingHospitalName = rankingHospitalName;
    this.restoreBlindCount = restoreBlindCount;
    this.titleBlindCount = titleBlindCount;
    this.titleBlindHospitalRanking = titleBlindHospitalRanking;
    this.titleRestoreBlind = titleRestoreBlind;
    this.totalBlindCount = totalBlindCount;
  }

  /**
   * Narrows the return type that ViewBinding declares, so callers get the ConstraintLayout without
   * a cast, for example when they pass it to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent from which to build LayoutParams for the root, and
   * the root is returned detached.
   */
  @NonNull
  public static ActivityBlindDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for the root's LayoutParams and, when attachToParent is true, for
   * addView; in that case the parent must be non-null.
   */
  @NonNull
  public static ActivityBlindDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false so that it returns the layout's own root and not the
    // parent, because bind and the root cast depend on that view.
    View root = inflater.inflate(R.layout.activity_blind_detail, parent, false);
    if (attachToParent) {
      // The root is attached by hand after inflation, which gives the same effect as inflating
      // with attachment while still keeping the right root for bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlindDetailBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    // id is set before each lookup, so after a break it holds the id that failed, while the ids of
    // the views that were found are gone.
    missingId: {
      id = R.id.blind_count;
      // findChildViewById is generic, so a view with this id but the wrong class fails the cast
      // the compiler inserts at this assignment with a ClassCastException, before the null check
      // and the named error are reached.
      AppCompatTextView blindCount = ViewBindings.findChildViewById(rootView, id);
      if (blindCount == null) {
        break missingId;
      }

      id = R.id.blind_count_sum_condition;
      AppCompatTextView blindCountSumCondition = ViewBindings.findChildViewById(rootView, id);
      if (blindCountSumCondition == null) {
        break missingId;
      }

      id = R.id.divide_line;
      View divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.group_has_blind_count;
      Group groupHasBlindCount = ViewBindings.findChildViewById(rootView, id);
      if (groupHasBlindCount == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.has_not_blind_count;
      AppCompatTextView hasNotBlindCount = ViewBindings.findChildViewById(rootView, id);
      if (hasNotBlindCount == null) {
        break missingId;
      }

      id = R.id.hospital_blind_count_background;
      View hospitalBlindCountBackground = ViewBindings.findChildViewById(rootView, id);
      if (hospitalBlindCountBackground == null) {
        break missingId;
      }

      id = R.id.hospital_name;
      AppCompatTextView hospitalName = ViewBindings.findChildViewById(rootView, id);
      if (hospitalName == null) {
        break missingId;
      }

      id = R.id.hospitals_ranking;
      LinearLayout hospitalsRanking = ViewBindings.findChildViewById(rootView, id);
      if (hospitalsRanking == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.ranking_hospital;
      AppCompatTextView rankingHospital = ViewBindings.findChildViewById(rootView, id);
      if (rankingHospital == null) {
        break missingId;
      }

      id = R.id.ranking_hospital_name;
      AppCompatTextView rankingHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (rankingHospitalName == null) {
        break missingId;
      }

      id = R.id.restore_blind_count;
      AppCompatTextView restoreBlindCount = ViewBindings.findChildViewById(rootView, id);
      if (restoreBlindCount == null) {
        break missingId;
      }

      id = R.id.title_blind_count;
      TextViewCompatTint titleBlindCount = ViewBindings.findChildViewById(rootView, id);
      if (titleBlindCount == null) {
        break missingId;
      }

      id = R.id.title_blind_hospital_ranking;
      AppCompatTextView titleBlindHospitalRanking = ViewBindings.findChildViewById(rootView, id);
      if (titleBlindHospitalRanking == null) {
        break missingId;
      }

      id = R.id.title_restore_blind;
      AppCompatTextView titleRestoreBlind = ViewBindings.findChildViewById(rootView, id);
      if (titleRestoreBlind == null) {
        break missingId;
      }

      id = R.id.total_blind_count;
      AppCompatTextView totalBlindCount = ViewBindings.findChildViewById(rootView, id);
      if (totalBlindCount == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The cast still throws a ClassCastException
      // if rootView is not a ConstraintLayout, even though all of its children were found.
      return new ActivityBlindDetailBinding((ConstraintLayout) rootView, blindCount,
          blindCountSumCondition, divideLine, groupHasBlindCount, guidelineEnd, guidelineStart,
          hasNotBlindCount, hospitalBlindCountBackground, hospitalName, hospitalsRanking,
          navigationBar, rankingHospital, rankingHospitalName, restoreBlindCount, titleBlindCount,
          titleBlindHospitalRanking, titleRestoreBlind, totalBlindCount);
    }
    // Turns the numeric id into its full name, for example
    // com.ixverel.beautyplastic:id/divide_line when blind_count and blind_count_sum_condition were
    // found but divide_line was not.
    String missingId = rootView.getResources().getResourceName(id);
    // Because each lookup stops at the first failure, one call reports at most one missing id even
    // if several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
