/*
 * Binds a layout with a LinearLayout root and two required children, emptyText and
 * goWriteQuestionButton. Both inflate overloads go through bind, which returns a full instance or
 * throws naming the first missing ID. The button's ID is the same one looked up by the buttons
 * binding, but each lookup searches only under the root it is given, so each binding finds the
 * button in its own tree.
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
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ViewholderPrepaymentEventQnaEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final RoundRectButton goWriteQuestionButton;

  private ViewholderPrepaymentEventQnaEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView emptyText, @NonNull RoundRectButton goWriteQuestionButton) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.goWriteQuestionButton = goWriteQuestionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentEventQnaEmptyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Neither parent nor attachment is used, so the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentEventQnaEmptyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off in the inflater call and handled by addView below, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.viewholder_prepayment_event_qna_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentEventQnaEmptyBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the first missing view can be reported below.
    int id;
    // empty_text is checked first, so if both views are missing, the message names empty_text.
    missingId: {
      id = R.id.empty_text;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.go_write_question_button;
      RoundRectButton goWriteQuestionButton = ViewBindings.findChildViewById(rootView, id);
      if (goWriteQuestionButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here after
      // both children were found.
      return new ViewholderPrepaymentEventQnaEmptyBinding((LinearLayout) rootView, emptyText,
          goWriteQuestionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
