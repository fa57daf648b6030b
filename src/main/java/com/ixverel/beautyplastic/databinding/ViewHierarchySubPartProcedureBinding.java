/*
 * Wraps a layout whose root is a ConstraintLayout holding a name text and a LinearLayoutCompat
 * sub-list. inflate creates the tree and hands it to bind, which finds the two children and either
 * throws with the first missing resource name or returns a binding. The root is stored twice,
 * privately for getRoot and publicly as rootView, and both point at the same object.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewHierarchySubPartProcedureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView subPartProcedureName;

  @NonNull
  public final LinearLayoutCompat subPartProcedureSubList;

  private ViewHierarchySubPartProcedureBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout rootView, @NonNull AppCompatTextView subPartProcedureName,
      @NonNull LinearLayoutCompat subPartProcedureSubList) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.subPartProcedureName = subPartProcedureName;
    this.subPartProcedureSubList = subPartProcedureSubList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewHierarchySubPartProcedureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHierarchySubPartProcedureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_hierarchy_sub_part_procedure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHierarchySubPartProcedureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is obtained by casting rather than by a child lookup, because findChildViewById
      // searches only beneath rootView; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.sub_part_procedure_name;
      AppCompatTextView subPartProcedureName = ViewBindings.findChildViewById(rootView, id);
      if (subPartProcedureName == null) {
        break missingId;
      }

      id = R.id.sub_part_procedure_sub_list;
      LinearLayoutCompat subPartProcedureSubList = ViewBindings.findChildViewById(rootView, id);
      if (subPartProcedureSubList == null) {
        break missingId;
      }

      return new ViewHierarchySubPartProcedureBinding((ConstraintLayout) rootView, rootView2,
          subPartProcedureName, subPartProcedureSubList);
    }
    // Because id is reassigned before each lookup, a missing sub-list is reported by its own name
    // even though the name lookup before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
