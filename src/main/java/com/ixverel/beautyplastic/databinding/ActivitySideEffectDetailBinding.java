/*
 * Binds the side-effect detail layout: a ConstraintLayout root holding a post action view, a
 * toolbar, a guide text view and an included review-content layout. inflate builds the layout and
 * hands its root to bind, which finds each required view, binds the included part through
 * LayoutReviewContentBinding, and throws a NullPointerException naming the first ID it cannot
 * find.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.PostActionView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ActivitySideEffectDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PostActionView postAction;

  /**
   * A nested binding rather than a view, so the included layout's own views are reached through
   * its fields.
   */
  @NonNull
  public final LayoutReviewContentBinding reviewContent;

  @NonNull
  public final RoundRectTextView sideEffectReviewProtectGuide;

  @NonNull
  public final NavigationBarView toolbar;

  private ActivitySideEffectDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull PostActionView postAction, @NonNull LayoutReviewContentBinding reviewContent,
      @NonNull RoundRectTextView sideEffectReviewProtectGuide,
      @NonNull NavigationBarView toolbar) {
    this.rootView = rootView;
    this.postAction = postAction;
    this.reviewContent = reviewContent;
    this.sideEffectReviewProtectGuide = sideEffectReviewProtectGuide;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySideEffectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySideEffectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, false keeps the return value the layout root; attachToParent true
    // then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_side_effect_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySideEffectDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.post_action;
      PostActionView postAction = ViewBindings.findChildViewById(rootView, id);
      if (postAction == null) {
        break missingId;
      }

      id = R.id.review_content;
      // Only the included layout's root is needed here, so any view class is accepted; its
      // children are checked by the nested bind.
      View reviewContent = ViewBindings.findChildViewById(rootView, id);
      if (reviewContent == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a view missing inside the included layout fails
      // here, from the nested bind, before side_effect_review_protect_guide or toolbar are
      // checked.
      LayoutReviewContentBinding binding_reviewContent = LayoutReviewContentBinding.bind(reviewContent);

      id = R.id.side_effect_review_protect_guide;
      RoundRectTextView sideEffectReviewProtectGuide = ViewBindings.findChildViewById(rootView, id);
      if (sideEffectReviewProtectGuide == null) {
        break missingId;
      }

      id = R.id.toolbar;
      NavigationBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivitySideEffectDetailBinding((ConstraintLayout) rootView, postAction,
          binding_reviewContent, sideEffectReviewProtectGuide, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
