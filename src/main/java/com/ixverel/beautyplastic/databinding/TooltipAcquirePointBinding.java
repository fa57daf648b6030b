/*
 * Inflates tooltip_acquire_point and binds its ConstraintLayout root plus three required children:
 * two ImageViews and a TextView. inflate produces the view tree, and bind resolves each child by
 * id in a fixed order and builds the instance through the private constructor. The binding only
 * stores references; it sets no images, text or listeners. A layout lacking any of the three ids
 * makes bind throw a NullPointerException that names the missing resource.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

/** @noinspection unused*/
public final class TooltipAcquirePointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final TextView tvPoint;

  private TooltipAcquirePointBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPoint, @NonNull ImageView ivTail, @NonNull TextView tvPoint) {
    this.rootView = rootView;
    this.ivPoint = ivPoint;
    this.ivTail = ivTail;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipAcquirePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipAcquirePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-appropriate layout params.
    // The root is added only when attachToParent is true.
    View root = inflater.inflate(R.layout.tooltip_acquire_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipAcquirePointBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null. For example, if ivTail is absent, id still holds R.id.ivTail
    // at the break, tvPoint is never searched, and the message names only ivTail.
    missingId: {
      id = R.id.ivPoint;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.ivTail;
      ImageView ivTail = ViewBindings.findChildViewById(rootView, id);
      if (ivTail == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      return new TooltipAcquirePointBinding((ConstraintLayout) rootView, ivPoint, ivTail, tvPoint);
    }
    // Reached only through a break. getResourceName turns the int id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
