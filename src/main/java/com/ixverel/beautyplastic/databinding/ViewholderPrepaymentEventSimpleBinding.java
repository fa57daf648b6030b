/*
 * Wraps the viewholder_prepayment_event_simple layout as an object holding its root
 * ConstraintLayout and its image, info and title views. A caller either calls inflate, which
 * builds the layout and passes the root to bind, or calls bind directly on a root it already has.
 * Only bind calls the constructor, so each view field is non-null once an instance exists.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderPrepaymentEventSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView image;

  @NonNull
  public final AppCompatTextView info;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so instances come only from bind after all three views have been found.
   */
  private ViewholderPrepaymentEventSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView image, @NonNull AppCompatTextView info,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.info = info;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentEventSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentEventSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while keeping attachToParent false lets the inflater build layout params
    // from parent without adding the root to it. The root is added below only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.viewholder_prepayment_event_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentEventSimpleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out of this labeled block. The constructor call at
    // its end is reached only when image, info and title all exist.
    missingId: {
      id = R.id.image;
      RoundRectImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.info;
      AppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ViewholderPrepaymentEventSimpleBinding((ConstraintLayout) rootView, image, info,
          title);
    }
    // getResourceName returns the package:type/entry form, so a missing title gives a message
    // ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
