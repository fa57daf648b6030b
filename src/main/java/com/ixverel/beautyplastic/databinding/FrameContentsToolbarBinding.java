/*
 * Binds the frame_contents_toolbar layout, whose root is a Toolbar holding back, bookmark and
 * setting images, a back container and three text views. inflate builds the tree and passes it to
 * bind, which finds the children by ID and stores them in final fields. A missing child ends in a
 * NullPointerException naming its ID. The root Toolbar is kept twice: privately for getRoot and
 * publicly as mainToolbar.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class FrameContentsToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBookmark;

  @NonNull
  public final AppCompatImageView ivSetting;

  /**
   * Same object as the private rootView, exposed under its own name for callers.
   */
  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RelativeLayout relBack;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvPost;

  @NonNull
  public final TextView tvTitle;

  private FrameContentsToolbarBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivBookmark, @NonNull AppCompatImageView ivSetting,
      @NonNull Toolbar mainToolbar, @NonNull RelativeLayout relBack, @NonNull TextView tvMore,
      @NonNull TextView tvPost, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBookmark = ivBookmark;
    this.ivSetting = ivSetting;
    this.mainToolbar = mainToolbar;
    this.relBack = relBack;
    this.tvMore = tvMore;
    this.tvPost = tvPost;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContentsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameContentsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; whether the root joins it is decided by
    // attachToParent just after.
    View root = inflater.inflate(R.layout.frame_contents_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContentsToolbarBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // The three image lookups come first, so a missing iv_back is reported even if later
      // children are also absent.
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bookmark;
      AppCompatImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      // The root is cast here without a lookup, since it is the Toolbar itself. A root of another
      // type fails with ClassCastException between the image lookups and the text lookups.
      Toolbar mainToolbar = (Toolbar) rootView;

      id = R.id.rel_back;
      RelativeLayout relBack = ViewBindings.findChildViewById(rootView, id);
      if (relBack == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_post;
      TextView tvPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and mainToolbar receive the same Toolbar reference.
      return new FrameContentsToolbarBinding((Toolbar) rootView, ivBack, ivBookmark, ivSetting,
          mainToolbar, relBack, tvMore, tvPost, tvTitle);
    }
    // Only the break statements reach this point, each leaving id set to the child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
