/*
 * Binds the views of the viewholder_exhibition_cell layout to typed fields for a list cell. It
 * holds two RecyclerViews, a RoundRectButton and two text views. inflate creates the layout and
 * passes its root to bind. bind looks up all five children by id in field order and throws a
 * NullPointerException naming the first one missing. Otherwise it returns an immutable holder
 * whose getRoot is the inflated ConstraintLayout.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ViewholderExhibitionCellBinding implements ViewBinding {
  /**
   * Private so that the root is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView badges;

  @NonNull
  public final RoundRectButton button;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final RecyclerView events;

  @NonNull
  public final AppCompatTextView name;

  private ViewholderExhibitionCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView badges, @NonNull RoundRectButton button,
      @NonNull AppCompatTextView description, @NonNull RecyclerView events,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.badges = badges;
    this.button = button;
    this.description = description;
    this.events = events;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderExhibitionCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderExhibitionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching. The parent still provides the root's
    // layout params, and the root itself is what reaches bind.
    View root = inflater.inflate(R.layout.viewholder_exhibition_cell, parent, false);
    // Needs a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderExhibitionCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order is badges, button, description, events, name. For instance, a layout lacking both
    // button and name reports button.
    missingId: {
      id = R.id.badges;
      RecyclerView badges = ViewBindings.findChildViewById(rootView, id);
      if (badges == null) {
        break missingId;
      }

      id = R.id.button;
      RoundRectButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.events;
      RecyclerView events = ViewBindings.findChildViewById(rootView, id);
      if (events == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast runs after every child is found. A root that is not a ConstraintLayout throws
      // ClassCastException at this point.
      return new ViewholderExhibitionCellBinding((ConstraintLayout) rootView, badges, button,
          description, events, name);
    }
    // Only reached through a break, with id still set to the failed lookup. getResourceName
    // formats it as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
