/*
 * Binds a row made of an image, a Flexbox tag container and a title under a ConstraintLayout root,
 * and exposes each as a typed final field. Both inflate overloads create the view from its layout
 * and hand it to bind. bind does all the lookups and either returns the holder or throws with the
 * missing view's resource name. The holder only keeps references and never changes the views.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class RowPrepaymentEventReviewVotesBriefWithTagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlideImageView voteBriefImage;

  @NonNull
  public final FlexboxLayout voteBriefTags;

  @NonNull
  public final AppCompatTextView voteBriefTitle;

  private RowPrepaymentEventReviewVotesBriefWithTagsBinding(
      @NonNull ConstraintLayout rootView, @NonNull GlideImageView voteBriefImage,
      @NonNull FlexboxLayout voteBriefTags, @NonNull AppCompatTextView voteBriefTitle) {
    this.rootView = rootView;
    this.voteBriefImage = voteBriefImage;
    this.voteBriefTags = voteBriefTags;
    this.voteBriefTitle = voteBriefTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPrepaymentEventReviewVotesBriefWithTagsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container type to build params from,
    // so whoever adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPrepaymentEventReviewVotesBriefWithTagsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that bind always receives the inflated row itself and not
    // the parent. That is why attaching is a separate addView step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_prepayment_event_review_votes_brief_with_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPrepaymentEventReviewVotesBriefWithTagsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order image, tags, title. For example, a layout lacking both the tags and
    // the title stops at the tags and reports vote_brief_tags.
    missingId: {
      id = R.id.vote_brief_image;
      GlideImageView voteBriefImage = ViewBindings.findChildViewById(rootView, id);
      if (voteBriefImage == null) {
        break missingId;
      }

      id = R.id.vote_brief_tags;
      FlexboxLayout voteBriefTags = ViewBindings.findChildViewById(rootView, id);
      if (voteBriefTags == null) {
        break missingId;
      }

      id = R.id.vote_brief_title;
      AppCompatTextView voteBriefTitle = ViewBindings.findChildViewById(rootView, id);
      if (voteBriefTitle == null) {
        break missingId;
      }

      // A child found under a matching id but of another class fails at its typed assignment with
      // ClassCastException, not with the named-id message.
      return new RowPrepaymentEventReviewVotesBriefWithTagsBinding((ConstraintLayout) rootView,
          voteBriefImage, voteBriefTags, voteBriefTitle);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message carries a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
