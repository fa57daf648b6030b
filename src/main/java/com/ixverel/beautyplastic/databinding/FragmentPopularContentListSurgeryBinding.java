/*
 * Holds typed references to the views of the fragment_popular_content_list_surgery layout so
 * callers can use them without their own id lookups. Both inflate methods end in bind, which can
 * also be called directly on a view inflated elsewhere. bind looks up one required child,
 * recycler_view, and uses the root itself as the swipe refresh layout, so getRoot and
 * swipeRefreshLayout return the same object.
 */
package com.ixverel.beautyplastic.databinding;

import com.ixverel.beautyplastic.R;

/**
 * Fragment popular content list surgery.
 *
 */
 public final class FragmentPopularContentListSurgeryBinding implements androidx.viewbinding.ViewBinding {

  /**
   * Same object as swipeRefreshLayout, because bind passes the root view for both.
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

  private FragmentPopularContentListSurgeryBinding(@androidx.annotation.NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView,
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
  public static FragmentPopularContentListSurgeryBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentPopularContentListSurgeryBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is left to
    // addView below, and with attachToParent true a null parent fails there.
    android.view.View view = inflater.inflate(R.layout.fragment_popular_content_list_surgery, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @androidx.annotation.NonNull
  public static FragmentPopularContentListSurgeryBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the missing view's id, and the exception
    // after the block reports that id.
    missingId: {
      id = R.id.recycler_view;
      androidx.recyclerview.widget.RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup happens here: the root must itself be a SwipeRefreshLayout, or this cast throws
      // ClassCastException instead of the missing-view error.
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView;

      return new FragmentPopularContentListSurgeryBinding((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView, recyclerView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
