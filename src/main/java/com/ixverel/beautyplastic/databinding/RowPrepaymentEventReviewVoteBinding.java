/*
 * Binds a vote row whose ConstraintLayout root holds a Flexbox tag container, a title text view
 * and a LinearLayoutCompat for vote contents. Either inflate overload builds the root detached,
 * adds it to parent only when asked, and returns what bind produces. bind looks up the tags, the
 * title and the contents container in that order. It either builds the binding or throws, naming
 * the first missing id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.R;

public final class RowPrepaymentEventReviewVoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FlexboxLayout from the flexbox library, which wraps its children onto new lines as
   * horizontal space runs out.
   */
  @NonNull
  public final FlexboxLayout prepaymentEventEvaluateTags;

  @NonNull
  public final AppCompatTextView prepaymentEventEvaluateTitle;

  /**
   * Exposed as a container. This binding adds nothing to it.
   */
  @NonNull
  public final LinearLayoutCompat voteContents;

  private RowPrepaymentEventReviewVoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout prepaymentEventEvaluateTags,
      @NonNull AppCompatTextView prepaymentEventEvaluateTitle,
      @NonNull LinearLayoutCompat voteContents) {
    this.rootView = rootView;
    this.prepaymentEventEvaluateTags = prepaymentEventEvaluateTags;
    this.prepaymentEventEvaluateTitle = prepaymentEventEvaluateTitle;
    this.voteContents = voteContents;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPrepaymentEventReviewVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPrepaymentEventReviewVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root's XML layout parameters be created for
    // parent's type. The addView below then needs parent to be non-null.
    View root = inflater.inflate(R.layout.row_prepayment_event_review_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPrepaymentEventReviewVoteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id holds the one that was not found.
    int id;
    missingId: {
      // For example, if the title is missing but the tags exist, id moves to
      // prepayment_event_evaluate_title, the break fires, and vote_contents is never searched.
      id = R.id.prepayment_event_evaluate_tags;
      FlexboxLayout prepaymentEventEvaluateTags = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventEvaluateTags == null) {
        break missingId;
      }

      id = R.id.prepayment_event_evaluate_title;
      AppCompatTextView prepaymentEventEvaluateTitle = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventEvaluateTitle == null) {
        break missingId;
      }

      id = R.id.vote_contents;
      LinearLayoutCompat voteContents = ViewBindings.findChildViewById(rootView, id);
      if (voteContents == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only once all three containers are found. A root of
      // another type throws ClassCastException here.
      return new RowPrepaymentEventReviewVoteBinding((ConstraintLayout) rootView,
          prepaymentEventEvaluateTags, prepaymentEventEvaluateTitle, voteContents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
