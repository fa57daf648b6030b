/*
 * Gives typed access to the views of the dialog_favorite_categories_bottom_sheet layout: a badge
 * title inside a card, a close button, a submit button, a tabRows container and a title, plus two
 * guidelines. Callers either use an inflate overload or pass an existing root to bind. bind
 * resolves all eight children by id before the private constructor stores them. A binding is
 * either fully populated or never created, since bind throws on the first absent id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class DialogFavoriteCategoriesBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView badgeTitle;

  @NonNull
  public final CardView badgeTitleContainer;

  @NonNull
  public final AppCompatImageButton closeButton;

  /**
   * Guideline views are bound too; they draw nothing but carry positions that other
   * ConstraintLayout children constrain to.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final RoundRectButton submitButton;

  /**
   * Declared as LinearLayoutCompat, so the view with id tab_rows must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat tabRows;

  @NonNull
  public final AppCompatTextView title;

  private DialogFavoriteCategoriesBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView badgeTitle, @NonNull CardView badgeTitleContainer,
      @NonNull AppCompatImageButton closeButton, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull RoundRectButton submitButton,
      @NonNull LinearLayoutCompat tabRows, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.badgeTitle = badgeTitle;
    this.badgeTitleContainer = badgeTitleContainer;
    this.closeButton = closeButton;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.submitButton = submitButton;
    this.tabRows = tabRows;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFavoriteCategoriesBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload with a null parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFavoriteCategoriesBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, so inflate returns the layout's own
    // root. addView below does the attaching, and needs parent non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_favorite_categories_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFavoriteCategoriesBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Eight lookups in the same order as the constructor. The labelled break skips the return and
    // leaves id set to the first absent view: missing close_button and title reports close_button.
    missingId: {
      id = R.id.badge_title;
      AppCompatTextView badgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitle == null) {
        break missingId;
      }

      id = R.id.badge_title_container;
      CardView badgeTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitleContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      id = R.id.submit_button;
      RoundRectButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.tab_rows;
      LinearLayoutCompat tabRows = ViewBindings.findChildViewById(rootView, id);
      if (tabRows == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogFavoriteCategoriesBottomSheetBinding((ConstraintLayout) rootView, badgeTitle,
          badgeTitleContainer, closeButton, guidelineEnd, guidelineStart, submitButton, tabRows,
          title);
    }
    // Turns the numeric id back into its resource name so the exception text names the absent view
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
