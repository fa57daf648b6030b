/*
 * Wraps the viewholder_side_effect layout in a typed holder for its LinearLayout root, a
 * PostActionView and a nested LayoutReviewContentBinding. inflate builds the tree and passes it to
 * bind. bind finds post_action, then finds review_contents and binds that subtree through
 * LayoutReviewContentBinding.bind. A NullPointerException names the first of the two ids not
 * found.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.PostActionView;

public final class ViewholderSideEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PostActionView postAction;

  /**
   * Holds the nested binding built over the review_contents view rather than the view itself.
   */
  @NonNull
  public final LayoutReviewContentBinding reviewContents;

  private ViewholderSideEffectBinding(@NonNull LinearLayout rootView,
      @NonNull PostActionView postAction, @NonNull LayoutReviewContentBinding reviewContents) {
    this.rootView = rootView;
    this.postAction = postAction;
    this.reviewContents = reviewContents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSideEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSideEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToParent with a null parent throws a
    // NullPointerException on the next step.
    View root = inflater.inflate(R.layout.viewholder_side_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSideEffectBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      PostActionView postAction = ViewBindings.findChildViewById(rootView, R.id.post_action);
      if (postAction == null) {
        id = R.id.post_action;
        break missingId;
      }

      View reviewContents = ViewBindings.findChildViewById(rootView, R.id.review_contents);
      if (reviewContents == null) {
        id = R.id.review_contents;
        break missingId;
      }
      // Runs only once review_contents is found, and any exception thrown by the nested bind
      // propagates out of this method.
      LayoutReviewContentBinding binding_reviewContents = LayoutReviewContentBinding.bind(reviewContents);

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new ViewholderSideEffectBinding((LinearLayout) rootView, postAction,
          binding_reviewContents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
