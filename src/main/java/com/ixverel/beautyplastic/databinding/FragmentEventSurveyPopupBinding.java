/*
 * Binds the survey popup layout, whose root is a CardView, to its two required views, a
 * RoundRectButton and a text view. inflate produces the tree and hands its root to bind, which
 * finds both views among the root's descendants or throws, naming the one that is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class FragmentEventSurveyPopupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RoundRectButton goPassVerify;

  @NonNull
  public final AppCompatTextView skipPass;

  private FragmentEventSurveyPopupBinding(@NonNull CardView rootView,
      @NonNull RoundRectButton goPassVerify, @NonNull AppCompatTextView skipPass) {
    this.rootView = rootView;
    this.goPassVerify = goPassVerify;
    this.skipPass = skipPass;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventSurveyPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventSurveyPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the CardView itself; a requested attach
    // is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_survey_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventSurveyPopupBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // go_pass_verify is looked up first, so if both views are absent, the error names
      // go_pass_verify.
      id = R.id.go_pass_verify;
      RoundRectButton goPassVerify = ViewBindings.findChildViewById(rootView, id);
      if (goPassVerify == null) {
        break missingId;
      }

      id = R.id.skip_pass;
      AppCompatTextView skipPass = ViewBindings.findChildViewById(rootView, id);
      if (skipPass == null) {
        break missingId;
      }

      // The root must itself be a CardView, or this cast fails with ClassCastException.
      return new FragmentEventSurveyPopupBinding((CardView) rootView, goPassVerify, skipPass);
    }
    // Example: with go_pass_verify present but skip_pass absent, id holds R.id.skip_pass and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
