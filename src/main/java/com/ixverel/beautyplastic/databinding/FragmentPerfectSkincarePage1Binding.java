/*
 * Gives typed access to the fragment_perfect_skincare_page_1 layout: a ConstraintLayout root
 * holding one Button, one TextView and three RoundRectTextView children. Inflation through either
 * inflate overload ends in bind. bind resolves the five ids in field order and throws for the
 * first that is missing, so every field of a built binding is non-null.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class FragmentPerfectSkincarePage1Binding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button captureAndAnalyzeSkinButton;

  @NonNull
  public final TextView faceCenterWarningText;

  @NonNull
  public final RoundRectTextView stateFacingText;

  @NonNull
  public final RoundRectTextView stateLightText;

  @NonNull
  public final RoundRectTextView statePositionText;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private FragmentPerfectSkincarePage1Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button captureAndAnalyzeSkinButton, @NonNull TextView faceCenterWarningText,
      @NonNull RoundRectTextView stateFacingText, @NonNull RoundRectTextView stateLightText,
      @NonNull RoundRectTextView statePositionText) {
    this.rootView = rootView;
    this.captureAndAnalyzeSkinButton = captureAndAnalyzeSkinButton;
    this.faceCenterWarningText = faceCenterWarningText;
    this.stateFacingText = stateFacingText;
    this.stateLightText = stateLightText;
    this.statePositionText = statePositionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPerfectSkincarePage1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPerfectSkincarePage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root can be added by the explicit addView; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_perfect_skincare_page_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPerfectSkincarePage1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so leaving the block by break keeps the first missing id
    // for the message below. If both state_light_text and state_position_text were missing, only
    // state_light_text would be named.
    missingId: {
      id = R.id.capture_and_analyze_skin_button;
      Button captureAndAnalyzeSkinButton = ViewBindings.findChildViewById(rootView, id);
      if (captureAndAnalyzeSkinButton == null) {
        break missingId;
      }

      id = R.id.face_center_warning_text;
      TextView faceCenterWarningText = ViewBindings.findChildViewById(rootView, id);
      if (faceCenterWarningText == null) {
        break missingId;
      }

      id = R.id.state_facing_text;
      RoundRectTextView stateFacingText = ViewBindings.findChildViewById(rootView, id);
      if (stateFacingText == null) {
        break missingId;
      }

      id = R.id.state_light_text;
      RoundRectTextView stateLightText = ViewBindings.findChildViewById(rootView, id);
      if (stateLightText == null) {
        break missingId;
      }

      id = R.id.state_position_text;
      RoundRectTextView statePositionText = ViewBindings.findChildViewById(rootView, id);
      if (statePositionText == null) {
        break missingId;
      }

      // ClassCastException is thrown if the inflated root is not a ConstraintLayout.
      return new FragmentPerfectSkincarePage1Binding((ConstraintLayout) rootView,
          captureAndAnalyzeSkinButton, faceCenterWarningText, stateFacingText, stateLightText,
          statePositionText);
    }
    // Reports the missing view by its resource name rather than its number, as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
