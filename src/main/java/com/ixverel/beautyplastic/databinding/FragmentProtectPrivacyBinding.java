/*
 * Binds the fragment_protect_privacy layout to its LinearLayout root, a bottom button and a
 * description text view. Both inflate overloads inflate the layout and pass the result to bind.
 * bind requires both children and reports the first missing one by its resource name.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class FragmentProtectPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton bottomButton;

  @NonNull
  public final AppCompatTextView protectPrivacyDescription;

  private FragmentProtectPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton bottomButton,
      @NonNull AppCompatTextView protectPrivacyDescription) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.protectPrivacyDescription = protectPrivacyDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProtectPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProtectPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root. A given parent only contributes layout params
    // until the explicit addView.
    View root = inflater.inflate(R.layout.fragment_protect_privacy, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProtectPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // bottom_button is checked first, so when both children are missing the error names
    // bottom_button.
    missingId: {
      id = R.id.bottom_button;
      AppCompatButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.protect_privacy_description;
      AppCompatTextView protectPrivacyDescription = ViewBindings.findChildViewById(rootView, id);
      if (protectPrivacyDescription == null) {
        break missingId;
      }

      return new FragmentProtectPrivacyBinding((LinearLayout) rootView, bottomButton,
          protectPrivacyDescription);
    }
    // id still holds the ID whose lookup failed, because each break comes right after its own
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
