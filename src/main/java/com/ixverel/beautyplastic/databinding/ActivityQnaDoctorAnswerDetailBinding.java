/*
 * Turns the activity_qna_doctor_answer_detail layout into one object with typed references to its
 * ConstraintLayout root and six child views. Both inflate overloads inflate the layout and end in
 * bind, and bind can also be called directly on a view inflated elsewhere. bind looks up the six
 * ids one by one in a fixed order. It builds the object only when every lookup finds a view, and
 * otherwise throws a NullPointerException naming the first id it could not find. The fields are
 * final and set once in the private constructor, so a binding always points at the views of a
 * single inflation.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivityQnaDoctorAnswerDetailBinding implements ViewBinding {
  /**
   * This is the layout's top view. bind casts the view it receives to ConstraintLayout, so binding
   * a root of another type fails with a ClassCastException instead of the missing-view exception.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectButton applyConsult;

  @NonNull
  public final FrameLayout bottomButton;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatImageView tooltipView;

  private ActivityQnaDoctorAnswerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectButton applyConsult, @NonNull FrameLayout bottomButton,
      @NonNull NavigationBarView navigationBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull AppCompatImageView tooltipView) {
    this.rootView = rootView;
    this.applyConsult = applyConsult;
    this.bottomButton = bottomButton;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tooltipView = tooltipView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQnaDoctorAnswerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the three-argument form with no parent and no attaching. With no parent, the
    // inflater has no ViewGroup from which to build layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQnaDoctorAnswerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false, so the parent only supplies layout parameters and the
    // inflater returns the layout's own root. Attaching is done by hand below, which means bind
    // receives that root rather than the parent in both cases.
    View root = inflater.inflate(R.layout.activity_qna_doctor_answer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQnaDoctorAnswerDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The checks run in field order. If both bottom_button and tooltip_view were absent, id would
    // end holding bottom_button's id, and only that view would be reported.
    missingId: {
      id = R.id.apply_consult;
      RoundRectButton applyConsult = ViewBindings.findChildViewById(rootView, id);
      if (applyConsult == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      FrameLayout bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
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

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tooltip_view;
      AppCompatImageView tooltipView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipView == null) {
        break missingId;
      }

      // This line is reached only when all six lookups returned views, so every field of the new
      // object is non-null, as its annotations state.
      return new ActivityQnaDoctorAnswerDetailBinding((ConstraintLayout) rootView, applyConsult,
          bottomButton, navigationBar, recyclerView, swipeRefreshLayout, tooltipView);
    }
    // getResourceName gives package:type/entry, e.g. "com.ixverel.beautyplastic:id/apply_consult"
    // when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
