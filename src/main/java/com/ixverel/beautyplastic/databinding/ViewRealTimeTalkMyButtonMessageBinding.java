/*
 * Wraps the view_real_time_talk_my_button_message layout in an object holding typed references to
 * its views. The inflate overloads create the tree and pass it to bind. bind finds each required
 * child in a fixed order, stops at the first one that is absent, and otherwise calls the private
 * constructor. The object then only holds those views. Alongside the message and time texts, the
 * views include a status view, a quoted-message panel, a reaction list and a RoundRectButton. If
 * any id is missing from the layout, bind throws and no instance is produced.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.messages.MyQuotedMessageView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

/**
 * Every public field is non-null in any instance, because construction happens only after bind has
 * checked each lookup.
 */
public final class ViewRealTimeTalkMyButtonMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier brBottom;

  @NonNull
  public final View contentLeftView;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final View emojiReactionListBackground;

  @NonNull
  public final MyMessageStatusView ivStatus;

  @NonNull
  public final View ogtagBackground;

  @NonNull
  public final FrameLayout ovOgtag;

  @NonNull
  public final MyQuotedMessageView quoteReplyPanel;

  /**
   * Filled by casting the view given to bind, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EmojiReactionListView rvEmojiReactionList;

  /**
   * Found under R.id.scheme_button, whose spelling differs from this field name, so renaming the
   * id in the layout means changing the lookup in bind.
   */
  @NonNull
  public final RoundRectButton schemeButton;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvSentAt;

  /**
   * The only caller is bind, which passes rootView twice: once as the private root holder and once
   * as the public root.
   */
  private ViewRealTimeTalkMyButtonMessageBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull Barrier brBottom, @NonNull View contentLeftView,
                                                 @NonNull ConstraintLayout contentPanel,
                                                 @NonNull View emojiReactionListBackground,
                                                 @NonNull MyMessageStatusView ivStatus, @NonNull View ogtagBackground,
                                                 @NonNull FrameLayout ovOgtag, @NonNull MyQuotedMessageView quoteReplyPanel,
                                                 @NonNull ConstraintLayout root, @NonNull EmojiReactionListView rvEmojiReactionList,
                                                 @NonNull RoundRectButton schemeButton, @NonNull AppCompatTextView tvMessage,
                                                 @NonNull AppCompatTextView tvSentAt) {
    this.rootView = rootView;
    this.brBottom = brBottom;
    this.contentLeftView = contentLeftView;
    this.contentPanel = contentPanel;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.ivStatus = ivStatus;
    this.ogtagBackground = ogtagBackground;
    this.ovOgtag = ovOgtag;
    this.quoteReplyPanel = quoteReplyPanel;
    this.root = root;
    this.rvEmojiReactionList = rvEmojiReactionList;
    this.schemeButton = schemeButton;
    this.tvMessage = tvMessage;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The top-level ConstraintLayout, which a caller attaches or displays; no copy is made.
    return rootView;
  }

  @NonNull
  public static ViewRealTimeTalkMyButtonMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params come from a container and nothing is attached, so the
    // caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRealTimeTalkMyButtonMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, which bind needs in order to search it.
    View root = inflater.inflate(R.layout.view_real_time_talk_my_button_message, parent, false);
    // parent must be non-null when attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRealTimeTalkMyButtonMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the lookup in progress, so breaking out on a null leaves the
    // failing id for the message built after the block. Example: if scheme_button is absent, the
    // eight lookups before it succeed and id is R.id.scheme_button when control leaves the block.
    missingId: {
      id = R.id.brBottom;
      // findChildViewById looks through the children of rootView, and its generic return type lets
      // the result be assigned to Barrier without a cast.
      Barrier brBottom = ViewBindings.findChildViewById(rootView, id);
      if (brBottom == null) {
        break missingId;
      }

      id = R.id.contentLeftView;
      View contentLeftView = ViewBindings.findChildViewById(rootView, id);
      if (contentLeftView == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.emojiReactionListBackground;
      View emojiReactionListBackground = ViewBindings.findChildViewById(rootView, id);
      if (emojiReactionListBackground == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      MyMessageStatusView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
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
      MyQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      // If the inflated root is not a ConstraintLayout, this cast throws ClassCastException
      // instead of the missing-id error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rvEmojiReactionList;
      EmojiReactionListView rvEmojiReactionList = ViewBindings.findChildViewById(rootView, id);
      if (rvEmojiReactionList == null) {
        break missingId;
      }

      id = R.id.scheme_button;
      RoundRectButton schemeButton = ViewBindings.findChildViewById(rootView, id);
      if (schemeButton == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSentAt;
      AppCompatTextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      // Only reached when all thirteen lookups returned a view.
      return new ViewRealTimeTalkMyButtonMessageBinding((ConstraintLayout) rootView, brBottom,
              contentLeftView, contentPanel, emojiReactionListBackground, ivStatus, ogtagBackground,
              ovOgtag, quoteReplyPanel, root, rvEmojiReactionList, schemeButton, tvMessage,
              tvSentAt);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message names the
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id is reported as a NullPointerException at bind time, rather
    // than as a null field discovered later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
