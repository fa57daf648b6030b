/*
 * Binds the viewholder_real_time_talk_user_channel_status layout: a FrameLayout root holding one
 * AppCompatTextView. inflate creates and optionally attaches the layout, then bind finds the text
 * view by ID and returns the binding, or throws a NullPointerException naming the ID when it is
 * absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderRealTimeTalkUserChannelStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Required child; bind never returns without it.
   */
  @NonNull
  public final AppCompatTextView messageJoinUser;

  private ViewholderRealTimeTalkUserChannelStatusBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView messageJoinUser) {
    this.rootView = rootView;
    this.messageJoinUser = messageJoinUser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRealTimeTalkUserChannelStatusBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRealTimeTalkUserChannelStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_real_time_talk_user_channel_status, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRealTimeTalkUserChannelStatusBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its ID in id for the error below.
    int id;
    // A miss breaks out of this block past the return, into the error path.
    missingId: {
      id = R.id.message_join_user;
      AppCompatTextView messageJoinUser = ViewBindings.findChildViewById(rootView, id);
      if (messageJoinUser == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout.
      return new ViewholderRealTimeTalkUserChannelStatusBinding((FrameLayout) rootView,
          messageJoinUser);
    }
    // With one lookup the only possible missing ID is message_join_user, reported by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
