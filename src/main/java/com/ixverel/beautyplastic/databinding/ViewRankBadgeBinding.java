/*
 * Gives typed access to the category name, icon and rank views of a rank badge whose root is a
 * MaterialCardView. Both inflate overloads create the badge detached, add it to a parent only when
 * asked, and pass its root to bind. bind resolves the three children in turn and returns a
 * complete binding, or throws with the first missing id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;

public final class ViewRankBadgeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView categoryName;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView rank;

  private ViewRankBadgeBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView categoryName, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView rank) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.icon = icon;
    this.rank = rank;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRankBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a badge that is neither attached nor given layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRankBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the badge itself; parent, when not null, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.view_rank_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRankBadgeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.category_name;
      AppCompatTextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rank;
      AppCompatTextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      // The children are found by this point; the cast still throws ClassCastException unless the
      // root is a MaterialCardView.
      return new ViewRankBadgeBinding((MaterialCardView) rootView, categoryName, icon, rank);
    }
    // id keeps whichever lookup failed, so its resource name shows the missing view in the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
