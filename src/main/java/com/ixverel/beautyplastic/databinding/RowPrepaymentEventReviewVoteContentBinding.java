/*
 * Binds one vote content card whose MaterialCardView root holds a GlideImageView and a text view.
 * The inflate overloads create the card, attach it only on request, and pass it to bind. bind
 * finds the image and the text by id, throws naming the first absent one, and otherwise returns a
 * binding. The root also fills voteContentView, so that field and getRoot() are the same card.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class RowPrepaymentEventReviewVoteContentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final GlideImageView voteContentImage;

  @NonNull
  public final AppCompatTextView voteContentText;

  /**
   * The same object as rootView. bind sets it from the root; it is not found by id.
   */
  @NonNull
  public final MaterialCardView voteContentView;

  private RowPrepaymentEventReviewVoteContentBinding(@NonNull MaterialCardView rootView,
      @NonNull GlideImageView voteContentImage, @NonNull AppCompatTextView voteContentText,
      @NonNull MaterialCardView voteContentView) {
    this.rootView = rootView;
    this.voteContentImage = voteContentImage;
    this.voteContentText = voteContentText;
    this.voteContentView = voteContentView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPrepaymentEventReviewVoteContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached card without parent layout parameters applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPrepaymentEventReviewVoteContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. addView does the attaching and needs a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.row_prepayment_event_review_vote_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPrepaymentEventReviewVoteContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id holds the one that was not found.
    int id;
    missingId: {
      // The image is searched before the text, so when both are absent the exception names
      // vote_content_image.
      id = R.id.vote_content_image;
      GlideImageView voteContentImage = ViewBindings.findChildViewById(rootView, id);
      if (voteContentImage == null) {
        break missingId;
      }

      id = R.id.vote_content_text;
      AppCompatTextView voteContentText = ViewBindings.findChildViewById(rootView, id);
      if (voteContentText == null) {
        break missingId;
      }

      // Cast only after both lookups succeed, so a wrong root type surfaces as ClassCastException
      // rather than a missing-view error.
      MaterialCardView voteContentView = (MaterialCardView) rootView;

      // rootView and voteContentView receive the same card, cast twice from one root.
      return new RowPrepaymentEventReviewVoteContentBinding((MaterialCardView) rootView,
          voteContentImage, voteContentText, voteContentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
