/*
 * Binds the fragment_prepayment_event_rating_score layout, whose LinearLayout root holds a rating
 * bar, a title, a description and a request button. inflate builds the view tree and hands it to
 * bind. bind finds the four children by id in a fixed order and stops at the first one that is
 * absent. Callers then read the public fields for the widgets and use getRoot for the container.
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
import com.ixverel.beautyplastic.view.custom.RatingBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

/**
 * Instances come only from bind through the private constructor, and bind checks every lookup for
 * null, so each field holds a non-null view.
 */
public final class FragmentPrepaymentEventRatingScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBarView prepaymentEventReviewScore;

  @NonNull
  public final AppCompatTextView ratingDescription;

  @NonNull
  public final AppCompatTextView ratingTitle;

  @NonNull
  public final RoundRectButton requestRatingButton;

  private FragmentPrepaymentEventRatingScoreBinding(@NonNull LinearLayout rootView,
      @NonNull RatingBarView prepaymentEventReviewScore,
      @NonNull AppCompatTextView ratingDescription, @NonNull AppCompatTextView ratingTitle,
      @NonNull RoundRectButton requestRatingButton) {
    this.rootView = rootView;
    this.prepaymentEventReviewScore = prepaymentEventReviewScore;
    this.ratingDescription = ratingDescription;
    this.ratingTitle = ratingTitle;
    this.requestRatingButton = requestRatingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrepaymentEventRatingScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrepaymentEventRatingScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so bind always receives the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_prepayment_event_rating_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrepaymentEventRatingScoreBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: score, description, title, button. If both the title and the
    // button are missing, the error names rating_title because it is checked first.
    missingId: {
      id = R.id.prepayment_event_review_score;
      RatingBarView prepaymentEventReviewScore = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventReviewScore == null) {
        break missingId;
      }

      id = R.id.rating_description;
      AppCompatTextView ratingDescription = ViewBindings.findChildViewById(rootView, id);
      if (ratingDescription == null) {
        break missingId;
      }

      id = R.id.rating_title;
      AppCompatTextView ratingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitle == null) {
        break missingId;
      }

      id = R.id.request_rating_button;
      RoundRectButton requestRatingButton = ViewBindings.findChildViewById(rootView, id);
      if (requestRatingButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentPrepaymentEventRatingScoreBinding((LinearLayout) rootView,
          prepaymentEventReviewScore, ratingDescription, ratingTitle, requestRatingButton);
    }
    // Turns the int id back into its resource name so the message points to the layout entry, not
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
