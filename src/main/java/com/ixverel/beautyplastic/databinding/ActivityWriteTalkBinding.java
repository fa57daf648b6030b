/*
 * Holds typed references to the views of the activity_write_talk layout, so callers can reach them
 * without looking each one up again. Either inflate overload builds the layout and hands the new
 * root to bind. bind looks up each required child by id in a fixed order, wraps the vote frame in
 * its own FrameVoteBinding, and only then calls the private constructor. Because the constructor
 * is called only from bind, every public field of a returned instance is non-null. A missing view
 * ends binding with a NullPointerException that names that view's resource.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.TagListView;

public final class ActivityWriteTalkBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast to LinearLayout in bind; it stays private, so callers reach
   * it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addPhotoLayout;

  @NonNull
  public final LinearLayout addVoteLayout;

  @NonNull
  public final AppCompatTextView bannerQnaConsulting;

  @NonNull
  public final LinearLayout bottomButtons;

  @NonNull
  public final RoundRectButton completeButton;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final LinearLayout photoLayout;

  @NonNull
  public final LinearLayout qnaPresetBox;

  @NonNull
  public final RelativeLayout qnaPresetCategory;

  @NonNull
  public final TextView qnaPresetCategoryText;

  @NonNull
  public final RelativeLayout qnaPresetConcern;

  @NonNull
  public final TextView qnaPresetConcernText;

  @NonNull
  public final TagListView talkCategories;

  @NonNull
  public final LinearLayout talkCategoryBox;

  @NonNull
  public final AppCompatEditText textInput;

  @NonNull
  public final AppCompatEditText titleInput;

  /**
   * A binding object rather than a view: bind finds vote_frame_layout as a plain View and passes
   * it to FrameVoteBinding.bind to build this.
   */
  @NonNull
  public final FrameVoteBinding voteFrameLayout;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so it stores the
   * references without checking them again.
   */
  private ActivityWriteTalkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addPhotoLayout, @NonNull LinearLayout addVoteLayout,
      @NonNull AppCompatTextView bannerQnaConsulting, @NonNull LinearLayout bottomButtons,
      @NonNull RoundRectButton completeButton, @NonNull NavigationBarView navigationBar,
      @NonNull LinearLayout photoLayout, @NonNull LinearLayout qnaPresetBox,
      @NonNull RelativeLayout qnaPresetCategory, @NonNull TextView qnaPresetCategoryText,
      @NonNull RelativeLayout qnaPresetConcern, @NonNull TextView qnaPresetConcernText,
      @NonNull TagListView talkCategories, @NonNull LinearLayout talkCategoryBox,
      @NonNull AppCompatEditText textInput, @NonNull AppCompatEditText titleInput,
      @NonNull FrameVoteBinding voteFrameLayout) {
    this.rootView = rootView;
    this.addPhotoLayout = addPhotoLayout;
    this.addVoteLayout = addVoteLayout;
    this.bannerQnaConsulting = bannerQnaConsulting;
    this.bottomButtons = bottomButtons;
    this.completeButton = completeButton;
    this.navigationBar = navigationBar;
    this.photoLayout = photoLayout;
    this.qnaPresetBox = qnaPresetBox;
    this.qnaPresetCategory = qnaPresetCategory;
    this.qnaPresetCategoryText = qnaPresetCategoryText;
    this.qnaPresetConcern = qnaPresetConcern;
    this.qnaPresetConcernText = qnaPresetConcernText;
    this.talkCategories = talkCategories;
    this.talkCategoryBox = talkCategoryBox;
    this.textInput = textInput;
    this.titleInput = titleInput;
    this.voteFrameLayout = voteFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that bind received; every child field was found beneath it.
    return rootView;
  }

  @NonNull
  public static ActivityWriteTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent while leaving the add step to the lines below. When attachToParent is true, parent
    // must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_write_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a view is missing the exception comes after the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWriteTalkBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so the code after the block knows which view was absent. Example: if add_photo_layout and
    // add_vote_layout exist but banner_qna_consulting does not, id equals
    // R.id.banner_qna_consulting at the break, and later ids are never tried.
    missingId: {
      id = R.id.add_photo_layout;
      // The generic lookup result is assigned to the declared type, so a view of another class
      // under this id fails with ClassCastException rather than yielding null.
      LinearLayout addPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoLayout == null) {
        break missingId;
      }

      id = R.id.add_vote_layout;
      LinearLayout addVoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (addVoteLayout == null) {
        break missingId;
      }

      id = R.id.banner_qna_consulting;
      AppCompatTextView bannerQnaConsulting = ViewBindings.findChildViewById(rootView, id);
      if (bannerQnaConsulting == null) {
        break missingId;
      }

      id = R.id.bottom_buttons;
      LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.complete_button;
      RoundRectButton completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.photo_layout;
      LinearLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.qna_preset_box;
      LinearLayout qnaPresetBox = ViewBindings.findChildViewById(rootView, id);
      if (qnaPresetBox == null) {
        break missingId;
      }

      id = R.id.qna_preset_category;
      RelativeLayout qnaPresetCategory = ViewBindings.findChildViewById(rootView, id);
      if (qnaPresetCategory == null) {
        break missingId;
      }

      id = R.id.qna_preset_category_text;
      TextView qnaPresetCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (qnaPresetCategoryText == null) {
        break missingId;
      }

      id = R.id.qna_preset_concern;
      RelativeLayout qnaPresetConcern = ViewBindings.findChildViewById(rootView, id);
      if (qnaPresetConcern == null) {
        break missingId;
      }

      id = R.id.qna_preset_concern_text;
      TextView qnaPresetConcernText = ViewBindings.findChildViewById(rootView, id);
      if (qnaPresetConcernText == null) {
        break missingId;
      }

      id = R.id.talk_categories;
      TagListView talkCategories = ViewBindings.findChildViewById(rootView, id);
      if (talkCategories == null) {
        break missingId;
      }

      id = R.id.talk_category_box;
      LinearLayout talkCategoryBox = ViewBindings.findChildViewById(rootView, id);
      if (talkCategoryBox == null) {
        break missingId;
      }

      id = R.id.text_input;
      AppCompatEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.title_input;
      AppCompatEditText titleInput = ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.vote_frame_layout;
      // Kept as a plain View because only its binding is stored; any exception from
      // FrameVoteBinding.bind on the next line propagates out of this method.
      View voteFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (voteFrameLayout == null) {
        break missingId;
      }
      FrameVoteBinding binding_voteFrameLayout = FrameVoteBinding.bind(voteFrameLayout);

      // The cast requires the layout's top-level element to be a LinearLayout; any other root type
      // throws ClassCastException here, even though every child lookup succeeded.
      return new ActivityWriteTalkBinding((LinearLayout) rootView, addPhotoLayout, addVoteLayout,
          bannerQnaConsulting, bottomButtons, completeButton, navigationBar, photoLayout,
          qnaPresetBox, qnaPresetCategory, qnaPresetCategoryText, qnaPresetConcern,
          qnaPresetConcernText, talkCategories, talkCategoryBox, textInput, titleInput,
          binding_voteFrameLayout);
    }
    // Reached only through a break. getResourceName turns the absent id into its full
    // package:type/entry name, which the message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
