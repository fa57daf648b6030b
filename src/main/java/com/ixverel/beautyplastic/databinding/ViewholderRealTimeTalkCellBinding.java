/*
 * Binds the viewholder_real_time_talk_cell layout: a ConstraintLayout root holding a barrier, a
 * cover image, three text views and a message count label. inflate creates the layout and passes
 * it to bind, which looks up each child by ID in a fixed order and builds the binding only when
 * all six are found. Any failed lookup jumps out of the labeled block and raises a
 * NullPointerException naming the missing ID.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ViewholderRealTimeTalkCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that positions other views; it is looked up and required like any
   * visible child.
   */
  @NonNull
  public final Barrier barrierImage;

  @NonNull
  public final RoundRectImageView chatCoverImage;

  @NonNull
  public final AppCompatTextView chatDescription;

  @NonNull
  public final AppCompatTextView chatInfo;

  @NonNull
  public final RoundRectTextView chatMessageCount;

  @NonNull
  public final AppCompatTextView chatName;

  private ViewholderRealTimeTalkCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierImage, @NonNull RoundRectImageView chatCoverImage,
      @NonNull AppCompatTextView chatDescription, @NonNull AppCompatTextView chatInfo,
      @NonNull RoundRectTextView chatMessageCount, @NonNull AppCompatTextView chatName) {
    this.rootView = rootView;
    this.barrierImage = barrierImage;
    this.chatCoverImage = chatCoverImage;
    this.chatDescription = chatDescription;
    this.chatInfo = chatInfo;
    this.chatMessageCount = chatMessageCount;
    this.chatName = chatName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRealTimeTalkCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRealTimeTalkCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_real_time_talk_cell, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRealTimeTalkCellBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its ID in id for the error below.
    int id;
    // Each failed check breaks out of this block, skipping the return so control falls through to
    // the error path.
    missingId: {
      id = R.id.barrier_image;
      // findChildViewById returns null when no view below rootView carries the ID, which is what
      // each null check catches.
      Barrier barrierImage = ViewBindings.findChildViewById(rootView, id);
      if (barrierImage == null) {
        break missingId;
      }

      id = R.id.chat_cover_image;
      RoundRectImageView chatCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (chatCoverImage == null) {
        break missingId;
      }

      id = R.id.chat_description;
      AppCompatTextView chatDescription = ViewBindings.findChildViewById(rootView, id);
      if (chatDescription == null) {
        break missingId;
      }

      id = R.id.chat_info;
      AppCompatTextView chatInfo = ViewBindings.findChildViewById(rootView, id);
      if (chatInfo == null) {
        break missingId;
      }

      id = R.id.chat_message_count;
      RoundRectTextView chatMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageCount == null) {
        break missingId;
      }

      id = R.id.chat_name;
      AppCompatTextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast assumes the layout root is a
      // ConstraintLayout.
      return new ViewholderRealTimeTalkCellBinding((ConstraintLayout) rootView, barrierImage,
          chatCoverImage, chatDescription, chatInfo, chatMessageCount, chatName);
    }
    // Because lookups stop at the first miss, only one ID is reported: if chat_info is absent,
    // barrier_image, chat_cover_image and chat_description are found, id holds R.id.chat_info, and
    // the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
