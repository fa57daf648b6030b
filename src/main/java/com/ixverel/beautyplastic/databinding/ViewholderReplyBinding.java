/*
 * Binds the viewholder_reply layout, whose root is a RelativeLayout, to eighteen typed view
 * fields. Seventeen of these fields are found by id under the root; commentLayout is the root
 * itself. inflate inflates the layout, attaches it to a parent if asked, and passes the root to
 * bind. bind either returns a fully populated binding or throws a NullPointerException that names
 * the first id it could not find, in field order. getRoot returns the same RelativeLayout that
 * commentLayout holds.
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
 * A constructed instance always has all eighteen fields set and non-null, because the only path to
 * the private constructor is a successful bind.
 */
public final class ViewholderReplyBinding implements ViewBinding {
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
   * commentLayout is the same object as the root returned by getRoot: a second name for it, not a
   * child view.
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

  /**
   * userIdentity is a custom RoundRectTextView, so callers set its text through that type rather
   * than AppCompatTextView.
   */
  @NonNull
  public final RoundRectTextView userIdentity;

  /**
   * The root arrives twice, once as rootView and once as commentLayout; bind passes the same
   * RelativeLayout for both.
   */
  private ViewholderReplyBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnGoUserComment,
      @NonNull LinearLayout commentActionLayout, @NonNull AppCompatTextView commentBadgeText,
      @NonNull LinearLayout commentBlind, @NonNull AppCompatTextView commentCreatedAtText,
      @NonNull AppCompatTextView commentDeleteText,
      @NonNull RoundRectImageView commentImagePhoto, @NonNull AppCompatImageView commentIsSecret,
      @NonNull RelativeLayout commentLayout, @NonNull AppCompatTextView commentLikeText,
      @NonNull AppCompatTextView commentNicknameText, @NonNull CircleImageView commentProfileImage,
      @NonNull LinearLayout commentProfileLayout,
      @NonNull AppCompatTextView commentRecommentText,
      @NonNull AppCompatTextView commentReportText, @NonNull AppCompatTextView commentText,
      @NonNull AppCompatTextView textviewBlindMessage,
      @NonNull RoundRectTextView userIdentity) {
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

  /**
   * The return type is RelativeLayout rather than View, so callers can use RelativeLayout methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the inflated root, not the parent. When a
    // parent is given, it still shapes the root's layout params.
    View root = inflater.inflate(R.layout.viewholder_reply, parent, false);
    if (attachToParent) {
      // Adding the root by hand keeps root pointing at the inflated view, which bind needs in
      // order to search under it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderReplyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_go_user_comment;
      // The lookups run in field order. If both comment_text and user_identity are missing, the
      // error names comment_text, because it is checked first.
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

      // commentLayout comes from casting the root rather than from a lookup, because
      // findChildViewById searches only the root's descendants and never matches the root itself.
      // This cast runs after eight lookups. A root that is not a RelativeLayout therefore throws
      // ClassCastException only when those eight views exist; otherwise the missing-view error
      // comes first.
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

      // This second cast of rootView cannot fail here, because the same cast already succeeded
      // when commentLayout was taken.
      return new ViewholderReplyBinding((RelativeLayout) rootView, btnGoUserComment,
          commentActionLayout, commentBadgeText, commentBlind, commentCreatedAtText,
          commentDeleteText, commentImagePhoto, commentIsSecret, commentLayout, commentLikeText,
          commentNicknameText, commentProfileImage, commentProfileLayout, commentRecommentText,
          commentReportText, commentText, textviewBlindMessage, userIdentity);
    }
    // The first missing id in lookup order is reported, e.g.
    // "com.ixverel.beautyplastic:id/comment_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
