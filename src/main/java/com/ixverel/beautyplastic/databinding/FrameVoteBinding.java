/*
 * Binds the frame_vote layout, a LinearLayout root holding a vote title in both editable and plain
 * text form, add and modify item containers, an item frame, a button row and action texts. inflate
 * creates the tree from the layout and gives its root to bind. bind looks up twelve children by ID
 * in declared order and builds the binding only when all are found. On the first missing child the
 * search stops and a NullPointerException names that child's resource, so callers never hold a
 * binding with unset fields.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class FrameVoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Editable title field; the layout also carries a separate TextView for the title, tvVoteTitle.
   */
  @NonNull
  public final EditText etVoteTitle;

  @NonNull
  public final AppCompatImageView ivPlusCircle;

  @NonNull
  public final LinearLayout linearButtonLayout;

  @NonNull
  public final LinearLayout linearVoteItemFrame;

  @NonNull
  public final RelativeLayout relAddVoteItem;

  @NonNull
  public final RelativeLayout relModiVoteItem;

  @NonNull
  public final TextView tvButton1;

  @NonNull
  public final TextView tvButton2;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEndVote;

  @NonNull
  public final TextView tvModify;

  @NonNull
  public final TextView tvVoteTitle;

  /**
   * Private and called only from bind, after every argument has passed its null check.
   */
  private FrameVoteBinding(@NonNull LinearLayout rootView, @NonNull EditText etVoteTitle,
      @NonNull AppCompatImageView ivPlusCircle, @NonNull LinearLayout linearButtonLayout,
      @NonNull LinearLayout linearVoteItemFrame, @NonNull RelativeLayout relAddVoteItem,
      @NonNull RelativeLayout relModiVoteItem, @NonNull TextView tvButton1,
      @NonNull TextView tvButton2, @NonNull TextView tvDelete, @NonNull TextView tvEndVote,
      @NonNull TextView tvModify, @NonNull TextView tvVoteTitle) {
    this.rootView = rootView;
    this.etVoteTitle = etVoteTitle;
    this.ivPlusCircle = ivPlusCircle;
    this.linearButtonLayout = linearButtonLayout;
    this.linearVoteItemFrame = linearVoteItemFrame;
    this.relAddVoteItem = relAddVoteItem;
    this.relModiVoteItem = relModiVoteItem;
    this.tvButton1 = tvButton1;
    this.tvButton2 = tvButton2;
    this.tvDelete = tvDelete;
    this.tvEndVote = tvEndVote;
    this.tvModify = tvModify;
    this.tvVoteTitle = tvVoteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameVoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for that parent without
    // adding the view, so addView below is the only place attaching happens. That call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.frame_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameVoteBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // The twelve lookups follow the field order: with et_vote_title and tv_vote_title both
      // missing, the message names et_vote_title, the first one checked.
      id = R.id.et_vote_title;
      EditText etVoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (etVoteTitle == null) {
        break missingId;
      }

      id = R.id.iv_plus_circle;
      AppCompatImageView ivPlusCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivPlusCircle == null) {
        break missingId;
      }

      id = R.id.linear_button_layout;
      LinearLayout linearButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearButtonLayout == null) {
        break missingId;
      }

      id = R.id.linear_vote_item_frame;
      LinearLayout linearVoteItemFrame = ViewBindings.findChildViewById(rootView, id);
      if (linearVoteItemFrame == null) {
        break missingId;
      }

      id = R.id.rel_add_vote_item;
      RelativeLayout relAddVoteItem = ViewBindings.findChildViewById(rootView, id);
      if (relAddVoteItem == null) {
        break missingId;
      }

      id = R.id.rel_modi_vote_item;
      RelativeLayout relModiVoteItem = ViewBindings.findChildViewById(rootView, id);
      if (relModiVoteItem == null) {
        break missingId;
      }

      // tvButton1 and tvButton2 share a type and differ only by ID, so swapping the IDs in the
      // layout would still bind without error.
      id = R.id.tv_button1;
      TextView tvButton1 = ViewBindings.findChildViewById(rootView, id);
      if (tvButton1 == null) {
        break missingId;
      }

      id = R.id.tv_button2;
      TextView tvButton2 = ViewBindings.findChildViewById(rootView, id);
      if (tvButton2 == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_end_vote;
      TextView tvEndVote = ViewBindings.findChildViewById(rootView, id);
      if (tvEndVote == null) {
        break missingId;
      }

      id = R.id.tv_modify;
      TextView tvModify = ViewBindings.findChildViewById(rootView, id);
      if (tvModify == null) {
        break missingId;
      }

      id = R.id.tv_vote_title;
      TextView tvVoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteTitle == null) {
        break missingId;
      }

      // The LinearLayout cast is applied only after all twelve children are found, so a wrong root
      // type raises ClassCastException rather than this method's exception.
      return new FrameVoteBinding((LinearLayout) rootView, etVoteTitle, ivPlusCircle,
          linearButtonLayout, linearVoteItemFrame, relAddVoteItem, relModiVoteItem, tvButton1,
          tvButton2, tvDelete, tvEndVote, tvModify, tvVoteTitle);
    }
    // getResourceName maps the int in id back to a name like package:id/tv_modify, giving a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
