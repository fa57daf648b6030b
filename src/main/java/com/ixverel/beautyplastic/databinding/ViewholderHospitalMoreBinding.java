/*
 * Binds the show-all button of the hospital "more" row layout, under a FrameLayout root, to a
 * typed field. Both inflate overloads build the layout and pass its root to bind, which returns a
 * binding only if the button is found and otherwise throws naming its id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderHospitalMoreBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so the layout root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton showAllButton;

  private ViewholderHospitalMoreBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton showAllButton) {
    this.rootView = rootView;
    this.showAllButton = showAllButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHospitalMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHospitalMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. attachToParent true requires a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.viewholder_hospital_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHospitalMoreBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing it is reported by its id.
    int id;
    missingId: {
      // If absent, the message names this id, for example
      // "com.ixverel.beautyplastic:id/show_all_button".
      id = R.id.show_all_button;
      AppCompatButton showAllButton = ViewBindings.findChildViewById(rootView, id);
      if (showAllButton == null) {
        break missingId;
      }

      // The single lookup succeeded, so showAllButton is non-null.
      return new ViewholderHospitalMoreBinding((FrameLayout) rootView, showAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout without this id fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
