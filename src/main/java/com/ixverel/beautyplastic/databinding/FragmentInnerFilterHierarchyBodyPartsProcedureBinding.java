/*
 * Binds the hierarchical body-part and procedure filter layout, whose root is a LinearLayoutCompat
 * containing parent and child procedure lists and a scroll view. Inflation always goes through
 * bind. bind resolves the three views by ID in the order child list, scroll view, parent list, and
 * throws on the first one it cannot find.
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

public final class FragmentInnerFilterHierarchyBodyPartsProcedureBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat childPartProcedure;

  @NonNull
  public final ScrollView childScrollView;

  @NonNull
  public final LinearLayoutCompat parentPartProcedure;

  private FragmentInnerFilterHierarchyBodyPartsProcedureBinding(
      @NonNull LinearLayoutCompat rootView, @NonNull LinearLayoutCompat childPartProcedure,
      @NonNull ScrollView childScrollView, @NonNull LinearLayoutCompat parentPartProcedure) {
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
  public static FragmentInnerFilterHierarchyBodyPartsProcedureBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root is left detached and without container-specific layout params; the caller attaches
    // getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInnerFilterHierarchyBodyPartsProcedureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the view is added only by the explicit addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_inner_filter_hierarchy_body_parts_procedure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInnerFilterHierarchyBodyPartsProcedureBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a forward jump: any null lookup breaks to the error path with id
    // still holding the ID that failed.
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

      // Reached only with all three views non-null; the root cast throws ClassCastException if the
      // layout's top element is of another type.
      return new FragmentInnerFilterHierarchyBodyPartsProcedureBinding((LinearLayoutCompat) rootView,
          childPartProcedure, childScrollView, parentPartProcedure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
