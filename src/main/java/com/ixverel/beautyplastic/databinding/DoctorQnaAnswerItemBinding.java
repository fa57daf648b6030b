/*
 * Binds one doctor Q&A answer layout: an answer text and a thumbnail image under a LinearLayout
 * root. inflate inflates the layout and delegates to bind. bind resolves both children by id and
 * throws, naming the first missing one. The instance then gives non-null access to both views.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

/**
 * A view binding class for the layout resource {@code R.layout.doctor_qna_answer_item}.
 * <p>
 * It contains references to views defined in the associated XML file.
 */
public final class DoctorQnaAnswerItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a LinearLayout, since bind casts to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView answerText;

  @NonNull
  public final AppCompatImageView thumbnail;

  private DoctorQnaAnswerItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView answerText, @NonNull AppCompatImageView thumbnail) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoctorQnaAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false inflates the row with the parent's layout params
   * without adding it to that parent. Passing true adds it immediately, which requires a non-null
   * parent.
   */
  @NonNull
  public static DoctorQnaAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.doctor_qna_answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoctorQnaAnswerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // If answer_text is absent, thumbnail is never searched, and the exception names answer_text
    // even when thumbnail is also missing.
    missingId: {
      id = R.id.answer_text;
      AppCompatTextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new DoctorQnaAnswerItemBinding((LinearLayout) rootView, answerText, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
