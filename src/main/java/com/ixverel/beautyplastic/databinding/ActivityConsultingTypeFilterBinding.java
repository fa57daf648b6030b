/*
 * Binds the activity_consulting_type_filter layout to typed view references. The inflate overloads
 * create the view tree and give its root to bind. bind finds the two-button bar and the chip group
 * by id and stores them with the root. Once constructed, the binding holds exactly those three
 * views and never changes them.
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
import com.ixverel.beautyplastic.view.custom.BottomTwoButton;

public final class ActivityConsultingTypeFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BottomTwoButton bottomTwoButton;

  @NonNull
  public final ChipGroup eventCategoriesGroup;

  private ActivityConsultingTypeFilterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BottomTwoButton bottomTwoButton, @NonNull ChipGroup eventCategoriesGroup) {
    this.rootView = rootView;
    this.bottomTwoButton = bottomTwoButton;
    this.eventCategoriesGroup = eventCategoriesGroup;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultingTypeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // The root returned has no parent and no container layout params, so attaching it is up to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultingTypeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent only for layout params, so inflate returns the layout root
    // that bind needs.
    View root = inflater.inflate(R.layout.activity_consulting_type_filter, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent may not be null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultingTypeFilterBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // bottom_two_button is looked up first. If it is absent, event_categories_group is never
    // checked and only the first id is reported.
    missingId: {
      id = R.id.bottom_two_button;
      BottomTwoButton bottomTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomTwoButton == null) {
        break missingId;
      }

      id = R.id.event_categories_group;
      ChipGroup eventCategoriesGroup = ViewBindings.findChildViewById(rootView, id);
      if (eventCategoriesGroup == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
      return new ActivityConsultingTypeFilterBinding((LinearLayoutCompat) rootView, bottomTwoButton,
          eventCategoriesGroup);
    }
    // getResourceName turns the int id into its readable resource name, so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
