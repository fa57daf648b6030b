/*
 * Binds a layout with a ConstraintLayout root and one required child, a RoundRectButton exposed as
 * goWriteQuestionButton. The inflate overloads feed bind, and bind is the only caller of the
 * private constructor.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ViewholderPrepaymentEventQnaButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectButton goWriteQuestionButton;

  private ViewholderPrepaymentEventQnaButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectButton goWriteQuestionButton) {
    this.rootView = rootView;
    this.goWriteQuestionButton = goWriteQuestionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentEventQnaButtonsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentEventQnaButtonsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; attachment happens through the explicit
    // addView when the flag is set, and then parent must not be null.
    View root = inflater.inflate(R.layout.viewholder_prepayment_event_qna_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentEventQnaButtonsBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labelled block: a null result throws at once, naming this
    // ID.
    int id = R.id.go_write_question_button;
    RoundRectButton goWriteQuestionButton = ViewBindings.findChildViewById(rootView, id);
    if (goWriteQuestionButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // If the root is not a ConstraintLayout, this cast throws ClassCastException even though the
    // button was found.
    return new ViewholderPrepaymentEventQnaButtonsBinding((ConstraintLayout) rootView,
        goWriteQuestionButton);
  }
}
