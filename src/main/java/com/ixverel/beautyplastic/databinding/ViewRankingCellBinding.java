/*
 * Gives typed access to the title and ranking-place views of a ranking cell. inflate adds the
 * layout's views straight into the caller's parent and then binds against that parent, so the
 * parent serves as root. bind returns a binding only when both children are found.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RankingPlace;

public final class ViewRankingCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final RankingPlace vRankingPlace;

  private ViewRankingCellBinding(@NonNull View rootView, @NonNull AppCompatTextView tvTitle,
      @NonNull RankingPlace vRankingPlace) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.vRankingPlace = vRankingPlace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRankingCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout needs a parent both to be added to and to be searched; a null stops here with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the views to parent, so the returned view is not used and
    // parent is what bind searches.
    inflater.inflate(R.layout.view_ranking_cell, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRankingCellBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_ranking_place;
      RankingPlace vRankingPlace = ViewBindings.findChildViewById(rootView, id);
      if (vRankingPlace == null) {
        break missingId;
      }

      // No cast is applied to the root, so any view containing both children is accepted.
      return new ViewRankingCellBinding(rootView, tvTitle, vRankingPlace);
    }
    // Maps the id of the lookup that failed to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
