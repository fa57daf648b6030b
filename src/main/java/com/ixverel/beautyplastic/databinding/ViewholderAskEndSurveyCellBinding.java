/*
 * Wraps the viewholder_ask_end_survey_cell layout, a LinearLayoutCompat root with one required
 * AppCompatButton, as a typed binding. Callers inflate through either overload or bind an existing
 * view. bind finds the button by id and throws, naming the id, when it is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderAskEndSurveyCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton buttonEventEvaluationHelp;

  private ViewholderAskEndSurveyCellBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton buttonEventEvaluationHelp) {
    this.rootView = rootView;
    this.buttonEventEvaluationHelp = buttonEventEvaluationHelp;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAskEndSurveyCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderAskEndSurveyCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.viewholder_ask_end_survey_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderAskEndSurveyCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one child is required, so the error message can name no other id.
      id = R.id.button_event_evaluation_help;
      AppCompatButton buttonEventEvaluationHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonEventEvaluationHelp == null) {
        break missingId;
      }

      // Requires the root element to be a LinearLayoutCompat; the cast throws otherwise.
      return new ViewholderAskEndSurveyCellBinding((LinearLayoutCompat) rootView,
          buttonEventEvaluationHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
