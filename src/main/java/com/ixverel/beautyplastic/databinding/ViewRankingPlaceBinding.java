/*
 * Gives typed access to the container, rank image, a plain view and the rank text of a
 * ranking-place layout. inflate adds the views directly into a given parent and binds against that
 * parent, which becomes the root. bind looks up four children in a fixed order and returns a
 * binding only when all exist, otherwise it throws naming the first missing one.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewRankingPlaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clRanking;

  @NonNull
  public final AppCompatImageView ivRank;

  @NonNull
  public final View lRanking;

  @NonNull
  public final AppCompatTextView tvRanking;

  private ViewRankingPlaceBinding(@NonNull View rootView, @NonNull ConstraintLayout clRanking,
      @NonNull AppCompatImageView ivRank, @NonNull View lRanking,
      @NonNull AppCompatTextView tvRanking) {
    this.rootView = rootView;
    this.clRanking = clRanking;
    this.ivRank = ivRank;
    this.lRanking = lRanking;
    this.tvRanking = tvRanking;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRankingPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent there is nowhere to add the views or search them, so a null fails at once
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Views are attached to parent by this call, which is why parent, not the returned view, goes
    // to bind.
    inflater.inflate(R.layout.view_ranking_place, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRankingPlaceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.cl_ranking;
      ConstraintLayout clRanking = ViewBindings.findChildViewById(rootView, id);
      if (clRanking == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      AppCompatImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.l_ranking;
      // The generic lookup accepts a view of any type under this id, so this check only fails when
      // the id is absent.
      View lRanking = ViewBindings.findChildViewById(rootView, id);
      if (lRanking == null) {
        break missingId;
      }

      id = R.id.tv_ranking;
      AppCompatTextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
        break missingId;
      }

      // The root is not cast, so any view holding all four children can serve as root.
      return new ViewRankingPlaceBinding(rootView, clRanking, ivRank, lRanking, tvRanking);
    }
    // With lookups in the order cl_ranking, iv_rank, l_ranking, tv_ranking, a layout lacking both
    // l_ranking and tv_ranking reports only l_ranking.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
