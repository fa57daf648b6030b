/*
 * Gives typed, direct access to the views of the viewholder_event_ask_memo_detail layout, so
 * callers need no repeated lookups. Either inflate overload builds the view tree from that layout
 * and passes its root to bind. bind finds thirty child views by id in a fixed order and hands them
 * to the private constructor, which only stores them. If any id is absent, bind throws instead of
 * returning a partial binding, so a returned instance has every field set. The field references
 * are final and never reassigned.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.ImageVerticalListView;
import com.ixverel.beautyplastic.view.custom.PostActionView;
import com.ixverel.beautyplastic.view.custom.PostInfoView;
import com.ixverel.beautyplastic.view.custom.ProfileView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.StarRatingView;

/**
 * Implementing ViewBinding lets generic code reach the inflated tree through getRoot without
 * knowing this concrete type.
 */
public final class ViewholderEventAskMemoDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the supplied root to LinearLayout,
   * so the layout's top-level element has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout additionalInfoBox;

  /**
   * The declared view classes here and below must match the classes used in the layout. bind
   * assigns each lookup result to a variable of this type, so a mismatch throws ClassCastException
   * during bind rather than yielding a wrongly typed field.
   */
  @NonNull
  public final AppCompatImageView blindPriceImage;

  @NonNull
  public final LinearLayout checkListBox;

  @NonNull
  public final LinearLayout discount;

  /**
   * Nothing in this class writes text or visibility, so discountPrice, discountRate and the other
   * text views show whatever the layout defines until a caller changes them.
   */
  @NonNull
  public final AppCompatTextView discountPrice;

  @NonNull
  public final AppCompatTextView discountRate;

  @NonNull
  public final LinearLayout doctorInfoBox;

  @NonNull
  public final RoundRectImageView doctorInfoImage;

  @NonNull
  public final AppCompatTextView doctorInfoSubText;

  @NonNull
  public final AppCompatTextView doctorInfoText;

  @NonNull
  public final LinearLayout eventInfoBox;

  @NonNull
  public final RoundRectImageView eventInfoImage;

  @NonNull
  public final AppCompatTextView eventInfoText;

  @NonNull
  public final MaterialCardView eventPriceBox;

  @NonNull
  public final AppCompatTextView eventPriceText;

  @NonNull
  public final LinearLayoutCompat eventPriceTitle;

  @NonNull
  public final LinearLayout hospitalInfoBox;

  @NonNull
  public final RoundRectImageView hospitalInfoImage;

  @NonNull
  public final AppCompatTextView hospitalInfoSubText;

  @NonNull
  public final AppCompatTextView hospitalInfoText;

  @NonNull
  public final AppCompatTextView originalPrice;

  @NonNull
  public final PostActionView postActionView;

  @NonNull
  public final PostInfoView postInfoView;

  /**
   * ratingText and the other custom views are only stored here; this class calls no method on any
   * of them.
   */
  @NonNull
  public final BadgeTextView ratingText;

  @NonNull
  public final AppCompatTextView realPriceText;

  /**
   * This class attaches no listener to the button, or to any other view.
   */
  @NonNull
  public final RoundRectButton requestShowEventAskMemoPriceButton;

  @NonNull
  public final StarRatingView starRatingView;

  @NonNull
  public final AppCompatTextView talkContentText;

  @NonNull
  public final ImageVerticalListView talkImagesVerticalListView;

  @NonNull
  public final ProfileView talkProfile;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Arguments are matched by position and eleven of them are AppCompatTextView, so swapping two in
   * the call from bind would still compile but wire fields to the wrong views. Keep this parameter
   * list and that call in the same order.
   */
  private ViewholderEventAskMemoDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout additionalInfoBox, @NonNull AppCompatImageView blindPriceImage,
      @NonNull LinearLayout checkListBox, @NonNull LinearLayout discount,
      @NonNull AppCompatTextView discountPrice, @NonNull AppCompatTextView discountRate,
      @NonNull LinearLayout doctorInfoBox, @NonNull RoundRectImageView doctorInfoImage,
      @NonNull AppCompatTextView doctorInfoSubText, @NonNull AppCompatTextView doctorInfoText,
      @NonNull LinearLayout eventInfoBox, @NonNull RoundRectImageView eventInfoImage,
      @NonNull AppCompatTextView eventInfoText, @NonNull MaterialCardView eventPriceBox,
      @NonNull AppCompatTextView eventPriceText, @NonNull LinearLayoutCompat eventPriceTitle,
      @NonNull LinearLayout hospitalInfoBox, @NonNull RoundRectImageView hospitalInfoImage,
      @NonNull AppCompatTextView hospitalInfoSubText, @NonNull AppCompatTextView hospitalInfoText,
      @NonNull AppCompatTextView originalPrice, @NonNull PostActionView postActionView,
      @NonNull PostInfoView postInfoView, @NonNull BadgeTextView ratingText,
      @NonNull AppCompatTextView realPriceText,
      @NonNull RoundRectButton requestShowEventAskMemoPriceButton,
      @NonNull StarRatingView starRatingView, @NonNull AppCompatTextView talkContentText,
      @NonNull ImageVerticalListView talkImagesVerticalListView, @NonNull ProfileView talkProfile) {
    this.rootView = rootView;
    this.additionalInfoBox = additionalInfoBox;
    this.blindPriceImage = blindPriceImage;
    this.checkListBox = checkListBox;
    this.discount = discount;
    this.discountPrice = discountPrice;
    this.discountRate = discountRate;
    this.doctorInfoBox = doctorInfoBox;
    this.doctorInfoImage = doctorInfoImage;
    this.doctorInfoSubText = doctorInfoSubText;
    this.doctorInfoText = doctorInfoText;
    this.eventInfoBox = eventInfoBox;
    this.eventInfoImage = eventInfoImage;
    this.eventInfoText = eventInfoText;
    this.eventPriceBox = eventPriceBox;
    this.eventPriceText = eventPriceText;
    this.eventPriceTitle = eventPriceTitle;
    this.hospitalInfoBox = hospitalInfoBox;
    this.hospitalInfoImage = hospitalInfoImage;
    this.hospitalInfoSubText = hospitalInfoSubText;
    this.hospitalInfoText = hospitalInfoText;
    this.originalPrice = originalPrice;
    this.postActionView = postActionView;
    this.postInfoView = postInfoView;
    this.ratingText = ratingText;
    this.realPriceText = realPriceText;
    this.requestShowEventAskMemoPriceButton = requestShowEventAskMemoPriceButton;
    this.starRatingView = starRatingView;
    this.talkContentText = talkContentText;
    this.talkImagesVerticalListView = talkImagesVerticalListView;
    this.talkProfile = talkProfile;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, which is the view to place in a
   * hierarchy. When it came from inflate with attachToParent true, it is already a child of that
   * parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so layout_
   * attributes on the root element of the XML are not applied. Use the three-argument overload
   * when the future parent is known.
   */
  @NonNull
  public static ViewholderEventAskMemoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires a non-null parent, because the root is then added to
   * it with addView. With false, parent only supplies layout params and may be null.
   */
  @NonNull
  public static ViewholderEventAskMemoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attachToRoot true it returns the
    // parent rather than the inflated root, and bind needs the layout's own root. Attaching is
    // done by hand just below.
    View root = inflater.inflate(R.layout.viewholder_event_ask_memo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in the order the fields are declared and stops at the first one
   * missing. For example, if the layout lacked discount_rate, the lookups for additional_info_box
   * through discount_price would succeed and id would hold R.id.discount_rate when the break runs.
   * The remaining twenty-four ids would not be searched, and the thrown message would name
   * discount_rate.
   */
  @NonNull
  public static ViewholderEventAskMemoDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The block ends with a return, so the statements after it run only when a break leaves the
    // block. Reaching the throw below therefore always means a lookup came back null.
    missingId: {
      id = R.id.additional_info_box;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // never rootView itself. It returns null when rootView is not a ViewGroup, and in that case
      // bind fails on this first id.
      LinearLayout additionalInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoBox == null) {
        break missingId;
      }

      id = R.id.blind_price_image;
      AppCompatImageView blindPriceImage = ViewBindings.findChildViewById(rootView, id);
      if (blindPriceImage == null) {
        break missingId;
      }

      id = R.id.check_list_box;
      LinearLayout checkListBox = ViewBindings.findChildViewById(rootView, id);
      if (checkListBox == null) {
        break missingId;
      }

      id = R.id.discount;
      LinearLayout discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discount_price;
      AppCompatTextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.discount_rate;
      AppCompatTextView discountRate = ViewBindings.findChildViewById(rootView, id);
      if (discountRate == null) {
        break missingId;
      }

      id = R.id.doctor_info_box;
      LinearLayout doctorInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (doctorInfoBox == null) {
        break missingId;
      }

      id = R.id.doctor_info_image;
      RoundRectImageView doctorInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (doctorInfoImage == null) {
        break missingId;
      }

      id = R.id.doctor_info_sub_text;
      AppCompatTextView doctorInfoSubText = ViewBindings.findChildViewById(rootView, id);
      if (doctorInfoSubText == null) {
        break missingId;
      }

      id = R.id.doctor_info_text;
      AppCompatTextView doctorInfoText = ViewBindings.findChildViewById(rootView, id);
      if (doctorInfoText == null) {
        break missingId;
      }

      id = R.id.event_info_box;
      LinearLayout eventInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoBox == null) {
        break missingId;
      }

      id = R.id.event_info_image;
      RoundRectImageView eventInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoImage == null) {
        break missingId;
      }

      id = R.id.event_info_text;
      AppCompatTextView eventInfoText = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoText == null) {
        break missingId;
      }

      id = R.id.event_price_box;
      MaterialCardView eventPriceBox = ViewBindings.findChildViewById(rootView, id);
      if (eventPriceBox == null) {
        break missingId;
      }

      id = R.id.event_price_text;
      AppCompatTextView eventPriceText = ViewBindings.findChildViewById(rootView, id);
      if (eventPriceText == null) {
        break missingId;
      }

      id = R.id.event_price_title;
      LinearLayoutCompat eventPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventPriceTitle == null) {
        break missingId;
      }

      id = R.id.hospital_info_box;
      LinearLayout hospitalInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfoBox == null) {
        break missingId;
      }

      id = R.id.hospital_info_image;
      RoundRectImageView hospitalInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfoImage == null) {
        break missingId;
      }

      id = R.id.hospital_info_sub_text;
      AppCompatTextView hospitalInfoSubText = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfoSubText == null) {
        break missingId;
      }

      id = R.id.hospital_info_text;
      AppCompatTextView hospitalInfoText = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfoText == null) {
        break missingId;
      }

      id = R.id.original_price;
      AppCompatTextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.post_action_view;
      PostActionView postActionView = ViewBindings.findChildViewById(rootView, id);
      if (postActionView == null) {
        break missingId;
      }

      id = R.id.post_info_view;
      PostInfoView postInfoView = ViewBindings.findChildViewById(rootView, id);
      if (postInfoView == null) {
        break missingId;
      }

      id = R.id.rating_text;
      BadgeTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.real_price_text;
      AppCompatTextView realPriceText = ViewBindings.findChildViewById(rootView, id);
      if (realPriceText == null) {
        break missingId;
      }

      id = R.id.request_show_event_ask_memo_price_button;
      RoundRectButton requestShowEventAskMemoPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (requestShowEventAskMemoPriceButton == null) {
        break missingId;
      }

      id = R.id.star_rating_view;
      StarRatingView starRatingView = ViewBindings.findChildViewById(rootView, id);
      if (starRatingView == null) {
        break missingId;
      }

      id = R.id.talk_content_text;
      AppCompatTextView talkContentText = ViewBindings.findChildViewById(rootView, id);
      if (talkContentText == null) {
        break missingId;
      }

      id = R.id.talk_images_vertical_list_view;
      ImageVerticalListView talkImagesVerticalListView = ViewBindings.findChildViewById(rootView, id);
      if (talkImagesVerticalListView == null) {
        break missingId;
      }

      id = R.id.talk_profile;
      ProfileView talkProfile = ViewBindings.findChildViewById(rootView, id);
      if (talkProfile == null) {
        break missingId;
      }

      // The cast runs only after all thirty lookups succeed. A root that has every child but is
      // not a LinearLayout throws ClassCastException here rather than the missing-view exception.
      return new ViewholderEventAskMemoDetailBinding((LinearLayout) rootView, additionalInfoBox,
          blindPriceImage, checkListBox, discount, discountPrice, discountRate, doctorInfoBox,
          doctorInfoImage, doctorInfoSubText, doctorInfoText, eventInfoBox, eventInfoImage,
          eventInfoText, eventPriceBox, eventPriceText, eventPriceTitle, hospitalInfoBox,
          hospitalInfoImage, hospitalInfoSubText, hospitalInfoText, originalPrice, postActionView,
          postInfoView, ratingText, realPriceText, requestShowEventAskMemoPriceButton,
          starRatingView, talkContentText, talkImagesVerticalListView, talkProfile);
    }
    // getResourceName turns the numeric id into the readable package:type/entry form, for example
    // ending in id/talk_profile when that view is absent, so the message names the view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout missing a required view fails at runtime on the
    // first bind, not at compile time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
