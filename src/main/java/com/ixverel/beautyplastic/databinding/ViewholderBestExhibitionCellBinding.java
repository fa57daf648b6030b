/*
 * Binds the views of the viewholder_best_exhibition_cell layout to typed fields, so a holder can
 * reach them without repeated lookups. Either inflate overload creates the layout and passes its
 * root to bind. bind finds five required children by id and throws a NullPointerException naming
 * the first one that is absent. Otherwise it builds an immutable holder whose root, returned by
 * getRoot, is the inflated ConstraintLayout itself.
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
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderBestExhibitionCellBinding implements ViewBinding {
  /**
   * Kept private; callers get this same instance through getRoot, which the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView badges;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final RecyclerView events;

  @NonNull
  public final RoundRectImageView image;

  @NonNull
  public final AppCompatTextView name;

  private ViewholderBestExhibitionCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView badges, @NonNull AppCompatTextView description,
      @NonNull RecyclerView events, @NonNull RoundRectImageView image,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.badges = badges;
    this.description = description;
    this.events = events;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderBestExhibitionCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to take layout params from for the root, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderBestExhibitionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, but passing parent still lets the inflater give the root
    // layout params that fit it. Attaching is done separately below, so bind always gets the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.viewholder_best_exhibition_cell, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderBestExhibitionCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order: badges, description, events, image, name. If both description
    // and name are absent, the error names description.
    missingId: {
      id = R.id.badges;
      RecyclerView badges = ViewBindings.findChildViewById(rootView, id);
      if (badges == null) {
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

      id = R.id.image;
      RoundRectImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. It runs only
      // after all five children have been found.
      return new ViewholderBestExhibitionCellBinding((ConstraintLayout) rootView, badges,
          description, events, image, name);
    }
    // This line is reached only through a break. At that point id holds the id whose lookup
    // failed, and getResourceName turns it into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
