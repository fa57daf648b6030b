/*
 * Binds a bottom popup layout whose FrameLayout root holds two background views, a
 * ConstraintLayout drop-down with start and end guidelines, a MaterialCardView options container,
 * a RecyclerView and a title text. inflate builds the layout and passes its root to bind, which
 * checks all eight views in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first missing ID. Because of that check, each public field is
 * non-null once a binding exists, and callers need no null checks of their own.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;

public final class ActivitySingleSelectPrepaymentEventOptionBottomPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so bind accepts a view of any class under this ID, and the same holds for
   * backgroundBody.
   */
  @NonNull
  public final View background;

  @NonNull
  public final View backgroundBody;

  @NonNull
  public final ConstraintLayout dropDownView;

  /**
   * Guidelines are views too, so bind requires them like any other; removing one from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final MaterialCardView optionsContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView titlePrepaymentEventOption;

  private ActivitySingleSelectPrepaymentEventOptionBottomPopupBinding(
      @NonNull FrameLayout rootView, @NonNull View background, @NonNull View backgroundBody,
      @NonNull ConstraintLayout dropDownView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull MaterialCardView optionsContainer,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView titlePrepaymentEventOption) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundBody = backgroundBody;
    this.dropDownView = dropDownView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.optionsContainer = optionsContainer;
    this.recyclerView = recyclerView;
    this.titlePrepaymentEventOption = titlePrepaymentEventOption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleSelectPrepaymentEventOptionBottomPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleSelectPrepaymentEventOptionBottomPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root; parent, when given, only supplies layout
    // params unless the next step attaches the root.
    View root = inflater.inflate(R.layout.activity_single_select_prepayment_event_option_bottom_popup, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleSelectPrepaymentEventOptionBottomPopupBinding bind(
      @NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id changes before each lookup so that after a break it names the view that failed; if
      // guideline_end and guideline_start were both missing, the error would name guideline_end
      // because it is checked first.
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.background_body;
      View backgroundBody = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBody == null) {
        break missingId;
      }

      id = R.id.drop_down_view;
      ConstraintLayout dropDownView = ViewBindings.findChildViewById(rootView, id);
      if (dropDownView == null) {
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

      id = R.id.options_container;
      MaterialCardView optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_prepayment_event_option;
      AppCompatTextView titlePrepaymentEventOption = ViewBindings.findChildViewById(rootView, id);
      if (titlePrepaymentEventOption == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires the layout root to be a
      // FrameLayout, which getRoot then returns.
      return new ActivitySingleSelectPrepaymentEventOptionBottomPopupBinding((FrameLayout) rootView,
          background, backgroundBody, dropDownView, guidelineEnd, guidelineStart, optionsContainer,
          recyclerView, titlePrepaymentEventOption);
    }
    // Reached only through a break; getResourceName turns the failed int ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
