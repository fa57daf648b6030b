/*
 * Gives typed access to the RecyclerView inside the viewholder_ranking_section_content layout.
 * inflate creates the ConstraintLayout tree and passes its root to bind. bind requires the single
 * rv_ranking_content child and builds the binding around it, or throws with that ID's name if it
 * is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderRankingSectionContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The nested list view; its adapter and layout manager are not set here and must be supplied by
   * the caller.
   */
  @NonNull
  public final RecyclerView rvRankingContent;

  private ViewholderRankingSectionContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRankingContent) {
    this.rootView = rootView;
    this.rvRankingContent = rvRankingContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRankingSectionContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRankingSectionContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the returned view is this layout's own root; the manual addView
    // below runs only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_ranking_section_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRankingSectionContentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Only one ID is checked, so reaching the code after this block always means
    // rv_ranking_content was not found under the root.
    missingId: {
      id = R.id.rv_ranking_content;
      RecyclerView rvRankingContent = ViewBindings.findChildViewById(rootView, id);
      if (rvRankingContent == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root type throws ClassCastException here.
      return new ViewholderRankingSectionContentBinding((ConstraintLayout) rootView,
          rvRankingContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
