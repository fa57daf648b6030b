/*
 * Binds the activity_body_parts_procedure_filter layout, whose root is a ConstraintLayout, to nine
 * typed fields. The inflate methods inflate the layout and then call bind, and bind finds each
 * child by id under the root before building the instance. Besides the root, the fields cover an
 * app bar, a RecyclerView, a bottom area with a horizontal history strip and its reset button, a
 * completion button, a guide view and the navigation bar.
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
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

/**
 * The private constructor means bind is the only place instances come from, and bind fails fast if
 * the layout lacks any of the nine ids.
 */
public final class ActivityBodyPartsProcedureFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout bottomBox;

  /**
   * A HorizontalScrollView holds one direct child; in this layout that child is most likely
   * historyLinearLayout, but the XML decides that.
   */
  @NonNull
  public final HorizontalScrollView bottomHistoryBox;

  @NonNull
  public final RoundRectButton completeButton;

  @NonNull
  public final RoundRectTextView guideSingleSelect;

  @NonNull
  public final LinearLayout historyLinearLayout;

  @NonNull
  public final AppCompatTextView historyResetButton;

  @NonNull
  public final NavigationBarView navigationBar;

  /**
   * Declared as a plain RecyclerView; its adapter and layout manager are not set here and must be
   * assigned by the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ActivityBodyPartsProcedureFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout bottomBox,
      @NonNull HorizontalScrollView bottomHistoryBox, @NonNull RoundRectButton completeButton,
      @NonNull RoundRectTextView guideSingleSelect, @NonNull LinearLayout historyLinearLayout,
      @NonNull AppCompatTextView historyResetButton, @NonNull NavigationBarView navigationBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomBox = bottomBox;
    this.bottomHistoryBox = bottomHistoryBox;
    this.completeButton = completeButton;
    this.guideSingleSelect = guideSingleSelect;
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
  public static ActivityBodyPartsProcedureFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent, equal to calling the three-argument overload
    // with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodyPartsProcedureFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is this layout's root; attachToParent
    // true with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.activity_body_parts_procedure_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBodyPartsProcedureFilterBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    // Lookups run in field order; the first null breaks out of this block, so the constructor call
    // is skipped and control falls to the throw.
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

      // R.id constants are global per name, so navigation_bar has the same value in every layout
      // that uses it; only the search under rootView keeps the lookup to this layout.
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

      // All nine children exist at this point; a root that is not a ConstraintLayout still fails
      // here with a ClassCastException.
      return new ActivityBodyPartsProcedureFilterBinding((ConstraintLayout) rootView, appBar,
          bottomBox, bottomHistoryBox, completeButton, guideSingleSelect, historyLinearLayout,
          historyResetButton, navigationBar, recyclerView);
    }
    // For example, a layout with no recycler_view reaches this line with id equal to
    // R.id.recycler_view, and the message ends in id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
