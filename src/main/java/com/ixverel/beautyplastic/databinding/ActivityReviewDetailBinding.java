/*
 * Binds the activity_review_detail layout: inflate builds the tree and bind resolves five child
 * views by id. The result holds a comment input, a floating button, a recycler view, a swipe
 * refresh layout and a navigation bar. bind stops at the first missing id and throws instead of
 * returning a partial binding. The root must be a ConstraintLayout.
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

/**
 * Field name and type come from each view's id and class. For example, floating_banner_view is
 * bound as a FloatingButton.
 */
public final class ActivityReviewDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommentInputView commentInputView;

  @NonNull
  public final FloatingButton floatingBannerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final NavigationBarView toolbar;

  /**
   * Private constructor; bind is the only caller and supplies views it has already checked.
   */
  private ActivityReviewDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommentInputView commentInputView, @NonNull FloatingButton floatingBannerView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull NavigationBarView toolbar) {
    this.rootView = rootView;
    this.commentInputView = commentInputView;
    this.floatingBannerView = floatingBannerView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null because parent.addView is called on it.
   */
  @NonNull
  public static ActivityReviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which bind expects,
    // not the parent.
    View root = inflater.inflate(R.layout.activity_review_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is set before each one, so after a break id names the
    // first view that was not found.
    missingId: {
      id = R.id.comment_input_view;
      // A null result means no view under rootView has this id. A view with this id but another
      // class fails the assignment with ClassCastException.
      CommentInputView commentInputView = ViewBindings.findChildViewById(rootView, id);
      if (commentInputView == null) {
        break missingId;
      }

      id = R.id.floating_banner_view;
      FloatingButton floatingBannerView = ViewBindings.findChildViewById(rootView, id);
      if (floatingBannerView == null) {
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

      id = R.id.toolbar;
      NavigationBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new ActivityReviewDetailBinding((ConstraintLayout) rootView, commentInputView,
          floatingBannerView, recyclerView, swipeRefreshLayout, toolbar);
    }
    // Converts the numeric id into a name such as com.ixverel.beautyplastic:id/recycler_view, so
    // the message identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
