/*
 * Binds the child views of the viewholder_qna_talk_cell layout to typed fields, so callers can
 * reach them without repeated ID lookups. Instances come from one path only: inflate builds the
 * view tree and may add it to a parent, then passes the root to bind. bind looks up each of the
 * fifteen child IDs in a fixed order and calls the private constructor only when every one is
 * found. Callers then read the public final fields and use getRoot as the view to display.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

/**
 * Each reference is fixed at construction and there is no other state, so one instance always
 * describes exactly one inflated view tree.
 */
public final class ViewholderQnaTalkCellBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; bind casts the passed root to this type, and
   * getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BadgeTextView badge;

  /**
   * A ConstraintLayout helper rather than visible content, but bind still requires it like any
   * other child and fails if it is absent.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final AppCompatTextView qnaDescriptionText;

  @NonNull
  public final RoundRectImageView qnaTalkImage;

  @NonNull
  public final AppCompatTextView qnaTitleText;

  @NonNull
  public final AppCompatTextView replyBodyText;

  /**
   * A nested container; its children, such as the reply text views, are looked up from the outer
   * root rather than from this box.
   */
  @NonNull
  public final ConstraintLayout replyBox;

  @NonNull
  public final AppCompatTextView replyCountText;

  @NonNull
  public final AppCompatTextView replyDot;

  @NonNull
  public final AppCompatTextView replyNameText;

  @NonNull
  public final CircleImageView replyProfileImage;

  @NonNull
  public final AppCompatTextView replySpecialityText;

  @NonNull
  public final AppCompatTextView replyTimeText;

  @NonNull
  public final LinearLayout titleBox;

  /**
   * Private, so bind is the only caller, and it passes a non-null reference for every argument.
   */
  private ViewholderQnaTalkCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull BadgeTextView badge, @NonNull Barrier barrier, @NonNull AppCompatTextView infoText,
      @NonNull AppCompatTextView qnaDescriptionText, @NonNull RoundRectImageView qnaTalkImage,
      @NonNull AppCompatTextView qnaTitleText, @NonNull AppCompatTextView replyBodyText,
      @NonNull ConstraintLayout replyBox, @NonNull AppCompatTextView replyCountText,
      @NonNull AppCompatTextView replyDot, @NonNull AppCompatTextView replyNameText,
      @NonNull CircleImageView replyProfileImage, @NonNull AppCompatTextView replySpecialityText,
      @NonNull AppCompatTextView replyTimeText, @NonNull LinearLayout titleBox) {
    this.rootView = rootView;
    this.badge = badge;
    this.barrier = barrier;
    this.infoText = infoText;
    this.qnaDescriptionText = qnaDescriptionText;
    this.qnaTalkImage = qnaTalkImage;
    this.qnaTitleText = qnaTitleText;
    this.replyBodyText = replyBodyText;
    this.replyBox = replyBox;
    this.replyCountText = replyCountText;
    this.replyDot = replyDot;
    this.replyNameText = replyNameText;
    this.replyProfileImage = replyProfileImage;
    this.replySpecialityText = replySpecialityText;
    this.replyTimeText = replyTimeText;
    this.titleBox = titleBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was handed to bind, not a copy or a new inflation.
    return rootView;
  }

  @NonNull
  public static ViewholderQnaTalkCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_ attributes into layout params,
    // so the returned root has none until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderQnaTalkCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root itself, not the parent, while a
    // non-null parent still supplies layout params; attaching is done by hand on the next lines so
    // bind always gets the inflated root.
    View root = inflater.inflate(R.layout.viewholder_qna_talk_cell, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or the addView call
    // below fails on a null reference.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderQnaTalkCellBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The success path returns from inside this block. Any break jumps to the code after it, where
    // id still holds the last ID tried. Example: if badge is found but barrier is not, the break
    // happens right after id was set to R.id.barrier, so the error names barrier.
    missingId: {
      id = R.id.badge;
      // The generic result is cast to the variable's type, so a view with this ID but a different
      // class throws ClassCastException here rather than reaching the missing-view path.
      BadgeTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.info_text;
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.qna_description_text;
      AppCompatTextView qnaDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (qnaDescriptionText == null) {
        break missingId;
      }

      id = R.id.qna_talk_image;
      RoundRectImageView qnaTalkImage = ViewBindings.findChildViewById(rootView, id);
      if (qnaTalkImage == null) {
        break missingId;
      }

      id = R.id.qna_title_text;
      AppCompatTextView qnaTitleText = ViewBindings.findChildViewById(rootView, id);
      if (qnaTitleText == null) {
        break missingId;
      }

      id = R.id.reply_body_text;
      AppCompatTextView replyBodyText = ViewBindings.findChildViewById(rootView, id);
      if (replyBodyText == null) {
        break missingId;
      }

      id = R.id.reply_box;
      ConstraintLayout replyBox = ViewBindings.findChildViewById(rootView, id);
      if (replyBox == null) {
        break missingId;
      }

      id = R.id.reply_count_text;
      AppCompatTextView replyCountText = ViewBindings.findChildViewById(rootView, id);
      if (replyCountText == null) {
        break missingId;
      }

      id = R.id.reply_dot;
      AppCompatTextView replyDot = ViewBindings.findChildViewById(rootView, id);
      if (replyDot == null) {
        break missingId;
      }

      id = R.id.reply_name_text;
      AppCompatTextView replyNameText = ViewBindings.findChildViewById(rootView, id);
      if (replyNameText == null) {
        break missingId;
      }

      id = R.id.reply_profile_image;
      CircleImageView replyProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (replyProfileImage == null) {
        break missingId;
      }

      id = R.id.reply_speciality_text;
      AppCompatTextView replySpecialityText = ViewBindings.findChildViewById(rootView, id);
      if (replySpecialityText == null) {
        break missingId;
      }

      id = R.id.reply_time_text;
      AppCompatTextView replyTimeText = ViewBindings.findChildViewById(rootView, id);
      if (replyTimeText == null) {
        break missingId;
      }

      id = R.id.title_box;
      LinearLayout titleBox = ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ViewholderQnaTalkCellBinding((ConstraintLayout) rootView, badge, barrier, infoText,
          qnaDescriptionText, qnaTalkImage, qnaTitleText, replyBodyText, replyBox, replyCountText,
          replyDot, replyNameText, replyProfileImage, replySpecialityText, replyTimeText, titleBox);
    }
    // Resolves the numeric ID to its full resource name in package:type/entry form for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that catch failures from
    // bind or inflate must expect this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
