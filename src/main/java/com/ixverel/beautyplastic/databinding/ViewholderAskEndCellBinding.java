/*
 * Exposes the two text views of the viewholder_ask_end_cell layout, held under a LinearLayout
 * root, as typed fields. The inflate overloads build the tree and hand it to bind, which finds
 * both children by id and throws if either is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderAskEndCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView askCompleteInfo;

  @NonNull
  public final AppCompatTextView askCompleteMessage;

  private ViewholderAskEndCellBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView askCompleteInfo, @NonNull AppCompatTextView askCompleteMessage) {
    this.rootView = rootView;
    this.askCompleteInfo = askCompleteInfo;
    this.askCompleteMessage = askCompleteMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAskEndCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderAskEndCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView separately keeps inflating and attaching as
    // distinct steps. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_ask_end_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderAskEndCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ask_complete_info is searched first, so if both children are missing the error names it
      // rather than ask_complete_message.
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

      // The cast demands a LinearLayout root; any other root type throws ClassCastException.
      return new ViewholderAskEndCellBinding((LinearLayout) rootView, askCompleteInfo,
          askCompleteMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
