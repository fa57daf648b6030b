/*
 * Holds typed references to the views of a talk row: title, user name and identity, info text,
 * comment count, image, badge, the talk_blind card with its message text, and layout helpers. The
 * root ConstraintLayout is exposed twice, as getRoot and as talkLayout. inflate builds the row and
 * passes the root to bind. bind resolves twelve descendants in a fixed order and takes talkLayout
 * from the root itself. It then either builds the binding or throws an exception naming the first
 * missing id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ViewholderTalkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BadgeTextView badge;

  @NonNull
  public final Barrier barrierCommentCount;

  @NonNull
  public final Barrier barrierImage;

  /**
   * Found by id like the others. textviewBlindMessage is looked up separately from the root, not
   * through this card.
   */
  @NonNull
  public final CardView talkBlind;

  @NonNull
  public final AppCompatTextView talkCommentCountText;

  @NonNull
  public final RoundRectImageView talkImage;

  @NonNull
  public final AppCompatTextView talkInfo;

  /**
   * Not looked up as a child, because bind assigns the root itself here, so this equals getRoot().
   */
  @NonNull
  public final ConstraintLayout talkLayout;

  @NonNull
  public final AppCompatTextView talkTitleText;

  @NonNull
  public final RoundRectTextView talkUserIdentity;

  @NonNull
  public final AppCompatTextView talkUserName;

  @NonNull
  public final AppCompatTextView textviewBlindMessage;

  /**
   * Resolved last in bind, so it is reported as missing only when every other lookup succeeded.
   */
  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Receives views that bind has already checked for null. talkLayout and rootView arrive as the
   * same object.
   */
  private ViewholderTalkBinding(@NonNull ConstraintLayout rootView, @NonNull BadgeTextView badge,
      @NonNull Barrier barrierCommentCount, @NonNull Barrier barrierImage,
      @NonNull CardView talkBlind, @NonNull AppCompatTextView talkCommentCountText,
      @NonNull RoundRectImageView talkImage, @NonNull AppCompatTextView talkInfo,
      @NonNull ConstraintLayout talkLayout, @NonNull AppCompatTextView talkTitleText,
      @NonNull RoundRectTextView talkUserIdentity, @NonNull AppCompatTextView talkUserName,
      @NonNull AppCompatTextView textviewBlindMessage, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.badge = badge;
    this.barrierCommentCount = barrierCommentCount;
    this.barrierImage = barrierImage;
    this.talkBlind = talkBlind;
    this.talkCommentCountText = talkCommentCountText;
    this.talkImage = talkImage;
    this.talkInfo = talkInfo;
    this.talkLayout = talkLayout;
    this.talkTitleText = talkTitleText;
    this.talkUserIdentity = talkUserIdentity;
    this.talkUserName = talkUserName;
    this.textviewBlindMessage = textviewBlindMessage;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is handled by the flag. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.viewholder_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTalkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is stored before each lookup, so a break leaves it pointing at the view that
      // failed.
      id = R.id.badge;
      // findChildViewById searches below the root, not the root itself. For this reason talkLayout
      // is taken by a direct cast further down instead of by lookup.
      BadgeTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.barrier_comment_count;
      Barrier barrierCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (barrierCommentCount == null) {
        break missingId;
      }

      id = R.id.barrier_image;
      Barrier barrierImage = ViewBindings.findChildViewById(rootView, id);
      if (barrierImage == null) {
        break missingId;
      }

      id = R.id.talk_blind;
      CardView talkBlind = ViewBindings.findChildViewById(rootView, id);
      if (talkBlind == null) {
        break missingId;
      }

      id = R.id.talk_comment_count_text;
      AppCompatTextView talkCommentCountText = ViewBindings.findChildViewById(rootView, id);
      if (talkCommentCountText == null) {
        break missingId;
      }

      id = R.id.talk_image;
      RoundRectImageView talkImage = ViewBindings.findChildViewById(rootView, id);
      if (talkImage == null) {
        break missingId;
      }

      id = R.id.talk_info;
      AppCompatTextView talkInfo = ViewBindings.findChildViewById(rootView, id);
      if (talkInfo == null) {
        break missingId;
      }

      // This step has no null check and cannot break the block, because the root is used as is.
      // The cast fails if the root is not a ConstraintLayout.
      ConstraintLayout talkLayout = (ConstraintLayout) rootView;

      id = R.id.talk_title_text;
      AppCompatTextView talkTitleText = ViewBindings.findChildViewById(rootView, id);
      if (talkTitleText == null) {
        break missingId;
      }

      id = R.id.talk_user_identity;
      RoundRectTextView talkUserIdentity = ViewBindings.findChildViewById(rootView, id);
      if (talkUserIdentity == null) {
        break missingId;
      }

      id = R.id.talk_user_name;
      AppCompatTextView talkUserName = ViewBindings.findChildViewById(rootView, id);
      if (talkUserName == null) {
        break missingId;
      }

      id = R.id.textview_blind_message;
      AppCompatTextView textviewBlindMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewBlindMessage == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // This cast repeats the one made for talkLayout and yields the same object that is passed as
      // that argument.
      return new ViewholderTalkBinding((ConstraintLayout) rootView, badge, barrierCommentCount,
          barrierImage, talkBlind, talkCommentCountText, talkImage, talkInfo, talkLayout,
          talkTitleText, talkUserIdentity, talkUserName, textviewBlindMessage, titleContainer);
    }
    // For example, if talk_user_name is absent, nine lookups pass and the message names
    // talk_user_name. textview_blind_message and title_container are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, and no binding is built from a partial set
    // of views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
