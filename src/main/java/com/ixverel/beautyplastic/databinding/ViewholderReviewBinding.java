/*
 * Holds typed references to the views of the viewholder_review layout so callers reach them
 * without repeated id lookups. Either inflate method builds the view tree and passes its root to
 * bind. bind looks up each required child by id and wraps the included content layout in its own
 * binding. It throws a NullPointerException naming the first id it cannot find, and the private
 * constructor sets every field once.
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

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.PostActionView;

public final class ViewholderReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PostActionView postAction;

  @NonNull
  public final AppCompatTextView reviewBannerText;

  @NonNull
  public final LayoutReviewContentBinding reviewContentLayout;

  private ViewholderReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PostActionView postAction, @NonNull AppCompatTextView reviewBannerText,
      @NonNull LayoutReviewContentBinding reviewContentLayout) {
    this.rootView = rootView;
    this.postAction = postAction;
    this.reviewBannerText = reviewBannerText;
    this.reviewContentLayout = reviewContentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets the parent supply layout parameters, and the call returns the
    // inflated root rather than the parent. Attaching is done separately below. A true
    // attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.viewholder_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderReviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if post_action is found but review_banner_text is not, id still holds
    // R.id.review_banner_text when the break happens, so the error names that view.
    missingId: {
      id = R.id.post_action;
      PostActionView postAction = ViewBindings.findChildViewById(rootView, id);
      if (postAction == null) {
        break missingId;
      }

      id = R.id.review_banner_text;
      AppCompatTextView reviewBannerText = ViewBindings.findChildViewById(rootView, id);
      if (reviewBannerText == null) {
        break missingId;
      }

      id = R.id.review_content_layout;
      // The included layout is found as a plain View because it is bound separately on the next
      // step.
      View reviewContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewContentLayout == null) {
        break missingId;
      }
      // The nested binding's own bind can throw for a child missing inside the included layout,
      // before this binding is created.
      LayoutReviewContentBinding binding_reviewContentLayout = LayoutReviewContentBinding.bind(reviewContentLayout);

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ViewholderReviewBinding((ConstraintLayout) rootView, postAction, reviewBannerText,
          binding_reviewContentLayout);
    }
    // getResourceName gives the full "package:type/entry" form of the id, so the message
    // identifies the view unambiguously.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
