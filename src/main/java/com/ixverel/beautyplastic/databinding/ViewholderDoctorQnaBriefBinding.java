/*
 * Holds typed references to the five child views of the viewholder_doctor_qna_brief layout.
 * inflate creates the tree, and bind checks each id under the root, throwing for the first one
 * absent and otherwise building the object.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;

public final class ViewholderDoctorQnaBriefBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind only stores the ViewPager2; it shows no pages until a caller sets an adapter on it.
   */
  @NonNull
  public final ViewPager2 qnaAnswerViewpager;

  @NonNull
  public final AppCompatTextView qnaAskTitle;

  @NonNull
  public final MaterialCardView qnaInputBox;

  /**
   * Typed as androidx CardView, unlike qnaInputBox, so MaterialCardView methods such as
   * setStrokeColor are not reachable through this field without a cast.
   */
  @NonNull
  public final CardView qnaInputCursor;

  @NonNull
  public final AppCompatTextView qnaQuestionText;

  private ViewholderDoctorQnaBriefBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 qnaAnswerViewpager, @NonNull AppCompatTextView qnaAskTitle,
      @NonNull MaterialCardView qnaInputBox, @NonNull CardView qnaInputCursor,
      @NonNull AppCompatTextView qnaQuestionText) {
    this.rootView = rootView;
    this.qnaAnswerViewpager = qnaAnswerViewpager;
    this.qnaAskTitle = qnaAskTitle;
    this.qnaInputBox = qnaInputBox;
    this.qnaInputCursor = qnaInputCursor;
    this.qnaQuestionText = qnaQuestionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderDoctorQnaBriefBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes go unused until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderDoctorQnaBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the inflater returns the
    // layout's root for bind and uses the parent only for LayoutParams.
    View root = inflater.inflate(R.layout.viewholder_doctor_qna_brief, parent, false);
    // Needs a non-null parent when true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderDoctorQnaBriefBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // qna_answer_viewpager is checked first, so a tree missing all five views reports that id.
      id = R.id.qna_answer_viewpager;
      ViewPager2 qnaAnswerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (qnaAnswerViewpager == null) {
        break missingId;
      }

      id = R.id.qna_ask_title;
      AppCompatTextView qnaAskTitle = ViewBindings.findChildViewById(rootView, id);
      if (qnaAskTitle == null) {
        break missingId;
      }

      id = R.id.qna_input_box;
      MaterialCardView qnaInputBox = ViewBindings.findChildViewById(rootView, id);
      if (qnaInputBox == null) {
        break missingId;
      }

      id = R.id.qna_input_cursor;
      CardView qnaInputCursor = ViewBindings.findChildViewById(rootView, id);
      if (qnaInputCursor == null) {
        break missingId;
      }

      id = R.id.qna_question_text;
      AppCompatTextView qnaQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (qnaQuestionText == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new ViewholderDoctorQnaBriefBinding((ConstraintLayout) rootView, qnaAnswerViewpager,
          qnaAskTitle, qnaInputBox, qnaInputCursor, qnaQuestionText);
    }
    // Builds the message from the resource name of the id that failed, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
