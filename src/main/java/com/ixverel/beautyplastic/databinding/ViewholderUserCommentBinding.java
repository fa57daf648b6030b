/*
 * Binds the user comment row layout to typed fields: a blind box with its text, the category and
 * user name texts, the comment text and image, and the creation time text. Inflation and lookup
 * follow one path. inflate builds the layout, and bind finds all seven children beneath the root
 * before it calls the private constructor, so a binding never holds a partial set of views. A
 * missing child stops the lookup and raises NullPointerException naming that id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderUserCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required like every other child, so bind fails if the layout lacks this view, whatever its
   * visibility.
   */
  @NonNull
  public final LinearLayout blindBox;

  @NonNull
  public final TextView blindText;

  @NonNull
  public final TextView categoryNameText;

  @NonNull
  public final RoundRectImageView commentImage;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView createdAtText;

  @NonNull
  public final TextView userNameText;

  private ViewholderUserCommentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout blindBox, @NonNull TextView blindText,
      @NonNull TextView categoryNameText, @NonNull RoundRectImageView commentImage,
      @NonNull TextView commentText, @NonNull TextView createdAtText,
      @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.blindBox = blindBox;
    this.blindText = blindText;
    this.categoryNameText = categoryNameText;
    this.commentImage = commentImage;
    this.commentText = commentText;
    this.createdAtText = createdAtText;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderUserCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no parent; the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderUserCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root its XML layout params. With
    // attachToParent true the parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.viewholder_user_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order blind_box, blind_text, category_name_text, comment_image,
   * comment_text, created_at_text, user_name_text. If both comment_image and user_name_text are
   * missing, the message names comment_image because it is checked first.
   */
  @NonNull
  public static ViewholderUserCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.blind_box;
      LinearLayout blindBox = ViewBindings.findChildViewById(rootView, id);
      if (blindBox == null) {
        break missingId;
      }

      id = R.id.blind_text;
      TextView blindText = ViewBindings.findChildViewById(rootView, id);
      if (blindText == null) {
        break missingId;
      }

      id = R.id.category_name_text;
      TextView categoryNameText = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameText == null) {
        break missingId;
      }

      id = R.id.comment_image;
      RoundRectImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.created_at_text;
      TextView createdAtText = ViewBindings.findChildViewById(rootView, id);
      if (createdAtText == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      return new ViewholderUserCommentBinding((LinearLayout) rootView, blindBox, blindText,
          categoryNameText, commentImage, commentText, createdAtText, userNameText);
    }
    // The message carries the resource name rather than the raw int, e.g.
    // "com.ixverel.beautyplastic:id/created_at_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
