/*
 * Binds the viewholder_review_concerns_tag layout, whose root is itself a BadgeTextView and has no
 * children to look up. bind casts the given view once and stores it in both the root and the
 * public field.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;

public final class ViewholderReviewConcernsTagBinding implements ViewBinding {
  @NonNull
  private final BadgeTextView rootView;

  @NonNull
  public final BadgeTextView badgeTextView;

  private ViewholderReviewConcernsTagBinding(@NonNull BadgeTextView rootView,
      @NonNull BadgeTextView badgeTextView) {
    this.rootView = rootView;
    this.badgeTextView = badgeTextView;
  }

  @Override
  @NonNull
  public BadgeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderReviewConcernsTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderReviewConcernsTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.viewholder_review_concerns_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderReviewConcernsTagBinding bind(@NonNull View rootView) {
    // This check gives an explicit message instead of failing later inside the cast when a null is
    // passed despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // badgeTextView and rootView refer to the same object, so changing one is visible through
    // getRoot as well. A root that is not a BadgeTextView throws ClassCastException.
    BadgeTextView badgeTextView = (BadgeTextView) rootView;

    return new ViewholderReviewConcernsTagBinding((BadgeTextView) rootView, badgeTextView);
  }
}
