/*
 * Gives typed access to the views of the hospital real-time talk join screen, a CoordinatorLayout
 * holding an app bar, toolbar, hospital image, chat cover and text views, a gradient overlay and a
 * card used as the next button. The inflate overloads inflate the layout and delegate to bind,
 * which can also be called on an already inflated root. bind looks up fifteen children in a fixed
 * order and builds the binding only when all are present. Otherwise it throws, naming the first
 * missing id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ActivityJoinHospitalRealTimeTalkBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * The barrier and the two guidelines are ConstraintLayout helpers that position other views but
   * draw nothing, yet bind still requires them, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrierImage;

  @NonNull
  public final AppCompatTextView buttonText;

  @NonNull
  public final RoundRectImageView chatCoverImage;

  @NonNull
  public final AppCompatTextView chatInfo;

  @NonNull
  public final AppCompatTextView chatName;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final GlideImageView hospitalImage;

  @NonNull
  public final RoundRectTextView hospitalRealReviewsCount;

  @NonNull
  public final ConstraintLayout hospitalRealTimeTalkContainer;

  @NonNull
  public final AppCompatTextView hospitalRealTimeTalkDescription;

  /**
   * Here next_button resolves to a MaterialCardView, while the same id in the join popup binding
   * is a RoundRectButton. Each binding's type follows its own layout, and a mismatch fails with a
   * cast error in bind.
   */
  @NonNull
  public final MaterialCardView nextButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Declared as plain View, so callers get only View methods on it without casting.
   */
  @NonNull
  public final View viewGradient;

  /**
   * Reached only from bind after every lookup returned a view, so all stored references are
   * non-null.
   */
  private ActivityJoinHospitalRealTimeTalkBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull Barrier barrierImage,
      @NonNull AppCompatTextView buttonText, @NonNull RoundRectImageView chatCoverImage,
      @NonNull AppCompatTextView chatInfo, @NonNull AppCompatTextView chatName,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull GlideImageView hospitalImage,
      @NonNull RoundRectTextView hospitalRealReviewsCount,
      @NonNull ConstraintLayout hospitalRealTimeTalkContainer,
      @NonNull AppCompatTextView hospitalRealTimeTalkDescription,
      @NonNull MaterialCardView nextButton, @NonNull MaterialToolbar toolbar,
      @NonNull View viewGradient) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.barrierImage = barrierImage;
    this.buttonText = buttonText;
    this.chatCoverImage = chatCoverImage;
    this.chatInfo = chatInfo;
    this.chatName = chatName;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.hospitalImage = hospitalImage;
    this.hospitalRealReviewsCount = hospitalRealReviewsCount;
    this.hospitalRealTimeTalkContainer = hospitalRealTimeTalkContainer;
    this.hospitalRealTimeTalkDescription = hospitalRealTimeTalkDescription;
    this.nextButton = nextButton;
    this.toolbar = toolbar;
    this.viewGradient = viewGradient;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinHospitalRealTimeTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinHospitalRealTimeTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, so bind receives the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_join_hospital_real_time_talk, parent, false);
    // A true attachToParent needs a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout and must contain all fifteen ids among its descendants;
   * the root's own id is not searched.
   */
  @NonNull
  public static ActivityJoinHospitalRealTimeTalkBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order here decides which id the exception names: with both appbar and toolbar absent,
      // the message names appbar, since it is checked first.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.barrier_image;
      Barrier barrierImage = ViewBindings.findChildViewById(rootView, id);
      if (barrierImage == null) {
        break missingId;
      }

      id = R.id.button_text;
      AppCompatTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.chat_cover_image;
      RoundRectImageView chatCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (chatCoverImage == null) {
        break missingId;
      }

      id = R.id.chat_info;
      AppCompatTextView chatInfo = ViewBindings.findChildViewById(rootView, id);
      if (chatInfo == null) {
        break missingId;
      }

      id = R.id.chat_name;
      AppCompatTextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.hospital_image;
      GlideImageView hospitalImage = ViewBindings.findChildViewById(rootView, id);
      if (hospitalImage == null) {
        break missingId;
      }

      id = R.id.hospital_real_reviews_count;
      RoundRectTextView hospitalRealReviewsCount = ViewBindings.findChildViewById(rootView, id);
      if (hospitalRealReviewsCount == null) {
        break missingId;
      }

      // This container is a ConstraintLayout nested under the root and found by id like any other
      // child; it is a different view from rootView.
      id = R.id.hospital_real_time_talk_container;
      ConstraintLayout hospitalRealTimeTalkContainer = ViewBindings.findChildViewById(rootView, id);
      if (hospitalRealTimeTalkContainer == null) {
        break missingId;
      }

      id = R.id.hospital_real_time_talk_description;
      AppCompatTextView hospitalRealTimeTalkDescription = ViewBindings.findChildViewById(rootView, id);
      if (hospitalRealTimeTalkDescription == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialCardView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_gradient;
      View viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here rather than the missing-view
      // message.
      return new ActivityJoinHospitalRealTimeTalkBinding((CoordinatorLayout) rootView, appbar,
          barrierImage, buttonText, chatCoverImage, chatInfo, chatName, guidelineEnd, guidelineStart,
          hospitalImage, hospitalRealReviewsCount, hospitalRealTimeTalkContainer,
          hospitalRealTimeTalkDescription, nextButton, toolbar, viewGradient);
    }
    // Converts the last id tried, which is the one that was missing, into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
