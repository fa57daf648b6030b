/*
 * Binds a list row made of a title text view and an image view under a LinearLayout root, and
 * gives callers typed fields for both. Both inflate paths end in bind. bind looks up each child by
 * id, casts the root and builds the holder. If a child is missing, it throws an exception that
 * names the first id it could not find.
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
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class RowPrepaymentEventReviewVotesBriefBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView prepaymentEventVoteBriefTitle;

  @NonNull
  public final GlideImageView voteBriefImage;

  private RowPrepaymentEventReviewVotesBriefBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView prepaymentEventVoteBriefTitle,
      @NonNull GlideImageView voteBriefImage) {
    this.rootView = rootView;
    this.prepaymentEventVoteBriefTitle = prepaymentEventVoteBriefTitle;
    this.voteBriefImage = voteBriefImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPrepaymentEventReviewVotesBriefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPrepaymentEventReviewVotesBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false, so the parent only supplies layout params.
    // Attaching is done separately below, so passing attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.row_prepayment_event_review_votes_brief, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPrepaymentEventReviewVotesBriefBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The title is looked up before the image, so if both are missing the message names the
    // title's id. Every break jumps past the block while id still holds the lookup that failed.
    missingId: {
      id = R.id.prepayment_event_vote_brief_title;
      AppCompatTextView prepaymentEventVoteBriefTitle = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventVoteBriefTitle == null) {
        break missingId;
      }

      id = R.id.vote_brief_image;
      GlideImageView voteBriefImage = ViewBindings.findChildViewById(rootView, id);
      if (voteBriefImage == null) {
        break missingId;
      }

      // The root is cast without a check, so a view that is not a LinearLayout raises
      // ClassCastException rather than the named-id error below.
      return new RowPrepaymentEventReviewVotesBriefBinding((LinearLayout) rootView,
          prepaymentEventVoteBriefTitle, voteBriefImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
