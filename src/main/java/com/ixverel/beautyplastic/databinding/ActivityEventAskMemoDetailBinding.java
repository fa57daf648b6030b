/*
 * Gives typed access to five views of R.layout.activity_event_ask_memo_detail: a comment input, a
 * floating button, a navigation bar, a recycler view and a swipe refresh layout. inflate builds
 * the tree from that layout and hands the root to bind. bind looks up each view by id in a fixed
 * order and builds the object only when every lookup returns a view. The first lookup that comes
 * back empty ends the search and is reported in a NullPointerException. A root that is not a
 * ConstraintLayout fails at the cast instead.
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
import com.ixverel.beautyplastic.view.custom.CommentInputView;
import com.ixverel.beautyplastic.view.custom.FloatingButton;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityEventAskMemoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommentInputView commentInputView;

  @NonNull
  public final FloatingButton floatingBannerView;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so instances come only from bind. The references are stored as given, and the public
   * ones are final, so callers can read them but not replace them.
   */
  private ActivityEventAskMemoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommentInputView commentInputView, @NonNull FloatingButton floatingBannerView,
      @NonNull NavigationBarView navigationBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.commentInputView = commentInputView;
    this.floatingBannerView = floatingBannerView;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Narrows the View return type declared by ViewBinding to ConstraintLayout, so callers can use
   * the root as that layout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventAskMemoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The root then has no layout params
    // from a parent until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventAskMemoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. A given parent only decides the root's
    // layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_event_ask_memo_detail, parent, false);
    // If attachToParent is true and the parent is null, this fails with a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventAskMemoDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order. If both swipe_refresh_layout and comment_input_view are missing,
    // only comment_input_view is named, because it is checked first.
    missingId: {
      id = R.id.comment_input_view;
      CommentInputView commentInputView = ViewBindings.findChildViewById(rootView, id);
      if (commentInputView == null) {
        break missingId;
      }

      id = R.id.floating_banner_view;
      FloatingButton floatingBannerView = ViewBindings.findChildViewById(rootView, id);
      if (floatingBannerView == null) {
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

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new ActivityEventAskMemoDetailBinding((ConstraintLayout) rootView, commentInputView,
          floatingBannerView, navigationBar, recyclerView, swipeRefreshLayout);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
