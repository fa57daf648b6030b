/*
 * Inflates a layout with a ConstraintLayout root and gathers its six required child views into an
 * immutable holder. These include a custom FloatingButton, NavigationBarView and SearchBarView,
 * plus a RecyclerView and a SwipeRefreshLayout. inflate builds the tree and delegates to bind.
 * bind either fills every field or throws on the first missing view, so callers never need to
 * null-check the fields.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.FloatingButton;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.SearchBarView;

public final class ActivityWriteReviewEventListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the camel-case id R.id.floatingButton, unlike the snake-case ids of the other
   * views, so the layout entry must keep that exact spelling for the lookup to compile.
   */
  @NonNull
  public final FloatingButton floatingButton;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchBarView searchBarView;

  @NonNull
  public final LinearLayout searchBox;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private; only bind constructs it, once all six views are found.
   */
  private ActivityWriteReviewEventListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingButton floatingButton, @NonNull NavigationBarView navigationBar,
      @NonNull RecyclerView recyclerView, @NonNull SearchBarView searchBarView,
      @NonNull LinearLayout searchBox, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.searchBarView = searchBarView;
    this.searchBox = searchBox;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteReviewEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteReviewEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the new root rather than the parent; parent is
    // still passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.activity_write_review_event_list, parent, false);
    // Attaching requires a non-null parent; the one-argument overload never gets here because it
    // passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteReviewEventListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each missing view breaks out before the return, leaving id on the failed lookup. For
    // example, with the first three views found and search_bar_view absent, the throw names
    // search_bar_view, and search_box and swipe_refresh_layout are never searched.
    missingId: {
      id = R.id.floatingButton;
      FloatingButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_bar_view;
      SearchBarView searchBarView = ViewBindings.findChildViewById(rootView, id);
      if (searchBarView == null) {
        break missingId;
      }

      id = R.id.search_box;
      LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityWriteReviewEventListBinding((ConstraintLayout) rootView, floatingButton,
          navigationBar, recyclerView, searchBarView, searchBox, swipeRefreshLayout);
    }
    // Converts the numeric id into its package:type/entry resource name, e.g.
    // com.ixverel.beautyplastic:id/search_box, so the message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
