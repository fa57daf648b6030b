/*
 * Binds the fragment_popular_content_list_treatments layout to typed fields for its list and its
 * pull-to-refresh container. The one-argument inflate delegates to the three-argument form, which
 * inflates, optionally attaches, then calls bind; bind can also wrap a view inflated elsewhere.
 * Only recycler_view is looked up as a child, while the root view doubles as swipeRefreshLayout.
 */
package com.ixverel.beautyplastic.databinding;

import com.ixverel.beautyplastic.R;

/**
 * Fragment popular content list treatments.
 *
 */
 public final class FragmentPopularContentListTreatmentsBinding implements androidx.viewbinding.ViewBinding {

  /**
   * Points at the same SwipeRefreshLayout as the public swipeRefreshLayout field.
   */
  @androidx.annotation.NonNull
  private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView;

  /**
   * Recycler view.
   *
   */
  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Swipe refresh layout.
   *
   */
  @androidx.annotation.NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  private FragmentPopularContentListTreatmentsBinding(@androidx.annotation.NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView,
      @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recyclerView,
      @androidx.annotation.NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.swiperefreshlayout.widget.SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentPopularContentListTreatmentsBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // With a null parent and false, the root gets no parent layout params and stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentPopularContentListTreatmentsBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    android.view.View view = inflater.inflate(R.layout.fragment_popular_content_list_treatments, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @androidx.annotation.NonNull
  public static FragmentPopularContentListTreatmentsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw, with id naming
    // the view that was not found.
    missingId: {
      id = R.id.recycler_view;
      androidx.recyclerview.widget.RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so a root of any other type throws ClassCastException here.
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView;

      return new FragmentPopularContentListTreatmentsBinding((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView, recyclerView,
          swipeRefreshLayout);
    }
    // For a missing recycler_view, getResourceName yields a full name ending in id/recycler_view,
    // which goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
