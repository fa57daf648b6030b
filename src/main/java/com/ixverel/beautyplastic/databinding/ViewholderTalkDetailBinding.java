/*
 * Holds typed references to the views of the talk detail row layout, so callers can reach them
 * without repeated lookups. Callers get an instance from inflate, which builds the layout and
 * hands the new root to bind, or by calling bind directly on a view that already exists. bind
 * resolves all eight child views in a fixed order and builds the object only once every one is
 * found. The fields are final and are set once in the private constructor.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.ImageVerticalListView;
import com.ixverel.beautyplastic.view.custom.PostActionView;
import com.ixverel.beautyplastic.view.custom.PostInfoView;
import com.ixverel.beautyplastic.view.custom.ProfileView;

public final class ViewholderTalkDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included vote frame in its own binding object instead of exposing the raw child
   * view.
   */
  @NonNull
  public final FrameVoteBinding frameVote;

  @NonNull
  public final AppCompatTextView talkContentText;

  @NonNull
  public final ImageVerticalListView talkImagesVerticalListView;

  @NonNull
  public final PostActionView talkPostAction;

  @NonNull
  public final PostInfoView talkPostInfo;

  @NonNull
  public final ProfileView talkProfile;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FrameLayout voteLayout;

  private ViewholderTalkDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameVoteBinding frameVote, @NonNull AppCompatTextView talkContentText,
      @NonNull ImageVerticalListView talkImagesVerticalListView,
      @NonNull PostActionView talkPostAction, @NonNull PostInfoView talkPostInfo,
      @NonNull ProfileView talkProfile, @NonNull AppCompatTextView titleText,
      @NonNull FrameLayout voteLayout) {
    this.rootView = rootView;
    this.frameVote = frameVote;
    this.talkContentText = talkContentText;
    this.talkImagesVerticalListView = talkImagesVerticalListView;
    this.talkPostAction = talkPostAction;
    this.talkPostInfo = talkPostInfo;
    this.talkProfile = talkProfile;
    this.titleText = titleText;
    this.voteLayout = voteLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent, so the root gets no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ViewholderTalkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderTalkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params and
    // attaching is done by hand below. When attachToParent is true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_talk_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTalkDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each lookup first stores its resource id in id, so a break leaves id holding the view that
    // was not found. For example, if talk_post_action is absent, the first three lookups succeed,
    // id is then set to talk_post_action, and the message ends with ":id/talk_post_action".
    missingId: {
      id = R.id.frame_vote;
      View frameVote = ViewBindings.findChildViewById(rootView, id);
      if (frameVote == null) {
        break missingId;
      }
      FrameVoteBinding binding_frameVote = FrameVoteBinding.bind(frameVote);

      id = R.id.talk_content_text;
      AppCompatTextView talkContentText = ViewBindings.findChildViewById(rootView, id);
      if (talkContentText == null) {
        break missingId;
      }

      id = R.id.talk_images_vertical_list_view;
      ImageVerticalListView talkImagesVerticalListView = ViewBindings.findChildViewById(rootView, id);
      if (talkImagesVerticalListView == null) {
        break missingId;
      }

      id = R.id.talk_post_action;
      PostActionView talkPostAction = ViewBindings.findChildViewById(rootView, id);
      if (talkPostAction == null) {
        break missingId;
      }

      id = R.id.talk_post_info;
      PostInfoView talkPostInfo = ViewBindings.findChildViewById(rootView, id);
      if (talkPostInfo == null) {
        break missingId;
      }

      id = R.id.talk_profile;
      ProfileView talkProfile = ViewBindings.findChildViewById(rootView, id);
      if (talkProfile == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vote_layout;
      FrameLayout voteLayout = ViewBindings.findChildViewById(rootView, id);
      if (voteLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast needs the root to be a LinearLayout,
      // otherwise a ClassCastException is thrown here.
      return new ViewholderTalkDetailBinding((LinearLayout) rootView, binding_frameVote,
          talkContentText, talkImagesVerticalListView, talkPostAction, talkPostInfo, talkProfile,
          titleText, voteLayout);
    }
    // Turns the numeric id into its full resource name (package:type/entry) for the message. The
    // exception type is NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
