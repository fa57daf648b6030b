/*
 * Binds the viewholder_filter_expand layout to a LinearLayout root and three child views: flexbox,
 * header and title. inflate creates the view tree and passes the root to bind. bind looks up each
 * id in turn and builds the binding only when all three exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.R;

/**
 * Only bind creates instances, because the constructor is private.
 */
public final class ViewholderFilterExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView title;

  /**
   * Stores the arguments unchanged; their non-null state comes from the checks in bind.
   */
  private ViewholderFilterExpandBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout flexbox, @NonNull LinearLayout header, @NonNull TextView title) {
    this.rootView = rootView;
    this.flexbox = flexbox;
    this.header = header;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderFilterExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater cannot build layout parameters for the root from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFilterExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the flag below decides it. A given parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.viewholder_filter_expand, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderFilterExpandBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If flexbox and title are both missing, flexbox is reported, because it is looked up first.
      id = R.id.flexbox;
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws a ClassCastException here, after all three
      // lookups succeed.
      return new ViewholderFilterExpandBinding((LinearLayout) rootView, flexbox, header, title);
    }
    // Example message: "Missing required view with ID: com.ixverel.beautyplastic:id/flexbox".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
