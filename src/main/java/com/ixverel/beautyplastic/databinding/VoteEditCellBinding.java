/*
 * Binds the vote edit cell layout, whose FrameLayout root holds a text input, a thumbnail image
 * inside an image layout, and two AppCompatImageView icons. inflate builds the layout and calls
 * bind, which checks all five children by id before it constructs the binding, so every field is
 * non-null once an instance exists. A missing child ends the search with a NullPointerException
 * naming its id, and a root that is not a FrameLayout fails at the cast.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class VoteEditCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView deleteIconImage;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Looked up separately from thumbnailImage, so bind does not check that the thumbnail sits
   * inside this layout.
   */
  @NonNull
  public final RelativeLayout imageLayout;

  /**
   * The binding keeps no text of its own; the current input lives only in this EditText.
   */
  @NonNull
  public final EditText textInput;

  @NonNull
  public final GlideImageView thumbnailImage;

  private VoteEditCellBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView deleteIconImage, @NonNull AppCompatImageView iconImage,
      @NonNull RelativeLayout imageLayout, @NonNull EditText textInput,
      @NonNull GlideImageView thumbnailImage) {
    this.rootView = rootView;
    this.deleteIconImage = deleteIconImage;
    this.iconImage = iconImage;
    this.imageLayout = imageLayout;
    this.textInput = textInput;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteEditCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteEditCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, addView is called on parent, so parent must be non-null.
    View root = inflater.inflate(R.layout.vote_edit_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order delete_icon_image, icon_image, image_layout, text_input,
   * thumbnail_image. If text_input and thumbnail_image are both absent, the message names
   * text_input.
   */
  @NonNull
  public static VoteEditCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.delete_icon_image;
      AppCompatImageView deleteIconImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteIconImage == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.image_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.text_input;
      EditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      GlideImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      return new VoteEditCellBinding((FrameLayout) rootView, deleteIconImage, iconImage, imageLayout,
          textInput, thumbnailImage);
    }
    // e.g. "Missing required view with ID: com.ixverel.beautyplastic:id/text_input".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
