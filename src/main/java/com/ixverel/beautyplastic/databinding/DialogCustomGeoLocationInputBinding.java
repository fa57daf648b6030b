/*
 * Binds the two TextInputLayout children of R.layout.dialog_custom_geo_location_input, one for
 * latitude and one for longitude, to final fields on a LinearLayout root. inflate creates the
 * layout and hands its root to bind, and bind either returns an instance holding both views or
 * throws an exception naming whichever id it could not find first.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ixverel.beautyplastic.R;

public final class DialogCustomGeoLocationInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These fields are the Material TextInputLayout wrappers, not the text fields inside them.
   * Callers reach the entered text through getEditText() on each one.
   */
  @NonNull
  public final TextInputLayout latitudeInput;

  @NonNull
  public final TextInputLayout longitudeInput;

  private DialogCustomGeoLocationInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout latitudeInput, @NonNull TextInputLayout longitudeInput) {
    this.rootView = rootView;
    this.latitudeInput = latitudeInput;
    this.longitudeInput = longitudeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomGeoLocationInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomGeoLocationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies layout params for the parent's type while
    // returning the layout's own root, which bind needs to search the right tree.
    View root = inflater.inflate(R.layout.dialog_custom_geo_location_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomGeoLocationInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // If latitude_input is missing, id still holds R.id.latitude_input at the break, so the
    // message names it and longitude_input is never looked up.
    missingId: {
      id = R.id.latitude_input;
      TextInputLayout latitudeInput = ViewBindings.findChildViewById(rootView, id);
      if (latitudeInput == null) {
        break missingId;
      }

      id = R.id.longitude_input;
      TextInputLayout longitudeInput = ViewBindings.findChildViewById(rootView, id);
      if (longitudeInput == null) {
        break missingId;
      }

      return new DialogCustomGeoLocationInputBinding((LinearLayout) rootView, latitudeInput,
          longitudeInput);
    }
    // getResourceName gives the full name of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
