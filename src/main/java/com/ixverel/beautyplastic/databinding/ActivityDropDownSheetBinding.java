/*
 * Holds direct references to the five required views of the activity_drop_down_sheet layout under
 * a CoordinatorLayout root. inflate always inflates detached, attaches afterwards when asked, then
 * calls bind. bind looks up each id in turn and throws a NullPointerException naming the first one
 * it cannot find. Only a complete lookup reaches the private constructor, so every public field of
 * a returned binding is non-null.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BottomTwoButton;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class ActivityDropDownSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomTwoButton bottomButtons;

  @NonNull
  public final View dropDownBackground;

  @NonNull
  public final FrameLayout dropDownView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewCompatTint selectedConsultDoctor;

  private ActivityDropDownSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomTwoButton bottomButtons, @NonNull View dropDownBackground,
      @NonNull FrameLayout dropDownView, @NonNull RecyclerView recyclerView,
      @NonNull TextViewCompatTint selectedConsultDoctor) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.dropDownBackground = dropDownBackground;
    this.dropDownView = dropDownView;
    this.recyclerView = recyclerView;
    this.selectedConsultDoctor = selectedConsultDoctor;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDropDownSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDropDownSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. When attachToParent is true, parent must be
    // non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_drop_down_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDropDownSheetBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.bottom_buttons;
      BottomTwoButton bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.drop_down_background;
      View dropDownBackground = ViewBindings.findChildViewById(rootView, id);
      if (dropDownBackground == null) {
        break missingId;
      }

      id = R.id.drop_down_view;
      FrameLayout dropDownView = ViewBindings.findChildViewById(rootView, id);
      if (dropDownView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selected_consult_doctor;
      TextViewCompatTint selectedConsultDoctor = ViewBindings.findChildViewById(rootView, id);
      if (selectedConsultDoctor == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CoordinatorLayout. Any other root type
      // throws ClassCastException after all five lookups have succeeded.
      return new ActivityDropDownSheetBinding((CoordinatorLayout) rootView, bottomButtons,
          dropDownBackground, dropDownView, recyclerView, selectedConsultDoctor);
    }
    // id still holds the id whose lookup returned null, and getResourceName turns it into the full
    // package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
