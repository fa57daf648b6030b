/*
 * Binds fragment_info_list: a FrameLayout root with an AppCompatTextView for the empty state, a
 * RecyclerView and a SwipeRefreshLayout. The one-argument inflate passes a null parent to the
 * three-argument form, which inflates the layout, optionally adds it to the parent, and calls
 * bind. bind looks up the three children in field order and either returns a binding holding all
 * of them or throws for the first one missing. The binding keeps no other state.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixverel.beautyplastic.R;

/**
 * The views of fragment_info_list: the info list, its pull-to-refresh and its empty text.
 */
public final class FragmentInfoListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Only bind constructs this, after checking each view for null.
   */
  private FragmentInfoListBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView emptyView, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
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
  public static FragmentInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the next step so that the inflater returns the root itself; with
    // attachment it would return parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoListBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id tells which view was missing. For example, with empty_view present and
    // recycler_view absent, the message reads "Missing required view with ID:
    // <package>:id/recycler_view".
    missingId: {
      id = R.id.empty_view;
      // The found view must be an AppCompatTextView (or a subclass). The generic return is cast on
      // assignment, so a view of another type under this id throws ClassCastException.
      AppCompatTextView emptyView = ViewBindings.findChildViewById(rootView, id);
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

      // The cast needs the layout's root to be a FrameLayout.
      return new FragmentInfoListBinding((FrameLayout) rootView, emptyView, recyclerView, swipeRefreshLayout);
    }
    // getResourceName turns the numeric id into its "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
