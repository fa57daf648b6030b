/*
 * Binds the inflated activity_doctor_counseling_choice layout to typed references for its
 * LinearLayoutCompat root and three child views. Both inflate overloads end in bind, which looks
 * up each child by id in a fixed order. It either returns a binding holding all of them or throws,
 * naming the first id it could not find. A binding can only be built through bind, and its fields
 * never change after construction.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectTextInput;

public final class ActivityDoctorCounselingChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ChipGroup categoriesGroup;

  @NonNull
  public final RoundRectTextInput memoText;

  @NonNull
  public final RoundRectButton nextButton;

  private ActivityDoctorCounselingChoiceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ChipGroup categoriesGroup, @NonNull RoundRectTextInput memoText,
      @NonNull RoundRectButton nextButton) {
    this.rootView = rootView;
    this.categoriesGroup = categoriesGroup;
    this.memoText = memoText;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoctorCounselingChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes get no container to resolve against, and
    // the new view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorCounselingChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only supplies layout parameters here, and
    // any attaching is done explicitly on the next lines.
    View root = inflater.inflate(R.layout.activity_doctor_counseling_choice, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must pass a non-null parent, because it is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoctorCounselingChoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break at any step skips the return and falls through to the throw below, with id still set
    // to the lookup that failed, so later lookups are never tried.
    missingId: {
      id = R.id.categories_group;
      ChipGroup categoriesGroup = ViewBindings.findChildViewById(rootView, id);
      if (categoriesGroup == null) {
        break missingId;
      }

      id = R.id.memo_text;
      RoundRectTextInput memoText = ViewBindings.findChildViewById(rootView, id);
      if (memoText == null) {
        break missingId;
      }

      id = R.id.next_button;
      RoundRectButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; any other root type fails
      // here with ClassCastException, not the missing-view error.
      return new ActivityDoctorCounselingChoiceBinding((LinearLayoutCompat) rootView,
          categoriesGroup, memoText, nextButton);
    }
    // For example, if memo_text is absent, id still holds R.id.memo_text, and getResourceName
    // turns it into a package-qualified name ending in id/memo_text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
