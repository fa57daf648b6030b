/*
 * Binds the customview_tab_item layout: a RelativeLayout root holding a view with id bar and a
 * TextView with id title. inflate creates the layout and passes its root to bind. bind resolves
 * both children and throws a NullPointerException naming the first missing id, so a returned
 * binding never holds a null child.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class CustomviewTabItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for the bar without breaking bind.
   */
  @NonNull
  public final View bar;

  @NonNull
  public final TextView title;

  private CustomviewTabItemBinding(@NonNull RelativeLayout rootView, @NonNull View bar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bar = bar;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached and has no parent to derive its
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the tab's root rather than the parent, which
    // LayoutInflater would return if attachToRoot were true.
    View root = inflater.inflate(R.layout.customview_tab_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewTabItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error names the first missing view.
    int id;
    // bar is looked up before title, so if both are absent the error names bar.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CustomviewTabItemBinding((RelativeLayout) rootView, bar, title);
    }
    // Reached only through a break, with id holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
