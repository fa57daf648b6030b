/*
 * Collects the twelve child views of the comment input layout under one ConstraintLayout root, so
 * callers reach the text field, its buttons, the reply line and the image preview without id
 * lookups. inflate creates the tree and passes it to bind. bind resolves every id in a fixed order
 * and either returns a fully filled binding or throws for the first id it cannot find. Two fields
 * are ConstraintLayout Groups, whose visibility setting is applied to every view they reference.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewCommentInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton buttonDeleteUploadImage;

  @NonNull
  public final AppCompatImageButton commentImagePhoto;

  @NonNull
  public final AppCompatEditText commentInput;

  @NonNull
  public final LinearLayout commentInputLayout;

  @NonNull
  public final AppCompatImageButton commentSecretButton;

  @NonNull
  public final AppCompatImageButton commentSubmitButton;

  /**
   * A Group is not a parent of the views it controls. Setting its visibility shows or hides all of
   * its referenced views together, while each of them is still reached through its own field.
   */
  @NonNull
  public final Group doingReplyGroup;

  @NonNull
  public final AppCompatImageButton replyCloseImage;

  @NonNull
  public final AppCompatTextView replyUserNameText;

  @NonNull
  public final RoundRectImageView uploadImage;

  /**
   * Typed only as View, so just the base View methods are available here without a cast.
   */
  @NonNull
  public final View uploadImageBg;

  /**
   * Typed as a Group, not an image view; the picture itself is held by uploadImage.
   */
  @NonNull
  public final Group uploadImageView;

  private ViewCommentInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton buttonDeleteUploadImage,
      @NonNull AppCompatImageButton commentImagePhoto, @NonNull AppCompatEditText commentInput,
      @NonNull LinearLayout commentInputLayout, @NonNull AppCompatImageButton commentSecretButton,
      @NonNull AppCompatImageButton commentSubmitButton, @NonNull Group doingReplyGroup,
      @NonNull AppCompatImageButton replyCloseImage, @NonNull AppCompatTextView replyUserNameText,
      @NonNull RoundRectImageView uploadImage, @NonNull View uploadImageBg,
      @NonNull Group uploadImageView) {
    this.rootView = rootView;
    this.buttonDeleteUploadImage = buttonDeleteUploadImage;
    this.commentImagePhoto = commentImagePhoto;
    this.commentInput = commentInput;
    this.commentInputLayout = commentInputLayout;
    this.commentSecretButton = commentSecretButton;
    this.commentSubmitButton = commentSubmitButton;
    this.doingReplyGroup = doingReplyGroup;
    this.replyCloseImage = replyCloseImage;
    this.replyUserNameText = replyUserNameText;
    this.uploadImage = uploadImage;
    this.uploadImageBg = uploadImageBg;
    this.uploadImageView = uploadImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without container layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is done by addView below, so a true
    // attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.view_comment_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentInputBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this block to the error path, and id still holds
    // the value that failed.
    missingId: {
      // Lookups run in declared order, so the first missing id is the one reported. For example,
      // with both comment_input and upload_image absent, the message names comment_input because
      // it is checked third and upload_image tenth.
      id = R.id.button_delete_upload_image;
      AppCompatImageButton buttonDeleteUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteUploadImage == null) {
        break missingId;
      }

      id = R.id.comment_image_photo;
      AppCompatImageButton commentImagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (commentImagePhoto == null) {
        break missingId;
      }

      id = R.id.comment_input;
      AppCompatEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.comment_input_layout;
      LinearLayout commentInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentInputLayout == null) {
        break missingId;
      }

      id = R.id.comment_secret_button;
      AppCompatImageButton commentSecretButton = ViewBindings.findChildViewById(rootView, id);
      if (commentSecretButton == null) {
        break missingId;
      }

      id = R.id.comment_submit_button;
      AppCompatImageButton commentSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (commentSubmitButton == null) {
        break missingId;
      }

      id = R.id.doing_reply_group;
      Group doingReplyGroup = ViewBindings.findChildViewById(rootView, id);
      if (doingReplyGroup == null) {
        break missingId;
      }

      id = R.id.reply_close_image;
      AppCompatImageButton replyCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (replyCloseImage == null) {
        break missingId;
      }

      id = R.id.reply_user_name_text;
      AppCompatTextView replyUserNameText = ViewBindings.findChildViewById(rootView, id);
      if (replyUserNameText == null) {
        break missingId;
      }

      id = R.id.upload_image;
      RoundRectImageView uploadImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadImage == null) {
        break missingId;
      }

      id = R.id.upload_image_bg;
      View uploadImageBg = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageBg == null) {
        break missingId;
      }

      id = R.id.upload_image_view;
      Group uploadImageView = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ViewCommentInputBinding((ConstraintLayout) rootView, buttonDeleteUploadImage,
          commentImagePhoto, commentInput, commentInputLayout, commentSecretButton,
          commentSubmitButton, doingReplyGroup, replyCloseImage, replyUserNameText, uploadImage,
          uploadImageBg, uploadImageView);
    }
    // The numeric id is turned into its resource name, so the exception text identifies the absent
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
