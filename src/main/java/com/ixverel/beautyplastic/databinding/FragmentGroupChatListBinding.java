/*
 * Binds the group chat list layout, a ConstraintLayout root holding an empty view, a RecyclerView
 * and a SwipeRefreshLayout. inflate passes the inflated root to bind, which looks up the three
 * child views by id and throws, naming the first one not found. Unlike the other fields,
 * coordinatorLayout is not looked up: it is the root itself, so it always refers to the same
 * object as rootView.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.EmptyView;

public final class FragmentGroupChatListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed as a public field, while rootView is reached through getRoot.
   */
  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentGroupChatListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout coordinatorLayout, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the view handed to bind is the layout's
    // own root.
    View root = inflater.inflate(R.layout.fragment_group_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root is cast rather than searched for, because findChildViewById only looks at
      // descendants of rootView; a root of another type throws ClassCastException here, before any
      // lookup.
      ConstraintLayout coordinatorLayout = (ConstraintLayout) rootView;

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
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

      // The root appears twice in this call, once as rootView and once as coordinatorLayout.
      return new FragmentGroupChatListBinding((ConstraintLayout) rootView, coordinatorLayout,
          emptyView, recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
