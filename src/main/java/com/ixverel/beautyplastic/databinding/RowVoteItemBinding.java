/*
 * Binds a vote option row under a FrameLayout root. The row holds four plain image views and a
 * Glide-backed thumbnail, a linear end area, a relative background container, a progress text view
 * and three text views. The inflate methods create the row from its layout and pass it to bind.
 * bind resolves all eleven children by id in a fixed order and builds the holder only when every
 * one is found. Callers then reach each view through the public final fields, and getRoot returns
 * the FrameLayout for adding to a list or container.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CustomProgressTextView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class RowVoteItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivAddThumb;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivSelectCheck;

  @NonNull
  public final GlideImageView ivThumb;

  @NonNull
  public final AppCompatImageView ivThumbCancel;

  @NonNull
  public final LinearLayout linearEndLayout;

  @NonNull
  public final RelativeLayout relVoteItemBackground;

  @NonNull
  public final CustomProgressTextView tvProgress;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvVoteDesc;

  @NonNull
  public final TextView tvVoteText;

  private RowVoteItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivAddThumb, @NonNull AppCompatImageView ivCheck,
      @NonNull AppCompatImageView ivSelectCheck, @NonNull GlideImageView ivThumb,
      @NonNull AppCompatImageView ivThumbCancel, @NonNull LinearLayout linearEndLayout,
      @NonNull RelativeLayout relVoteItemBackground, @NonNull CustomProgressTextView tvProgress,
      @NonNull TextView tvText, @NonNull TextView tvVoteDesc, @NonNull TextView tvVoteText) {
    this.rootView = rootView;
    this.ivAddThumb = ivAddThumb;
    this.ivCheck = ivCheck;
    this.ivSelectCheck = ivSelectCheck;
    this.ivThumb = ivThumb;
    this.ivThumbCancel = ivThumbCancel;
    this.linearEndLayout = linearEndLayout;
    this.relVoteItemBackground = relVoteItemBackground;
    this.tvProgress = tvProgress;
    this.tvText = tvText;
    this.tvVoteDesc = tvVoteDesc;
    this.tvVoteText = tvVoteText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the row's root layout_ attributes are not turned into
    // params until someone adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind gets the row root. attachToParent true adds it
    // to the parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.row_vote_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVoteItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The eleven lookups run in declaration order from iv_add_thumb to tv_vote_text. The first
    // null ends the block, so the message names only that id even if later views are also missing.
    // For example, a row with no iv_check and no tv_text reports iv_check.
    missingId: {
      id = R.id.iv_add_thumb;
      AppCompatImageView ivAddThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivAddThumb == null) {
        break missingId;
      }

      id = R.id.iv_check;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_select_check;
      AppCompatImageView ivSelectCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectCheck == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      // The generic lookup infers its type from the assignment. A view with this id that is not a
      // GlideImageView raises ClassCastException here instead of going through the named-id path.
      GlideImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.iv_thumb_cancel;
      AppCompatImageView ivThumbCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbCancel == null) {
        break missingId;
      }

      id = R.id.linear_end_layout;
      LinearLayout linearEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearEndLayout == null) {
        break missingId;
      }

      id = R.id.rel_vote_item_background;
      // The lookup searches the whole subtree, not just direct children, so views nested inside
      // containers such as this background layout are found by id as well.
      RelativeLayout relVoteItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (relVoteItemBackground == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      // A view with this id must be a CustomProgressTextView. A plain TextView under the same id
      // would fail the typed assignment.
      CustomProgressTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_vote_desc;
      TextView tvVoteDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteDesc == null) {
        break missingId;
      }

      id = R.id.tv_vote_text;
      TextView tvVoteText = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteText == null) {
        break missingId;
      }

      // The constructor takes the views in the same order as the lookups. The root cast assumes a
      // FrameLayout.
      return new RowVoteItemBinding((FrameLayout) rootView, ivAddThumb, ivCheck, ivSelectCheck,
          ivThumb, ivThumbCancel, linearEndLayout, relVoteItemBackground, tvProgress, tvText,
          tvVoteDesc, tvVoteText);
    }
    // getResourceName gives the package:type/entry form of the failed id, so the exception names
    // the view rather than printing its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
