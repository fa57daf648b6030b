/*
 * Wraps the view_real_time_talk_blind_message layout in an object holding typed references to its
 * views. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * required child by resource id and hands them all to the private constructor. The finished object
 * only stores the found views and never changes them. Because any absent id makes bind throw, the
 * layout file and this class must declare the same ids.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.ixverel.beautyplastic.R;

/**
 * Instances can only come from bind, so every public field is known to be non-null once an object
 * exists.
 */
public final class ViewRealTimeTalkBlindMessageBinding implements ViewBinding {
  /**
   * The same object as root below, kept private so it can be returned through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier brBottom;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final Barrier contentTopBarrier;

  @NonNull
  public final View emojiReactionListBackground;

  @NonNull
  public final AppCompatImageView ivProfileView;

  @NonNull
  public final View ogtagBackground;

  @NonNull
  public final FrameLayout ovOgtag;

  @NonNull
  public final OtherQuotedMessageView quoteReplyPanel;

  /**
   * Not looked up by id: bind casts the passed view itself, so this field cannot be the missing
   * one.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EmojiReactionListView rvEmojiReactionList;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvSentAt;

  /**
   * Private so that bind, which has already null-checked each argument, is the only way to build
   * an instance.
   */
  private ViewRealTimeTalkBlindMessageBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull Barrier brBottom, @NonNull ConstraintLayout contentPanel,
                                              @NonNull Barrier contentTopBarrier, @NonNull View emojiReactionListBackground,
                                              @NonNull AppCompatImageView ivProfileView, @NonNull View ogtagBackground,
                                              @NonNull FrameLayout ovOgtag, @NonNull OtherQuotedMessageView quoteReplyPanel,
                                              @NonNull ConstraintLayout root, @NonNull EmojiReactionListView rvEmojiReactionList,
                                              @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvNickname,
                                              @NonNull AppCompatTextView tvSentAt) {
    this.rootView = rootView;
    this.brBottom = brBottom;
    this.contentPanel = contentPanel;
    this.contentTopBarrier = contentTopBarrier;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.ivProfileView = ivProfileView;
    this.ogtagBackground = ogtagBackground;
    this.ovOgtag = ovOgtag;
    this.quoteReplyPanel = quoteReplyPanel;
    this.root = root;
    this.rvEmojiReactionList = rvEmojiReactionList;
    this.tvMessage = tvMessage;
    this.tvNickname = tvNickname;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Lets generic ViewBinding code reach the top view, for example to add it to a container.
    return rootView;
  }

  @NonNull
  public static ViewRealTimeTalkBlindMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRealTimeTalkBlindMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so matching layout params are built; attaching is done below, so bind
    // receives the inflated root whether or not it is attached.
    View root = inflater.inflate(R.layout.view_real_time_talk_blind_message, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRealTimeTalkBlindMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, and the first null breaks out of the block with id
    // still naming that view. For example, if only tvNickname is absent, every earlier lookup
    // succeeds, id holds R.id.tvNickname, and the exception names that resource.
    missingId: {
      id = R.id.brBottom;
      // findChildViewById searches the children of rootView, not rootView itself, and its generic
      // return type lets the result land in a Barrier without a cast.
      Barrier brBottom = ViewBindings.findChildViewById(rootView, id);
      if (brBottom == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.contentTopBarrier;
      Barrier contentTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentTopBarrier == null) {
        break missingId;
      }

      id = R.id.emojiReactionListBackground;
      View emojiReactionListBackground = ViewBindings.findChildViewById(rootView, id);
      if (emojiReactionListBackground == null) {
        break missingId;
      }

      id = R.id.ivProfileView;
      AppCompatImageView ivProfileView = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileView == null) {
        break missingId;
      }

      id = R.id.ogtagBackground;
      View ogtagBackground = ViewBindings.findChildViewById(rootView, id);
      if (ogtagBackground == null) {
        break missingId;
      }

      id = R.id.ovOgtag;
      FrameLayout ovOgtag = ViewBindings.findChildViewById(rootView, id);
      if (ovOgtag == null) {
        break missingId;
      }

      id = R.id.quoteReplyPanel;
      OtherQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-id error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rvEmojiReactionList;
      EmojiReactionListView rvEmojiReactionList = ViewBindings.findChildViewById(rootView, id);
      if (rvEmojiReactionList == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvSentAt;
      AppCompatTextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; rootView fills both the private rootView and the
      // public root.
      return new ViewRealTimeTalkBlindMessageBinding((ConstraintLayout) rootView, brBottom,
              contentPanel, contentTopBarrier, emojiReactionListBackground, ivProfileView,
              ogtagBackground, ovOgtag, quoteReplyPanel, root, rvEmojiReactionList, tvMessage,
              tvNickname, tvSentAt);
    }
    // Converts the last attempted id to its full package:type/entry resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in this class catches the exception, so a layout missing a required id fails at bind
    // time instead of on later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
