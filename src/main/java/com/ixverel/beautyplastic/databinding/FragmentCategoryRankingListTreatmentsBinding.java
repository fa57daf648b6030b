/*
 * Binds the fragment_category_ranking_list_treatments layout, whose root is itself a
 * SwipeRefreshLayout, to that root and to a RecyclerView child. Only recycler_view is looked up by
 * ID. The swipeRefreshLayout field is the root view under a second name, so getRoot and
 * swipeRefreshLayout return the same object.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class FragmentCategoryRankingListTreatmentsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Always the same instance as rootView, since bind sets it from rootView.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentCategoryRankingListTreatmentsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryRankingListTreatmentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryRankingListTreatmentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false; when attachToParent is true, addView is called instead,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_category_ranking_list_treatments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryRankingListTreatmentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below rootView, so the root cannot be found
      // by its own ID and is taken directly. This cast throws if the layout's root is not a
      // SwipeRefreshLayout.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentCategoryRankingListTreatmentsBinding((SwipeRefreshLayout) rootView,
          recyclerView, swipeRefreshLayout);
    }
    // Reached only when recycler_view is missing, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
