/*
 * Binds one invite-notice row: a type image, a contents text view and a creation-time text view,
 * all held as final non-null fields. Callers either go through inflate, which inflates the notice
 * layout and then calls bind, or call bind directly on an existing view. Either path ends in an
 * exception rather than returning a partial binding.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderInviteNoticeBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the whole row, while the three public fields are views beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageviewNoticeType;

  @NonNull
  public final AppCompatTextView textViewNoticeContents;

  @NonNull
  public final AppCompatTextView textViewNoticeCreateAt;

  private ViewholderInviteNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageviewNoticeType,
      @NonNull AppCompatTextView textViewNoticeContents,
      @NonNull AppCompatTextView textViewNoticeCreateAt) {
    this.rootView = rootView;
    this.imageviewNoticeType = imageviewNoticeType;
    this.textViewNoticeContents = textViewNoticeContents;
    this.textViewNoticeCreateAt = textViewNoticeCreateAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderInviteNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The root then receives no layout params from a
    // container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderInviteNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_invite_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderInviteNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each failed lookup leaves id set to the ID just tried, and the code after the block reports
    // that ID. For example, if only the contents text is absent, id holds
    // R.id.textView_notice_contents when the break happens.
    missingId: {
      id = R.id.imageview_notice_type;
      AppCompatImageView imageviewNoticeType = ViewBindings.findChildViewById(rootView, id);
      if (imageviewNoticeType == null) {
        break missingId;
      }

      id = R.id.textView_notice_contents;
      AppCompatTextView textViewNoticeContents = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoticeContents == null) {
        break missingId;
      }

      id = R.id.textView_notice_create_at;
      AppCompatTextView textViewNoticeCreateAt = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoticeCreateAt == null) {
        break missingId;
      }

      return new ViewholderInviteNoticeBinding((ConstraintLayout) rootView, imageviewNoticeType,
          textViewNoticeContents, textViewNoticeCreateAt);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource, and in
    // that case that exception replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
