/*
 * Keeps typed references into an inflated R.layout.viewholder_comment_section_header_cell tree: a
 * LinearLayout root and two text views. The inflate methods inflate the layout and hand the root
 * to bind, which looks up commentSectionHeaderGoToLatestComment first and then
 * commentSectionHeaderTitle. bind throws a NullPointerException naming the first id it cannot
 * find, so a binding exists only when both views exist.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderCommentSectionHeaderCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView commentSectionHeaderGoToLatestComment;

  @NonNull
  public final AppCompatTextView commentSectionHeaderTitle;

  private ViewholderCommentSectionHeaderCellBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView commentSectionHeaderGoToLatestComment,
      @NonNull AppCompatTextView commentSectionHeaderTitle) {
    this.rootView = rootView;
    this.commentSectionHeaderGoToLatestComment = commentSectionHeaderGoToLatestComment;
    this.commentSectionHeaderTitle = commentSectionHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCommentSectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without a parent's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCommentSectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the root is returned; parent only supplies layout parameters
    // here.
    View root = inflater.inflate(R.layout.viewholder_comment_section_header_cell, parent, false);
    // A true attachToParent needs a non-null parent; the root is added before bind checks the
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCommentSectionHeaderCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // If the first lookup fails, the second id is never searched, and the thrown message names
    // only the first.
    missingId: {
      id = R.id.comment_section_header_go_to_latest_comment;
      AppCompatTextView commentSectionHeaderGoToLatestComment = ViewBindings.findChildViewById(rootView, id);
      if (commentSectionHeaderGoToLatestComment == null) {
        break missingId;
      }

      id = R.id.comment_section_header_title;
      AppCompatTextView commentSectionHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentSectionHeaderTitle == null) {
        break missingId;
      }

      // The root is cast only after both children are found.
      return new ViewholderCommentSectionHeaderCellBinding((LinearLayout) rootView,
          commentSectionHeaderGoToLatestComment, commentSectionHeaderTitle);
    }
    // Resolves the failed numeric id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
