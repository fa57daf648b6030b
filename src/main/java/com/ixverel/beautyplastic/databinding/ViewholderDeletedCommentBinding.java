/*
 * Binds the viewholder_deleted_comment layout, whose only required child is one text view, to a
 * typed object. The inflate overloads build the tree and pass its root to bind, which finds that
 * child, casts the root to LinearLayout and builds the instance.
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

public final class ViewholderDeletedCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView commentDeletedText;

  private ViewholderDeletedCommentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView commentDeletedText) {
    this.rootView = rootView;
    this.commentDeletedText = commentDeletedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderDeletedCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderDeletedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the call returns this layout's root, which bind expects;
    // attaching, when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.viewholder_deleted_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderDeletedCommentBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a null result breaks straight to the throw, and the message names
    // comment_deleted_text.
    missingId: {
      id = R.id.comment_deleted_text;
      AppCompatTextView commentDeletedText = ViewBindings.findChildViewById(rootView, id);
      if (commentDeletedText == null) {
        break missingId;
      }

      return new ViewholderDeletedCommentBinding((LinearLayout) rootView, commentDeletedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
