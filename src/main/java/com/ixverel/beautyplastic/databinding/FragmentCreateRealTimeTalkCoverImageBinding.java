/*
 * Binds the views of the fragment_create_real_time_talk_cover_image layout into one object with a
 * typed, non-null field per widget, so callers reach each one without their own lookups. Either
 * inflate overload builds the view tree and passes it to bind. Callers that already hold an
 * inflated view can call bind directly. bind looks up fifteen child ids in a fixed order and
 * builds the binding only when every one is found. A missing view stops the lookups at the first
 * gap and ends in an exception naming that id, so no partly filled binding is returned.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

/**
 * Holds the root and the fifteen widgets found under it. Every reference is final and is set once
 * by the private constructor, which only bind calls after checking that none is null.
 */
public final class FragmentCreateRealTimeTalkCoverImageBinding implements ViewBinding {
  /**
   * Private and typed as CoordinatorLayout because bind casts the inflated root to that class;
   * callers reach it through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialCardView changeImageButtonsContainer;

  @NonNull
  public final AppCompatTextView changeRandomDefaultImage;

  @NonNull
  public final CircleImageView channelCreatorProfile;

  @NonNull
  public final GlideImageView chatCoverImage;

  @NonNull
  public final AppCompatTextView chatDescription;

  @NonNull
  public final AppCompatTextView chatName;

  @NonNull
  public final RoundRectButton completeCreateGroupChat;

  @NonNull
  public final MaterialCardView membersContainer;

  @NonNull
  public final AppCompatTextView membersInfo;

  @NonNull
  public final MaterialCardView operatorContainer;

  @NonNull
  public final AppCompatTextView operatorName;

  @NonNull
  public final CircleImageView operatorProfile;

  @NonNull
  public final AppCompatTextView retrieveGalleryPhoto;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null before this runs.
   */
  private FragmentCreateRealTimeTalkCoverImageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialCardView changeImageButtonsContainer,
      @NonNull AppCompatTextView changeRandomDefaultImage,
      @NonNull CircleImageView channelCreatorProfile, @NonNull GlideImageView chatCoverImage,
      @NonNull AppCompatTextView chatDescription, @NonNull AppCompatTextView chatName,
      @NonNull RoundRectButton completeCreateGroupChat, @NonNull MaterialCardView membersContainer,
      @NonNull AppCompatTextView membersInfo, @NonNull MaterialCardView operatorContainer,
      @NonNull AppCompatTextView operatorName, @NonNull CircleImageView operatorProfile,
      @NonNull AppCompatTextView retrieveGalleryPhoto, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.changeImageButtonsContainer = changeImageButtonsContainer;
    this.changeRandomDefaultImage = changeRandomDefaultImage;
    this.channelCreatorProfile = channelCreatorProfile;
    this.chatCoverImage = chatCoverImage;
    this.chatDescription = chatDescription;
    this.chatName = chatName;
    this.completeCreateGroupChat = completeCreateGroupChat;
    this.membersContainer = membersContainer;
    this.membersInfo = membersInfo;
    this.operatorContainer = operatorContainer;
    this.operatorName = operatorName;
    this.operatorProfile = operatorProfile;
    this.retrieveGalleryPhoto = retrieveGalleryPhoto;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root given to the constructor, narrowed to CoordinatorLayout; every public field
   * sits somewhere beneath it.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so no parent supplies
   * layout params for the root.
   */
  @NonNull
  public static FragmentCreateRealTimeTalkCoverImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateRealTimeTalkCoverImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true, so inflate returns this layout's own
    // root rather than the parent. A given parent only supplies layout params here, and the
    // addView below does the attaching, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_create_real_time_talk_cover_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the root is already in parent before bind runs, so a missing
    // view throws after the attach.
    return bind(root);
  }

  /**
   * Checks each required id under rootView in the listed order, from appbar to toolbar, and
   * returns a binding holding all of them. For example, if the layout lacks chat_name, the first
   * six lookups succeed and the seventh breaks out with id set to R.id.chat_name. The ids after it
   * are never tried.
   */
  @NonNull
  public static FragmentCreateRealTimeTalkCoverImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets every failed lookup jump to the single error path below with one
    // break, instead of repeating the throw fifteen times.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.change_image_buttons_container;
      MaterialCardView changeImageButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (changeImageButtonsContainer == null) {
        break missingId;
      }

      id = R.id.change_random_default_image;
      AppCompatTextView changeRandomDefaultImage = ViewBindings.findChildViewById(rootView, id);
      if (changeRandomDefaultImage == null) {
        break missingId;
      }

      id = R.id.channel_creator_profile;
      CircleImageView channelCreatorProfile = ViewBindings.findChildViewById(rootView, id);
      if (channelCreatorProfile == null) {
        break missingId;
      }

      id = R.id.chat_cover_image;
      GlideImageView chatCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (chatCoverImage == null) {
        break missingId;
      }

      id = R.id.chat_description;
      AppCompatTextView chatDescription = ViewBindings.findChildViewById(rootView, id);
      if (chatDescription == null) {
        break missingId;
      }

      id = R.id.chat_name;
      AppCompatTextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.complete_create_group_chat;
      RoundRectButton completeCreateGroupChat = ViewBindings.findChildViewById(rootView, id);
      if (completeCreateGroupChat == null) {
        break missingId;
      }

      id = R.id.members_container;
      MaterialCardView membersContainer = ViewBindings.findChildViewById(rootView, id);
      if (membersContainer == null) {
        break missingId;
      }

      id = R.id.members_info;
      AppCompatTextView membersInfo = ViewBindings.findChildViewById(rootView, id);
      if (membersInfo == null) {
        break missingId;
      }

      id = R.id.operator_container;
      MaterialCardView operatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (operatorContainer == null) {
        break missingId;
      }

      id = R.id.operator_name;
      AppCompatTextView operatorName = ViewBindings.findChildViewById(rootView, id);
      if (operatorName == null) {
        break missingId;
      }

      id = R.id.operator_profile;
      CircleImageView operatorProfile = ViewBindings.findChildViewById(rootView, id);
      if (operatorProfile == null) {
        break missingId;
      }

      id = R.id.retrieve_gallery_photo;
      AppCompatTextView retrieveGalleryPhoto = ViewBindings.findChildViewById(rootView, id);
      if (retrieveGalleryPhoto == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The cast needs a
      // CoordinatorLayout root, so any other root class throws ClassCastException here.
      return new FragmentCreateRealTimeTalkCoverImageBinding((CoordinatorLayout) rootView, appbar,
          changeImageButtonsContainer, changeRandomDefaultImage, channelCreatorProfile,
          chatCoverImage, chatDescription, chatName, completeCreateGroupChat, membersContainer,
          membersInfo, operatorContainer, operatorName, operatorProfile, retrieveGalleryPhoto,
          toolbar);
    }
    // This line runs only after a break, so id holds the first missing view's id. getResourceName
    // gives the "package:id/name" form, for example "com.ixverel.beautyplastic:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind or inflate never receive a binding
    // with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
