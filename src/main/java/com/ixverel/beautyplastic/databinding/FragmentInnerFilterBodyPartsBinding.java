/*
 * Binds the body-parts filter layout: a LinearLayoutCompat root holding a parent procedure list, a
 * child procedure list and a scroll view. Both inflate methods end in bind. bind finds the three
 * views by ID in a fixed order and throws with the resource name of the first one missing.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class FragmentInnerFilterBodyPartsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat childPartProcedure;

  @NonNull
  public final ScrollView childScrollView;

  @NonNull
  public final LinearLayoutCompat parentPartProcedure;

  private FragmentInnerFilterBodyPartsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat childPartProcedure, @NonNull ScrollView childScrollView,
      @NonNull LinearLayoutCompat parentPartProcedure) {
    this.rootView = rootView;
    this.childPartProcedure = childPartProcedure;
    this.childScrollView = childScrollView;
    this.parentPartProcedure = parentPartProcedure;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInnerFilterBodyPartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInnerFilterBodyPartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only for layout params; attaching happens below, and a null parent with
    // attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.fragment_inner_filter_body_parts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInnerFilterBodyPartsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it still names the missing view; for
    // example, if child_scroll_view is absent, child_part_procedure has already been found and the
    // message names child_scroll_view.
    missingId: {
      id = R.id.child_part_procedure;
      LinearLayoutCompat childPartProcedure = ViewBindings.findChildViewById(rootView, id);
      if (childPartProcedure == null) {
        break missingId;
      }

      id = R.id.child_scroll_view;
      ScrollView childScrollView = ViewBindings.findChildViewById(rootView, id);
      if (childScrollView == null) {
        break missingId;
      }

      id = R.id.parent_part_procedure;
      LinearLayoutCompat parentPartProcedure = ViewBindings.findChildViewById(rootView, id);
      if (parentPartProcedure == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat; this cast comes only
      // after all lookups succeed, so a missing view is reported first.
      return new FragmentInnerFilterBodyPartsBinding((LinearLayoutCompat) rootView,
          childPartProcedure, childScrollView, parentPartProcedure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
