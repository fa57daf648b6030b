/*
 * Binds a question-and-answer row: twenty-one required children are found by ID under a
 * ConstraintLayout root and exposed as public final fields. They include text views, two
 * MaterialCardView containers, image buttons, images and two Guidelines. inflate(inflater)
 * delegates to the three-argument inflate, which inflates the layout and hands the root to bind.
 * bind is also usable on a root inflated elsewhere, and it is the sole caller of the private
 * constructor. A returned instance always has every field set; if any view is absent, bind throws
 * instead of returning a partial binding. The class only holds references; callers set content and
 * click handling.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class ViewholderPrepaymentEventQnaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView answerTime;

  /**
   * Both cards are required children; bind does not check what they contain beyond the IDs it
   * looks up.
   */
  @NonNull
  public final MaterialCardView answerView;

  @NonNull
  public final BadgeTextView badgeQuestionSubject;

  @NonNull
  public final AppCompatTextView bodyAnswer;

  @NonNull
  public final AppCompatTextView bodyQuestion;

  @NonNull
  public final AppCompatImageButton goPrepaymentEvent;

  /**
   * Guidelines are looked up like any other child, so removing either from the layout makes bind
   * throw even though guidelines draw nothing.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final RoundRectImageView hospitalImage;

  @NonNull
  public final AppCompatTextView hospitalName;

  @NonNull
  public final RoundRectTextView likeButton;

  @NonNull
  public final View middleLine;

  /**
   * Held as its custom type, so the view carrying this ID must be that class or a subclass, or the
   * lookup in bind fails with a cast error.
   */
  @NonNull
  public final TextViewCompatTint moreBodyQuestion;

  @NonNull
  public final AppCompatImageButton moreButton;

  @NonNull
  public final RoundRectImageView prepaymentEventImage;

  @NonNull
  public final AppCompatTextView prepaymentEventInfo;

  @NonNull
  public final AppCompatTextView prepaymentEventName;

  @NonNull
  public final MaterialCardView prepaymentEventView;

  @NonNull
  public final AppCompatTextView questionTime;

  @NonNull
  public final AppCompatTextView questionerName;

  @NonNull
  public final AppCompatTextView titleQuestion;

  /**
   * Reached only through bind, once all twenty-one views have passed their null checks; the
   * argument order must match the return statement in bind.
   */
  private ViewholderPrepaymentEventQnaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView answerTime, @NonNull MaterialCardView answerView,
      @NonNull BadgeTextView badgeQuestionSubject, @NonNull AppCompatTextView bodyAnswer,
      @NonNull AppCompatTextView bodyQuestion, @NonNull AppCompatImageButton goPrepaymentEvent,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull RoundRectImageView hospitalImage, @NonNull AppCompatTextView hospitalName,
      @NonNull RoundRectTextView likeButton, @NonNull View middleLine,
      @NonNull TextViewCompatTint moreBodyQuestion, @NonNull AppCompatImageButton moreButton,
      @NonNull RoundRectImageView prepaymentEventImage,
      @NonNull AppCompatTextView prepaymentEventInfo, @NonNull AppCompatTextView prepaymentEventName,
      @NonNull MaterialCardView prepaymentEventView, @NonNull AppCompatTextView questionTime,
      @NonNull AppCompatTextView questionerName, @NonNull AppCompatTextView titleQuestion) {
    this.rootView = rootView;
    this.answerTime = answerTime;
    this.answerView = answerView;
    this.badgeQuestionSubject = badgeQuestionSubject;
    this.bodyAnswer = bodyAnswer;
    this.bodyQuestion = bodyQuestion;
    this.goPrepaymentEvent = goPrepaymentEvent;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.hospitalImage = hospitalImage;
    this.hospitalName = hospitalName;
    this.likeButton = likeButton;
    this.middleLine = middleLine;
    this.moreBodyQuestion = moreBodyQuestion;
    this.moreButton = moreButton;
    this.prepaymentEventImage = prepaymentEventImage;
    this.prepaymentEventInfo = prepaymentEventInfo;
    this.prepaymentEventName = prepaymentEventName;
    this.prepaymentEventView = prepaymentEventView;
    this.questionTime = questionTime;
    this.questionerName = questionerName;
    this.titleQuestion = titleQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentEventQnaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentEventQnaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off in the inflater call; the parent only supplies layout parameters,
    // and the flag is honoured by the explicit addView below.
    View root = inflater.inflate(R.layout.viewholder_prepayment_event_qna, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView, before any
    // binding is built.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentEventQnaBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the first missing view can be reported below.
    int id;
    // The lookups run in alphabetical order of ID name, from answer_time to title_question, rather
    // than in layout order. So if both hospital_name and question_time are missing, the message
    // names hospital_name, the earlier check.
    missingId: {
      id = R.id.answer_time;
      AppCompatTextView answerTime = ViewBindings.findChildViewById(rootView, id);
      if (answerTime == null) {
        break missingId;
      }

      id = R.id.answer_view;
      MaterialCardView answerView = ViewBindings.findChildViewById(rootView, id);
      if (answerView == null) {
        break missingId;
      }

      id = R.id.badge_question_subject;
      BadgeTextView badgeQuestionSubject = ViewBindings.findChildViewById(rootView, id);
      if (badgeQuestionSubject == null) {
        break missingId;
      }

      id = R.id.body_answer;
      AppCompatTextView bodyAnswer = ViewBindings.findChildViewById(rootView, id);
      if (bodyAnswer == null) {
        break missingId;
      }

      id = R.id.body_question;
      AppCompatTextView bodyQuestion = ViewBindings.findChildViewById(rootView, id);
      if (bodyQuestion == null) {
        break missingId;
      }

      id = R.id.go_prepayment_event;
      AppCompatImageButton goPrepaymentEvent = ViewBindings.findChildViewById(rootView, id);
      if (goPrepaymentEvent == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      // A Guideline found under this ID must really be a Guideline; the assignment's type decides
      // the cast.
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
      RoundRectImageView hospitalImage = ViewBindings.findChildViewById(rootView, id);
      if (hospitalImage == null) {
        break missingId;
      }

      id = R.id.hospital_name;
      AppCompatTextView hospitalName = ViewBindings.findChildViewById(rootView, id);
      if (hospitalName == null) {
        break missingId;
      }

      id = R.id.like_button;
      RoundRectTextView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.middle_line;
      View middleLine = ViewBindings.findChildViewById(rootView, id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.more_body_question;
      TextViewCompatTint moreBodyQuestion = ViewBindings.findChildViewById(rootView, id);
      if (moreBodyQuestion == null) {
        break missingId;
      }

      id = R.id.more_button;
      AppCompatImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.prepayment_event_image;
      RoundRectImageView prepaymentEventImage = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventImage == null) {
        break missingId;
      }

      id = R.id.prepayment_event_info;
      AppCompatTextView prepaymentEventInfo = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventInfo == null) {
        break missingId;
      }

      id = R.id.prepayment_event_name;
      AppCompatTextView prepaymentEventName = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventName == null) {
        break missingId;
      }

      id = R.id.prepayment_event_view;
      MaterialCardView prepaymentEventView = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventView == null) {
        break missingId;
      }

      id = R.id.question_time;
      AppCompatTextView questionTime = ViewBindings.findChildViewById(rootView, id);
      if (questionTime == null) {
        break missingId;
      }

      id = R.id.questioner_name;
      AppCompatTextView questionerName = ViewBindings.findChildViewById(rootView, id);
      if (questionerName == null) {
        break missingId;
      }

      id = R.id.title_question;
      AppCompatTextView titleQuestion = ViewBindings.findChildViewById(rootView, id);
      if (titleQuestion == null) {
        break missingId;
      }

      // Everything found is passed positionally in the constructor's parameter order; the root
      // cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewholderPrepaymentEventQnaBinding((ConstraintLayout) rootView, answerTime,
          answerView, badgeQuestionSubject, bodyAnswer, bodyQuestion, goPrepaymentEvent,
          guidelineEnd, guidelineStart, hospitalImage, hospitalName, likeButton, middleLine,
          moreBodyQuestion, moreButton, prepaymentEventImage, prepaymentEventInfo,
          prepaymentEventName, prepaymentEventView, questionTime, questionerName, titleQuestion);
    }
    // id still holds the ID whose check broke the block, so the message names exactly that view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
