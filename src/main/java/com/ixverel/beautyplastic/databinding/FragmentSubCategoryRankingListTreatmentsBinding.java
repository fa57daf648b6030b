/*
 * Binds the fragment_sub_category_ranking_list_treatments layout, whose root is a LinearLayout
 * rather than a CoordinatorLayout. It exposes a RecyclerView, a SubCategoriesTableView and a
 * SwipeRefreshLayout, all required; bind finds them by ID and the private constructor stores them
 * with the root in final fields.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.SubCategoriesTableView;

public final class FragmentSubCategoryRankingListTreatmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SubCategoriesTableView subCategories;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentSubCategoryRankingListTreatmentsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SubCategoriesTableView subCategories,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.subCategories = subCategories;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubCategoryRankingListTreatmentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout parameters; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubCategoryRankingListTreatmentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here; attaching is done separately so the
    // inflater returns this layout's root, not the parent.
    View root = inflater.inflate(R.layout.fragment_sub_category_ranking_list_treatments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubCategoryRankingListTreatmentsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any failed lookup into a jump to the error path, with id set to that
    // lookup's ID.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sub_categories;
      SubCategoriesTableView subCategories = ViewBindings.findChildViewById(rootView, id);
      if (subCategories == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Because getRoot declares LinearLayout, the root must be one; a root of another type throws
      // ClassCastException at this cast.
      return new FragmentSubCategoryRankingListTreatmentsBinding((LinearLayout) rootView,
          recyclerView, subCategories, swipeRefreshLayout);
    }
    // With sub_categories missing, recycler_view was already found, id is R.id.sub_categories,
    // swipe_refresh_layout is skipped, and the message names the sub_categories ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
