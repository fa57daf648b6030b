/*
 * Wraps the view_real_time_talk_other_button_message layout in an object holding typed references
 * to its views. The inflate overloads create the view tree and delegate to bind. bind searches for
 * each required child in a fixed sequence and either builds the object or throws, naming the first
 * id it could not find. The resulting binding only stores views: a profile image, nickname,
 * message and time texts, a quoted panel, reactions, a RoundRectButton and layout helpers such as
 * Barriers. The layout resource and this class must agree on every id, or binding fails at
 * runtime.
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
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

/**
 * Created only through bind, so every public field is non-null once an instance exists.
 */
public final class ViewRealTimeTalkOtherButtonMessageBinding implements ViewBinding {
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
   * Comes from casting the view passed to bind, so it never triggers the missing-id path.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EmojiReactionListView rvEmojiReactionList;

  /**
   * Looked up with R.id.scheme_button, not an id spelled like this field; both must change
   * together if the layout id is renamed.
   */
  @NonNull
  public final RoundRectButton schemeButton;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvSentAt;

  /**
   * Private, so callers cannot supply unchecked views; bind calls it once all fourteen lookups
   * have returned a view.
   */
  private ViewRealTimeTalkOtherButtonMessageBinding(@NonNull ConstraintLayout rootView,
                                                    @NonNull Barrier brBottom, @NonNull ConstraintLayout contentPanel,
                                                    @NonNull Barrier contentTopBarrier, @NonNull View emojiReactionListBackground,
                                                    @NonNull AppCompatImageView ivProfileView, @NonNull View ogtagBackground,
                                                    @NonNull FrameLayout ovOgtag, @NonNull OtherQuotedMessageView quoteReplyPanel,
                                                    @NonNull ConstraintLayout root, @NonNull EmojiReactionListView rvEmojiReactionList,
                                                    @NonNull RoundRectButton schemeButton, @NonNull AppCompatTextView tvMessage,
                                                    @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvSentAt) {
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
    this.schemeButton = schemeButton;
    this.tvMessage = tvMessage;
    this.tvNickname = tvNickname;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Exposes the top view through the ViewBinding interface, for code that handles bindings
    // generically.
    return rootView;
  }

  @NonNull
  public static ViewRealTimeTalkOtherButtonMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached and without container-derived layout params,
    // so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRealTimeTalkOtherButtonMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while keeping attachToRoot false lets the inflater build layout params from
    // the container but still return the layout's own root, which bind requires.
    View root = inflater.inflate(R.layout.view_real_time_talk_other_button_message, parent, false);
    // Requires a non-null parent in this case; a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the same root whether or not it was attached, so lookups behave identically in
    // both cases.
    return bind(root);
  }

  @NonNull
  public static ViewRealTimeTalkOtherButtonMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Before each search, id is set to the view being looked for; a null result breaks straight to
    // the code after the block. Example: if tvSentAt alone is missing, thirteen lookups succeed,
    // id stays R.id.tvSentAt, and the thrown message names tvSentAt's resource.
    missingId: {
      id = R.id.brBottom;
      // findChildViewById checks rootView's children rather than rootView, and generic inference
      // supplies the Barrier type.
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

      // The cast throws ClassCastException if the layout root is some other view type, before any
      // later lookup runs.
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

      // rootView is passed twice because the class keeps both a private root for getRoot and a
      // public root field.
      return new ViewRealTimeTalkOtherButtonMessageBinding((ConstraintLayout) rootView, brBottom,
              contentPanel, contentTopBarrier, emojiReactionListBackground, ivProfileView,
              ogtagBackground, ovOgtag, quoteReplyPanel, root, rvEmojiReactionList, schemeButton,
              tvMessage, tvNickname, tvSentAt);
    }
    // Uses the id left over from the failed step; getResourceName gives its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException and not caught here, so callers see the mismatch at the
    // moment of binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
