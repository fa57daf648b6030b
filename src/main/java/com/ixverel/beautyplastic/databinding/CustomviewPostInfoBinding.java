/*
 * Gives typed access to a LinearLayout row of four text views for a post's comment, like, scrap
 * and view counts. inflate creates the tree and passes its root to bind. bind resolves the four
 * ids in that order and throws at the first missing one, naming it. The binding only exposes the
 * views; filling in the counts is up to the caller.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class CustomviewPostInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView postCommentCountText;

  @NonNull
  public final AppCompatTextView postLikeCountText;

  @NonNull
  public final AppCompatTextView postScrapCountText;

  @NonNull
  public final AppCompatTextView postViewCountText;

  private CustomviewPostInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView postCommentCountText,
      @NonNull AppCompatTextView postLikeCountText,
      @NonNull AppCompatTextView postScrapCountText,
      @NonNull AppCompatTextView postViewCountText) {
    this.rootView = rootView;
    this.postCommentCountText = postCommentCountText;
    this.postLikeCountText = postLikeCountText;
    this.postScrapCountText = postScrapCountText;
    this.postViewCountText = postViewCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewPostInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewPostInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.customview_post_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewPostInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order; a null breaks to the throw below with id still holding the
    // failing id.
    missingId: {
      id = R.id.post_comment_count_text;
      AppCompatTextView postCommentCountText = ViewBindings.findChildViewById(rootView, id);
      if (postCommentCountText == null) {
        break missingId;
      }

      id = R.id.post_like_count_text;
      AppCompatTextView postLikeCountText = ViewBindings.findChildViewById(rootView, id);
      if (postLikeCountText == null) {
        break missingId;
      }

      id = R.id.post_scrap_count_text;
      AppCompatTextView postScrapCountText = ViewBindings.findChildViewById(rootView, id);
      if (postScrapCountText == null) {
        break missingId;
      }

      id = R.id.post_view_count_text;
      AppCompatTextView postViewCountText = ViewBindings.findChildViewById(rootView, id);
      if (postViewCountText == null) {
        break missingId;
      }

      // Reached only when all four text views were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new CustomviewPostInfoBinding((LinearLayout) rootView, postCommentCountText,
          postLikeCountText, postScrapCountText, postViewCountText);
    }
    // The message uses the resource name of the missing id, for example post_view_count_text if
    // only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
