/*
 * Wraps the viewholder_ask_end_point_cell layout, whose ConstraintLayout root holds a single
 * GlideImageView, so callers reach the image as a typed field. The inflate overloads build the
 * tree and pass it to bind. bind resolves the image by id and, if it is absent, throws an
 * exception naming it.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ViewholderAskEndPointCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlideImageView ivAskEndPoint;

  private ViewholderAskEndPointCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlideImageView ivAskEndPoint) {
    this.rootView = rootView;
    this.ivAskEndPoint = ivAskEndPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAskEndPointCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderAskEndPointCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and is added to the parent only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_ask_end_point_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderAskEndPointCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAskEndPoint;
      GlideImageView ivAskEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivAskEndPoint == null) {
        break missingId;
      }

      // Because of the root cast, a layout whose top element is not a ConstraintLayout fails here
      // even when the image is found.
      return new ViewholderAskEndPointCellBinding((ConstraintLayout) rootView, ivAskEndPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
