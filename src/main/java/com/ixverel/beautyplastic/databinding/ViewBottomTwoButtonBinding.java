/*
 * Binds the view_bottom_two_button layout: a ConstraintLayout root with a left and a right
 * RoundRectButton and a Guideline. The inflate overloads inflate it detached, optionally add it to
 * a parent, and pass it to bind, which looks up the three children by ID and throws if any is
 * absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ViewBottomTwoButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectButton buttonLeft;

  @NonNull
  public final RoundRectButton buttonRight;

  /**
   * A Guideline only positions other views; it is exposed so callers can move it at run time, for
   * example with setGuidelinePercent.
   */
  @NonNull
  public final Guideline guidelineVertical1;

  private ViewBottomTwoButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectButton buttonLeft, @NonNull RoundRectButton buttonRight,
      @NonNull Guideline guidelineVertical1) {
    this.rootView = rootView;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.guidelineVertical1 = guidelineVertical1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomTwoButtonBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first child view that is not found.
    int id;
    missingId: {
      // Buttons are checked before the guideline, so a layout lacking all three reports
      // button_left.
      id = R.id.button_left;
      RoundRectButton buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.button_right;
      RoundRectButton buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_1;
      Guideline guidelineVertical1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical1 == null) {
        break missingId;
      }

      // Unchecked cast: bind requires a ConstraintLayout root.
      return new ViewBottomTwoButtonBinding((ConstraintLayout) rootView, buttonLeft, buttonRight,
          guidelineVertical1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBottomTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's XML layout params are dropped until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_bottom_two_button, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }
}
