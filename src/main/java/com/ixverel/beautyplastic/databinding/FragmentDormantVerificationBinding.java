/*
 * Binds the fragment_dormant_verification layout, a CardView with a verify button and a skip text
 * view. inflate creates the tree and passes its root to bind. bind finds both children by id, or
 * throws an exception that names the one missing.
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

public final class FragmentDormantVerificationBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot as a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RoundRectButton goPassVerify;

  @NonNull
  public final AppCompatTextView skipPass;

  private FragmentDormantVerificationBinding(@NonNull CardView rootView,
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
  public static FragmentDormantVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDormantVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself for bind. Attaching happens by addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dormant_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDormantVerificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // go_pass_verify is checked before skip_pass. If both are absent, only go_pass_verify is
    // named.
    missingId: {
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

      // Throws ClassCastException if the layout's root is not a CardView.
      return new FragmentDormantVerificationBinding((CardView) rootView, goPassVerify, skipPass);
    }
    // Reached only through a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
