/*
 * Binds a filter parent item layout whose FrameLayout root holds two CardViews and a text view.
 * Callers inflate it, optionally into a parent, and bind checks for each child in turn. It returns
 * a binding that exposes them as public final fields, or throws a NullPointerException with the
 * resource name of the first missing one.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewInnerFilterParentItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The background and badge fields share the CardView type, so only their IDs tell them apart;
   * swapping R.id.background and R.id.badge in bind would still compile and would mislabel them.
   */
  @NonNull
  public final CardView background;

  @NonNull
  public final CardView badge;

  @NonNull
  public final AppCompatTextView regionText;

  private ViewInnerFilterParentItemBinding(@NonNull FrameLayout rootView,
      @NonNull CardView background, @NonNull CardView badge, @NonNull AppCompatTextView regionText) {
    this.rootView = rootView;
    this.background = background;
    this.badge = badge;
    this.regionText = regionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInnerFilterParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate with a null parent and false: the item is returned unattached and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInnerFilterParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_inner_filter_parent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInnerFilterParentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      CardView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.badge;
      CardView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.region_text;
      AppCompatTextView regionText = ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      return new ViewInnerFilterParentItemBinding((FrameLayout) rootView, background, badge,
          regionText);
    }
    // getResourceName returns the package:type/entry form; because lookups run in order, if both
    // cards were missing, only background would be reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
