/*
 * Exposes the eight required children of the viewholder_ask_end_count_cell layout as typed fields
 * under a ConstraintLayout root. They include a RollingTextView count, a LinearLayout group, and
 * plain views for a bottom line and a background. The inflate overloads create the tree and pass
 * it to bind, which looks up every child in a fixed order and builds the binding only when all are
 * present. The fields are final and set once in the private constructor, so a binding keeps
 * pointing at the views it was bound to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RollingTextView;

public final class ViewholderAskEndCountCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView askCompleteInfo;

  @NonNull
  public final AppCompatTextView askCompleteMessage;

  @NonNull
  public final RollingTextView askCount;

  /**
   * Typed only as View, so callers get no widget-specific methods for this child.
   */
  @NonNull
  public final View askCountBottomLine;

  @NonNull
  public final AppCompatTextView askCountMessage;

  @NonNull
  public final AppCompatTextView askUnitCount;

  @NonNull
  public final View backgroundAskEndCount;

  /**
   * bind requires the view with this id to be a LinearLayout, because the lookup result is
   * assigned to a LinearLayout variable.
   */
  @NonNull
  public final LinearLayout checkAskCount;

  private ViewholderAskEndCountCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView askCompleteInfo, @NonNull AppCompatTextView askCompleteMessage,
      @NonNull RollingTextView askCount, @NonNull View askCountBottomLine,
      @NonNull AppCompatTextView askCountMessage, @NonNull AppCompatTextView askUnitCount,
      @NonNull View backgroundAskEndCount, @NonNull LinearLayout checkAskCount) {
    this.rootView = rootView;
    this.askCompleteInfo = askCompleteInfo;
    this.askCompleteMessage = askCompleteMessage;
    this.askCount = askCount;
    this.askCountBottomLine = askCountBottomLine;
    this.askCountMessage = askCountMessage;
    this.askUnitCount = askUnitCount;
    this.backgroundAskEndCount = backgroundAskEndCount;
    this.checkAskCount = checkAskCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAskEndCountCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderAskEndCountCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the explicit addView below. Calling with attachToParent true and a
    // null parent throws there.
    View root = inflater.inflate(R.layout.viewholder_ask_end_count_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderAskEndCountCellBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, and a null result breaks out. For example, if
    // ask_unit_count is absent the block stops at the sixth lookup, and the last two children are
    // not searched.
    missingId: {
      id = R.id.ask_complete_info;
      AppCompatTextView askCompleteInfo = ViewBindings.findChildViewById(rootView, id);
      if (askCompleteInfo == null) {
        break missingId;
      }

      id = R.id.ask_complete_message;
      AppCompatTextView askCompleteMessage = ViewBindings.findChildViewById(rootView, id);
      if (askCompleteMessage == null) {
        break missingId;
      }

      id = R.id.ask_count;
      // The lookup result is cast to the declared type. A view of another class under this id
      // therefore throws ClassCastException rather than yielding null.
      RollingTextView askCount = ViewBindings.findChildViewById(rootView, id);
      if (askCount == null) {
        break missingId;
      }

      id = R.id.ask_count_bottom_line;
      View askCountBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (askCountBottomLine == null) {
        break missingId;
      }

      id = R.id.ask_count_message;
      AppCompatTextView askCountMessage = ViewBindings.findChildViewById(rootView, id);
      if (askCountMessage == null) {
        break missingId;
      }

      id = R.id.ask_unit_count;
      AppCompatTextView askUnitCount = ViewBindings.findChildViewById(rootView, id);
      if (askUnitCount == null) {
        break missingId;
      }

      id = R.id.background_ask_end_count;
      View backgroundAskEndCount = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAskEndCount == null) {
        break missingId;
      }

      id = R.id.check_ask_count;
      LinearLayout checkAskCount = ViewBindings.findChildViewById(rootView, id);
      if (checkAskCount == null) {
        break missingId;
      }

      return new ViewholderAskEndCountCellBinding((ConstraintLayout) rootView, askCompleteInfo,
          askCompleteMessage, askCount, askCountBottomLine, askCountMessage, askUnitCount,
          backgroundAskEndCount, checkAskCount);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
