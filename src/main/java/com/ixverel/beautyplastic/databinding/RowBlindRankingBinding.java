/*
 * Binds a row layout whose LinearLayout root holds three text views: a blind count, hospital names
 * and a rank. Callers either inflate it through one of the two inflate methods or pass an already
 * inflated view to bind. Both paths end in bind, which looks up the three children in a fixed
 * order. It builds the binding only when all three are found.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class RowBlindRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView blindCount;

  @NonNull
  public final AppCompatTextView hospitalNames;

  @NonNull
  public final AppCompatTextView rank;

  private RowBlindRankingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView blindCount, @NonNull AppCompatTextView hospitalNames,
      @NonNull AppCompatTextView rank) {
    this.rootView = rootView;
    this.blindCount = blindCount;
    this.hospitalNames = hospitalNames;
    this.rank = rank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBlindRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the row comes back detached and the caller
    // adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBlindRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. When attachToParent is true, the explicit addView adds the
    // root, so that path requires a non-null parent.
    View root = inflater.inflate(R.layout.row_blind_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBlindRankingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id holds the one that was not found.
    int id;
    // Lookups run blind_count, hospital_names, rank. If hospital_names is absent, id still holds
    // its value when the break fires, so the message names hospital_names and rank is never
    // searched.
    missingId: {
      id = R.id.blind_count;
      AppCompatTextView blindCount = ViewBindings.findChildViewById(rootView, id);
      if (blindCount == null) {
        break missingId;
      }

      id = R.id.hospital_names;
      AppCompatTextView hospitalNames = ViewBindings.findChildViewById(rootView, id);
      if (hospitalNames == null) {
        break missingId;
      }

      id = R.id.rank;
      AppCompatTextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children were found. A root of
      // another type throws ClassCastException instead of the missing-view error.
      return new RowBlindRankingBinding((LinearLayout) rootView, blindCount, hospitalNames, rank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
