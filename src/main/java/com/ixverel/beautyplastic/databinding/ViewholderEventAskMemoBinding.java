/*
 * Binds viewholder_event_ask_memo, a ConstraintLayout row with an image, category, title, info and
 * comment-count texts plus two Barrier helpers, to typed final fields. The two inflate overloads
 * inflate the layout and pass the root to bind. bind resolves seven ids in a fixed order and
 * either returns a complete binding or throws a NullPointerException naming the first id it could
 * not find. Callers read the public fields to fill the row, and getRoot returns the
 * ConstraintLayout.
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

public final class ViewholderEventAskMemoBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, whose ViewBinding return type is narrowed here to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are ConstraintLayout helpers that position other views and draw nothing. bind still
   * requires both to exist, so removing either one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrierCommentCount;

  @NonNull
  public final Barrier barrierImage;

  @NonNull
  public final AppCompatTextView eventAskMemoCommentCount;

  @NonNull
  public final AppCompatTextView eventAskMemoEventCategory;

  @NonNull
  public final RoundRectImageView eventAskMemoImage;

  @NonNull
  public final AppCompatTextView eventAskMemoInfo;

  @NonNull
  public final AppCompatTextView eventAskMemoTitle;

  private ViewholderEventAskMemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierCommentCount, @NonNull Barrier barrierImage,
      @NonNull AppCompatTextView eventAskMemoCommentCount,
      @NonNull AppCompatTextView eventAskMemoEventCategory,
      @NonNull RoundRectImageView eventAskMemoImage, @NonNull AppCompatTextView eventAskMemoInfo,
      @NonNull AppCompatTextView eventAskMemoTitle) {
    this.rootView = rootView;
    this.barrierCommentCount = barrierCommentCount;
    this.barrierImage = barrierImage;
    this.eventAskMemoCommentCount = eventAskMemoCommentCount;
    this.eventAskMemoEventCategory = eventAskMemoEventCategory;
    this.eventAskMemoImage = eventAskMemoImage;
    this.eventAskMemoInfo = eventAskMemoInfo;
    this.eventAskMemoTitle = eventAskMemoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderEventAskMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEventAskMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attachment happens through addView below, so the
    // binding returned is the same either way.
    View root = inflater.inflate(R.layout.viewholder_event_ask_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderEventAskMemoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The barrier ids are checked first, so a layout missing both barrier_image and
      // event_ask_memo_title reports barrier_image.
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

      id = R.id.event_ask_memo_comment_count;
      AppCompatTextView eventAskMemoCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (eventAskMemoCommentCount == null) {
        break missingId;
      }

      id = R.id.event_ask_memo_event_category;
      AppCompatTextView eventAskMemoEventCategory = ViewBindings.findChildViewById(rootView, id);
      if (eventAskMemoEventCategory == null) {
        break missingId;
      }

      id = R.id.event_ask_memo_image;
      // The inferred type here is RoundRectImageView. A plain ImageView with this id fails that
      // cast with ClassCastException and never takes the missing-id path.
      RoundRectImageView eventAskMemoImage = ViewBindings.findChildViewById(rootView, id);
      if (eventAskMemoImage == null) {
        break missingId;
      }

      id = R.id.event_ask_memo_info;
      AppCompatTextView eventAskMemoInfo = ViewBindings.findChildViewById(rootView, id);
      if (eventAskMemoInfo == null) {
        break missingId;
      }

      id = R.id.event_ask_memo_title;
      AppCompatTextView eventAskMemoTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventAskMemoTitle == null) {
        break missingId;
      }

      return new ViewholderEventAskMemoBinding((ConstraintLayout) rootView, barrierCommentCount,
          barrierImage, eventAskMemoCommentCount, eventAskMemoEventCategory, eventAskMemoImage,
          eventAskMemoInfo, eventAskMemoTitle);
    }
    // id holds the last value assigned before the break, which is the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
