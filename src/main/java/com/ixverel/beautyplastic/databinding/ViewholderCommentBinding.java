/*
 * Wraps an inflated R.layout.viewholder_comment view tree and keeps typed references to its root
 * and its child views, so callers reach them without repeated lookups. A caller either uses one of
 * the two inflate methods, which always end in bind, or passes an already inflated root straight
 * to bind. bind looks up each child by id in a fixed order and stops at the first one that is
 * absent, throwing with that id's resource name, so a binding object exists only when every
 * referenced view was found. The root must be a RelativeLayout, and commentLayout is that same
 * root rather than a separate child.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

/**
 * Instances come only from bind, because the constructor is private; every public field is final
 * and is set once there, so a reference read from a binding never changes afterwards.
 */
public final class ViewholderCommentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as RelativeLayout instead of
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnGoUserComment;

  @NonNull
  public final LinearLayout commentActionLayout;

  @NonNull
  public final AppCompatTextView commentBadgeText;

  @NonNull
  public final LinearLayout commentBlind;

  @NonNull
  public final AppCompatTextView commentCreatedAtText;

  @NonNull
  public final AppCompatTextView commentDeleteText;

  @NonNull
  public final RoundRectImageView commentImagePhoto;

  @NonNull
  public final AppCompatImageView commentIsSecret;

  /**
   * Points at the same object as rootView: bind takes it from the root itself instead of searching
   * for a child id.
   */
  @NonNull
  public final RelativeLayout commentLayout;

  @NonNull
  public final AppCompatTextView commentLikeText;

  @NonNull
  public final AppCompatTextView commentNicknameText;

  @NonNull
  public final CircleImageView commentProfileImage;

  @NonNull
  public final LinearLayout commentProfileLayout;

  @NonNull
  public final AppCompatTextView commentRecommentText;

  @NonNull
  public final AppCompatTextView commentReportText;

  @NonNull
  public final AppCompatTextView commentText;

  @NonNull
  public final AppCompatTextView textviewBlindMessage;

  @NonNull
  public final RoundRectTextView userIdentity;

  /**
   * Only stores the references it is given; all checks for missing views happen in bind before
   * this runs, which is why every parameter can be marked non-null.
   */
  private ViewholderCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnGoUserComment, @NonNull LinearLayout commentActionLayout,
      @NonNull AppCompatTextView commentBadgeText, @NonNull LinearLayout commentBlind,
      @NonNull AppCompatTextView commentCreatedAtText, @NonNull AppCompatTextView commentDeleteText,
      @NonNull RoundRectImageView commentImagePhoto, @NonNull AppCompatImageView commentIsSecret,
      @NonNull RelativeLayout commentLayout, @NonNull AppCompatTextView commentLikeText,
      @NonNull AppCompatTextView commentNicknameText,
      @NonNull CircleImageView commentProfileImage, @NonNull LinearLayout commentProfileLayout,
      @NonNull AppCompatTextView commentRecommentText,
      @NonNull AppCompatTextView commentReportText, @NonNull AppCompatTextView commentText,
      @NonNull AppCompatTextView textviewBlindMessage, @NonNull RoundRectTextView userIdentity) {
    this.rootView = rootView;
    this.btnGoUserComment = btnGoUserComment;
    this.commentActionLayout = commentActionLayout;
    this.commentBadgeText = commentBadgeText;
    this.commentBlind = commentBlind;
    this.commentCreatedAtText = commentCreatedAtText;
    this.commentDeleteText = commentDeleteText;
    this.commentImagePhoto = commentImagePhoto;
    this.commentIsSecret = commentIsSecret;
    this.commentLayout = commentLayout;
    this.commentLikeText = commentLikeText;
    this.commentNicknameText = commentNicknameText;
    this.commentProfileImage = commentProfileImage;
    this.commentProfileLayout = commentProfileLayout;
    this.commentRecommentText = commentRecommentText;
    this.commentReportText = commentReportText;
    this.commentText = commentText;
    this.textviewBlindMessage = textviewBlindMessage;
    this.userIdentity = userIdentity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the top of the bound tree, the same object held in commentLayout.
    return rootView;
  }

  @NonNull
  public static ViewholderCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a parent and is attached nowhere;
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout parameters for the root while inflate still
    // returns the root itself rather than parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.viewholder_comment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already added to parent at this point, so if bind throws for a missing view,
    // parent is left holding the inflated tree.
    return bind(root);
  }

  @NonNull
  public static ViewholderCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is set before each lookup so that after a break it still holds the id that failed; for
    // example, if comment_badge_text is absent, the third lookup breaks and the thrown message
    // names comment_badge_text, and the later ids are never searched.
    missingId: {
      id = R.id.btn_go_user_comment;
      // findChildViewById returns null when no view with this id is found under rootView, which is
      // the only signal used to leave the block.
      AppCompatTextView btnGoUserComment = ViewBindings.findChildViewById(rootView, id);
      if (btnGoUserComment == null) {
        break missingId;
      }

      id = R.id.comment_action_layout;
      LinearLayout commentActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentActionLayout == null) {
        break missingId;
      }

      id = R.id.comment_badge_text;
      AppCompatTextView commentBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (commentBadgeText == null) {
        break missingId;
      }

      id = R.id.comment_blind;
      LinearLayout commentBlind = ViewBindings.findChildViewById(rootView, id);
      if (commentBlind == null) {
        break missingId;
      }

      id = R.id.comment_created_at_text;
      AppCompatTextView commentCreatedAtText = ViewBindings.findChildViewById(rootView, id);
      if (commentCreatedAtText == null) {
        break missingId;
      }

      id = R.id.comment_delete_text;
      AppCompatTextView commentDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (commentDeleteText == null) {
        break missingId;
      }

      id = R.id.comment_image_photo;
      RoundRectImageView commentImagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (commentImagePhoto == null) {
        break missingId;
      }

      id = R.id.comment_is_secret;
      AppCompatImageView commentIsSecret = ViewBindings.findChildViewById(rootView, id);
      if (commentIsSecret == null) {
        break missingId;
      }

      // This cast runs after the first eight lookups and before the rest, so a root that is not a
      // RelativeLayout fails here with a ClassCastException rather than the missing-view error.
      RelativeLayout commentLayout = (RelativeLayout) rootView;

      id = R.id.comment_like_text;
      AppCompatTextView commentLikeText = ViewBindings.findChildViewById(rootView, id);
      if (commentLikeText == null) {
        break missingId;
      }

      id = R.id.comment_nickname_text;
      AppCompatTextView commentNicknameText = ViewBindings.findChildViewById(rootView, id);
      if (commentNicknameText == null) {
        break missingId;
      }

      id = R.id.comment_profile_image;
      CircleImageView commentProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (commentProfileImage == null) {
        break missingId;
      }

      id = R.id.comment_profile_layout;
      LinearLayout commentProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentProfileLayout == null) {
        break missingId;
      }

      id = R.id.comment_recomment_text;
      AppCompatTextView commentRecommentText = ViewBindings.findChildViewById(rootView, id);
      if (commentRecommentText == null) {
        break missingId;
      }

      id = R.id.comment_report_text;
      AppCompatTextView commentReportText = ViewBindings.findChildViewById(rootView, id);
      if (commentReportText == null) {
        break missingId;
      }

      id = R.id.comment_text;
      AppCompatTextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.textview_blind_message;
      AppCompatTextView textviewBlindMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewBlindMessage == null) {
        break missingId;
      }

      id = R.id.user_identity;
      RoundRectTextView userIdentity = ViewBindings.findChildViewById(rootView, id);
      if (userIdentity == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; most of them share a
      // type, so swapping two would bind a field to the wrong view without any compile error.
      return new ViewholderCommentBinding((RelativeLayout) rootView, btnGoUserComment,
          commentActionLayout, commentBadgeText, commentBlind, commentCreatedAtText,
          commentDeleteText, commentImagePhoto, commentIsSecret, commentLayout, commentLikeText,
          commentNicknameText, commentProfileImage, commentProfileLayout, commentRecommentText,
          commentReportText, commentText, textviewBlindMessage, userIdentity);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
