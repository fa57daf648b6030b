/*
 * Binds the activity_chat_detail layout, a message list with an input row and buttons, to typed
 * view references. The inflate overloads build the tree and pass its root to bind. bind resolves
 * ten child views by id in a fixed order and returns a binding only when every one of them is
 * found. The public final fields let a caller reach the views directly instead of searching for
 * them again. getRoot() returns the LinearLayout that a caller displays or attaches.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CustomEditText;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivityChatDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRectButton bottomButton;

  @NonNull
  public final AppCompatImageView ivShadow;

  @NonNull
  public final AppCompatImageView messageCameraImage;

  @NonNull
  public final CustomEditText messageInput;

  @NonNull
  public final RelativeLayout messageInputLayout;

  @NonNull
  public final TextView messageNoticeText;

  @NonNull
  public final AppCompatButton messageSendButton;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textviewReportMessageCount;

  /**
   * The constructor is private, so the only way to get an instance is through bind. That is how
   * each of the ten fields ends up holding a non-null view.
   */
  private ActivityChatDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectButton bottomButton, @NonNull AppCompatImageView ivShadow,
      @NonNull AppCompatImageView messageCameraImage, @NonNull CustomEditText messageInput,
      @NonNull RelativeLayout messageInputLayout, @NonNull TextView messageNoticeText,
      @NonNull AppCompatButton messageSendButton, @NonNull NavigationBarView navigationBar,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView textviewReportMessageCount) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.ivShadow = ivShadow;
    this.messageCameraImage = messageCameraImage;
    this.messageInput = messageInput;
    this.messageInputLayout = messageInputLayout;
    this.messageNoticeText = messageNoticeText;
    this.messageSendButton = messageSendButton;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.textviewReportMessageCount = textviewReportMessageCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no container layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root. Attaching is done
    // separately below, because otherwise inflate would return the parent, and bind would search
    // the wrong tree.
    View root = inflater.inflate(R.layout.activity_chat_detail, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or a NullPointerException is thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatDetailBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // The lookups run in declaration order, and the first null one leaves the block with id still
    // set to that view's id. Example: if message_input, the fourth lookup, is missing along with
    // recycler_view, the ninth, the lookups stop at the fourth. Only message_input is reported.
    missingId: {
      id = R.id.bottom_button;
      RoundRectButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      AppCompatImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.message_camera_image;
      AppCompatImageView messageCameraImage = ViewBindings.findChildViewById(rootView, id);
      if (messageCameraImage == null) {
        break missingId;
      }

      id = R.id.message_input;
      CustomEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.message_input_layout;
      RelativeLayout messageInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageInputLayout == null) {
        break missingId;
      }

      id = R.id.message_notice_text;
      TextView messageNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (messageNoticeText == null) {
        break missingId;
      }

      id = R.id.message_send_button;
      AppCompatButton messageSendButton = ViewBindings.findChildViewById(rootView, id);
      if (messageSendButton == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textview_report_message_count;
      AppCompatTextView textviewReportMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewReportMessageCount == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityChatDetailBinding((LinearLayout) rootView, bottomButton, ivShadow,
          messageCameraImage, messageInput, messageInputLayout, messageNoticeText, messageSendButton,
          navigationBar, recyclerView, textviewReportMessageCount);
    }
    // getResourceName returns the "package:type/entry" form, for example
    // "com.ixverel.beautyplastic:id/message_input". It throws Resources.NotFoundException for an
    // unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks one of the views therefore fails with NullPointerException when bind
    // runs, not later when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
