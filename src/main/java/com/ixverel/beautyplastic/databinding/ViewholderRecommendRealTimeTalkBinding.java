/*
 * Holds typed references to the views of the viewholder_recommend_real_time_talk layout, so
 * callers can reach them without their own lookups. Either inflate overload inflates the layout
 * and hands the root to bind. bind finds five child views by id and builds the binding only if
 * every one is present; otherwise it throws a NullPointerException that names the missing id. The
 * root must be a ConstraintLayout, because bind casts it once all lookups succeed.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RollingTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

/**
 * Instances come only from bind through the private constructor, so every public field is non-null
 * and points into getRoot's view tree.
 */
public final class ViewholderRecommendRealTimeTalkBinding implements ViewBinding {
  /**
   * This is the inflated layout root; callers reach it through getRoot, not as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectButton enterRealTimeTalk;

  @NonNull
  public final AppCompatImageView imgChat;

  @NonNull
  public final CardView imgChatBackground;

  @NonNull
  public final RollingTextView realTimeTalkDescription;

  @NonNull
  public final AppCompatTextView realTimeTalkName;

  private ViewholderRecommendRealTimeTalkBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectButton enterRealTimeTalk, @NonNull AppCompatImageView imgChat,
      @NonNull CardView imgChatBackground, @NonNull RollingTextView realTimeTalkDescription,
      @NonNull AppCompatTextView realTimeTalkName) {
    this.rootView = rootView;
    this.enterRealTimeTalk = enterRealTimeTalk;
    this.imgChat = imgChat;
    this.imgChatBackground = imgChatBackground;
    this.realTimeTalkDescription = realTimeTalkDescription;
    this.realTimeTalkName = realTimeTalkName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRecommendRealTimeTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and nothing attaches it
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRecommendRealTimeTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so that the call returns the new root itself rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.viewholder_recommend_real_time_talk, parent, false);
    if (attachToParent) {
      // Adding the root by hand after inflation gives the same tree as attachToRoot true would,
      // while root still refers to the inflated view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRecommendRealTimeTalkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.enter_real_time_talk;
      // findChildViewById searches the descendants of rootView, so the root's own id is never
      // matched here.
      RoundRectButton enterRealTimeTalk = ViewBindings.findChildViewById(rootView, id);
      if (enterRealTimeTalk == null) {
        break missingId;
      }

      id = R.id.img_chat;
      AppCompatImageView imgChat = ViewBindings.findChildViewById(rootView, id);
      if (imgChat == null) {
        break missingId;
      }

      id = R.id.img_chat_background;
      CardView imgChatBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgChatBackground == null) {
        break missingId;
      }

      id = R.id.real_time_talk_description;
      RollingTextView realTimeTalkDescription = ViewBindings.findChildViewById(rootView, id);
      if (realTimeTalkDescription == null) {
        break missingId;
      }

      id = R.id.real_time_talk_name;
      AppCompatTextView realTimeTalkName = ViewBindings.findChildViewById(rootView, id);
      if (realTimeTalkName == null) {
        break missingId;
      }

      // The cast runs only after all five lookups, so a missing child is reported before a root of
      // the wrong type can raise a ClassCastException.
      return new ViewholderRecommendRealTimeTalkBinding((ConstraintLayout) rootView,
          enterRealTimeTalk, imgChat, imgChatBackground, realTimeTalkDescription,
          realTimeTalkName);
    }
    // getResourceName gives the full name, e.g. "com.ixverel.beautyplastic:id/img_chat" when
    // img_chat is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
