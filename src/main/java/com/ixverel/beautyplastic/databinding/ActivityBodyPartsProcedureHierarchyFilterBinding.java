/*
 * Binds the activity_body_parts_procedure_hierarchy_filter layout, whose root is a
 * ConstraintLayout, to eleven typed child fields. These are the same nine fields found in the body
 * parts filter binding, plus a MaterialCardView named guideMigration and its title text. Inflation
 * and binding follow the same path: either inflate overload inflates the layout, attaches it if
 * asked, and hands the root to bind. bind resolves every child before the private constructor
 * stores them, so a layout without the two extra ids cannot be bound with this class.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

/**
 * Created only through bind; it keeps no state beyond the final view references captured at that
 * point.
 */
public final class ActivityBodyPartsProcedureHierarchyFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout bottomBox;

  @NonNull
  public final HorizontalScrollView bottomHistoryBox;

  @NonNull
  public final RoundRectButton completeButton;

  /**
   * A MaterialCardView, which is a FrameLayout subclass with card styling; what it contains is
   * defined in the layout XML.
   */
  @NonNull
  public final MaterialCardView guideMigration;

  @NonNull
  public final RoundRectTextView guideSingleSelect;

  @NonNull
  public final LinearLayout historyLinearLayout;

  @NonNull
  public final AppCompatTextView historyResetButton;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound as a separate field, even though in the layout it may sit inside guideMigration, because
   * the lookup searches the whole subtree under the root.
   */
  @NonNull
  public final AppCompatTextView titleGuideMigration;

  /**
   * Field order here matches the lookup order in bind, and the two must stay in step when a view
   * is added.
   */
  private ActivityBodyPartsProcedureHierarchyFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout bottomBox,
      @NonNull HorizontalScrollView bottomHistoryBox, @NonNull RoundRectButton completeButton,
      @NonNull MaterialCardView guideMigration, @NonNull RoundRectTextView guideSingleSelect,
      @NonNull LinearLayout historyLinearLayout, @NonNull AppCompatTextView historyResetButton,
      @NonNull NavigationBarView navigationBar, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView titleGuideMigration) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomBox = bottomBox;
    this.bottomHistoryBox = bottomHistoryBox;
    this.completeButton = completeButton;
    this.guideMigration = guideMigration;
    this.guideSingleSelect = guideSingleSelect;
    this.historyLinearLayout = historyLinearLayout;
    this.historyResetButton = historyResetButton;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.titleGuideMigration = titleGuideMigration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBodyPartsProcedureHierarchyFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodyPartsProcedureHierarchyFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the hierarchy filter's own root even when a
    // parent is given.
    View root = inflater.inflate(R.layout.activity_body_parts_procedure_hierarchy_filter, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and in that case parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBodyPartsProcedureHierarchyFilterBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    // Eleven lookups in field order; the first failure skips the return and its id goes to the
    // error message.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      // Checked at this point in the order, so a layout that lacks both guide_migration and
      // title_guide_migration reports only guide_migration.
      id = R.id.guide_migration;
      MaterialCardView guideMigration = ViewBindings.findChildViewById(rootView, id);
      if (guideMigration == null) {
        break missingId;
      }

      id = R.id.guide_single_select;
      RoundRectTextView guideSingleSelect = ViewBindings.findChildViewById(rootView, id);
      if (guideSingleSelect == null) {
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

      id = R.id.title_guide_migration;
      AppCompatTextView titleGuideMigration = ViewBindings.findChildViewById(rootView, id);
      if (titleGuideMigration == null) {
        break missingId;
      }

      // Every child was found; the root cast is the last check, and a non-ConstraintLayout root
      // throws a ClassCastException.
      return new ActivityBodyPartsProcedureHierarchyFilterBinding((ConstraintLayout) rootView,
          appBar, bottomBox, bottomHistoryBox, completeButton, guideMigration,
          guideSingleSelect, historyLinearLayout, historyResetButton, navigationBar, recyclerView,
          titleGuideMigration);
    }
    // The numeric id left behind by the failed lookup becomes a readable resource name of the form
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
