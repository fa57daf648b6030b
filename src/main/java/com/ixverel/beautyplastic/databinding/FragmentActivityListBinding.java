/*
 * Binds fragment_list_activity's counterpart, fragment_activity_list, whose FrameLayout root holds
 * an empty-state TextView, a RecyclerView and a SwipeRefreshLayout. Both inflate overloads end in
 * bind, which finds the three views in field order below the root. A binding is created only when
 * all three are present; otherwise bind throws a NullPointerException naming the first missing id.
 * The fields are final, so a binding always refers to the views of the tree it was bound to.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixverel.beautyplastic.R;

/**
 * The views of fragment_activity_list: the activity list, its pull-to-refresh and its empty text.
 */
public final class FragmentActivityListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Called only from bind, once all three views have been found.
   */
  private FragmentActivityListBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyView, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach, so it returns the inflated root rather than parent. A passed
    // parent still builds the root's LayoutParams. With attachToParent true, parent must be
    // non-null for the addView.
    View root = inflater.inflate(R.layout.fragment_activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityListBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return and reaches the throw, with id holding the current
    // lookup. For example, if empty_view and recycler_view are found but swipe_refresh_layout is
    // not, the message ends in ":id/swipe_refresh_layout".
    missingId: {
      id = R.id.empty_view;
      // The lookup scans only rootView's children, so an id on the root itself is not found. A
      // root that is not a ViewGroup makes this first lookup fail.
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast without a check and must be a FrameLayout.
      return new FragmentActivityListBinding((FrameLayout) rootView, emptyView, recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
