/*
 * Wraps the view hierarchy of layout_review_content, whose root is a ConstraintLayout, and gives
 * callers typed, final, non-null references to its named child views so they need no repeated
 * lookups. Both inflate overloads inflate that layout and pass its root to bind, and bind can also
 * be called on a hierarchy built elsewhere. bind resolves every ID in a fixed order and calls the
 * private constructor only after all of them are found, so no built instance holds a null view. If
 * an ID is absent, bind throws a NullPointerException that names that resource.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.ImageGridView;
import com.ixverel.beautyplastic.view.custom.PostInfoView;
import com.ixverel.beautyplastic.view.custom.ProfileView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.StarRatingView;

/**
 * Each view field is set once in the constructor and never reassigned, so an instance stays tied
 * to the hierarchy it was bound to; binding a different root needs a new instance.
 */
public final class LayoutReviewContentBinding implements ViewBinding {
  /**
   * This is the same view object that was passed to bind, cast to ConstraintLayout, and it is
   * exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView additionalInfoBox;

  @NonNull
  public final LinearLayout concernsBox;

  @NonNull
  public final LinearLayout discountA;

  @NonNull
  public final LinearLayout discountB;

  @NonNull
  public final AppCompatTextView discountPriceA;

  @NonNull
  public final AppCompatTextView discountPriceB;

  @NonNull
  public final AppCompatTextView discountRateA;

  @NonNull
  public final AppCompatTextView discountRateB;

  @NonNull
  public final LinearLayout doctorInfoBox;

  @NonNull
  public final CircleImageView doctorInfoImage;

  @NonNull
  public final AppCompatTextView doctorInfoSubText;

  @NonNull
  public final AppCompatTextView doctorInfoText;

  @NonNull
  public final LinearLayout eventInfoBoxA;

  @NonNull
  public final MaterialCardView eventInfoBoxB;

  @NonNull
  public final RoundRectImageView eventInfoImageA;

  @NonNull
  public final RoundRectImageView eventInfoImageB;

  @NonNull
  public final AppCompatTextView eventInfoTextA;

  @NonNull
  public final AppCompatTextView eventInfoTextB;

  @NonNull
  public final MaterialCardView guideChangeCategories;

  @NonNull
  public final RoundRectButton guideChangeCategoriesButton;

  @NonNull
  public final AppCompatTextView guideChangeCategoriesTitle;

  @NonNull
  public final RoundRectButton guideNotChangeCategoriesButton;

  @NonNull
  public final LinearLayout hospitalInfoBox;

  @NonNull
  public final CircleImageView hospitalInfoImage;

  @NonNull
  public final AppCompatTextView hospitalInfoSubText;

  @NonNull
  public final AppCompatTextView hospitalInfoText;

  @NonNull
  public final ImageGridView imageGrid;

  @NonNull
  public final AppCompatTextView moreText;

  @NonNull
  public final AppCompatTextView originalPriceA;

  @NonNull
  public final AppCompatTextView originalPriceB;

  @NonNull
  public final CardView reviewBlind;

  @NonNull
  public final AppCompatTextView reviewCategoryText;

  @NonNull
  public final AppCompatTextView reviewContentText;

  @NonNull
  public final PostInfoView reviewPostInfo;

  @NonNull
  public final ProfileView reviewProfile;

  @NonNull
  public final AppCompatTextView reviewSurgeryDateText;

  /**
   * Nothing in this class sets an adapter or a layout manager on this RecyclerView, so the caller
   * must attach both before it can show any items.
   */
  @NonNull
  public final RecyclerView rvConcerns;

  @NonNull
  public final StarRatingView starRatingView;

  @NonNull
  public final AppCompatTextView surgeryCostText;

  @NonNull
  public final AppCompatTextView surgeryDateText;

  @NonNull
  public final MaterialCardView surgeryInfoBox;

  @NonNull
  public final AppCompatTextView surgeryWayText;

  @NonNull
  public final AppCompatTextView textviewBlindMessage;

  /**
   * The constructor is private, so instances come only from bind, which does the null checks; it
   * stores its arguments unchecked. Many neighbouring parameters share the type AppCompatTextView,
   * so two swapped arguments here or in the call in bind would still compile but would bind the
   * wrong views to the fields.
   */
  private LayoutReviewContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView additionalInfoBox, @NonNull LinearLayout concernsBox,
      @NonNull LinearLayout discountA, @NonNull LinearLayout discountB,
      @NonNull AppCompatTextView discountPriceA, @NonNull AppCompatTextView discountPriceB,
      @NonNull AppCompatTextView discountRateA, @NonNull AppCompatTextView discountRateB,
      @NonNull LinearLayout doctorInfoBox, @NonNull CircleImageView doctorInfoImage,
      @NonNull AppCompatTextView doctorInfoSubText, @NonNull AppCompatTextView doctorInfoText,
      @NonNull LinearLayout eventInfoBoxA, @NonNull MaterialCardView eventInfoBoxB,
      @NonNull RoundRectImageView eventInfoImageA, @NonNull RoundRectImageView eventInfoImageB,
      @NonNull AppCompatTextView eventInfoTextA, @NonNull AppCompatTextView eventInfoTextB,
      @NonNull MaterialCardView guideChangeCategories,
      @NonNull RoundRectButton guideChangeCategoriesButton,
      @NonNull AppCompatTextView guideChangeCategoriesTitle,
      @NonNull RoundRectButton guideNotChangeCategoriesButton,
      @NonNull LinearLayout hospitalInfoBox, @NonNull CircleImageView hospitalInfoImage,
      @NonNull AppCompatTextView hospitalInfoSubText, @NonNull AppCompatTextView hospitalInfoText,
      @NonNull ImageGridView imageGrid, @NonNull AppCompatTextView moreText,
      @NonNull AppCompatTextView originalPriceA, @NonNull AppCompatTextView originalPriceB,
      @NonNull CardView reviewBlind, @NonNull AppCompatTextView reviewCategoryText,
      @NonNull AppCompatTextView reviewContentText, @NonNull PostInfoView reviewPostInfo,
      @NonNull ProfileView reviewProfile, @NonNull AppCompatTextView reviewSurgeryDateText,
      @NonNull RecyclerView rvConcerns, @NonNull StarRatingView starRatingView,
      @NonNull AppCompatTextView surgeryCostText, @NonNull AppCompatTextView surgeryDateText,
      @NonNull MaterialCardView surgeryInfoBox, @NonNull AppCompatTextView surgeryWayText,
      @NonNull AppCompatTextView textviewBlindMessage) {
    // Only references are stored, so each field points at the live view inside rootView's
    // hierarchy, and changes made through a field show in the displayed layout.
    this.rootView = rootView;
    this.additionalInfoBox = additionalInfoBox;
    this.concernsBox = concernsBox;
    this.discountA = discountA;
    this.discountB = discountB;
    this.discountPriceA = discountPriceA;
    this.discountPriceB = discountPriceB;
    this.discountRateA = discountRateA;
    this.discountRateB = discountRateB;
    this.doctorInfoBox = doctorInfoBox;
    this.doctorInfoImage = doctorInfoImage;
    this.doctorInfoSubText = doctorInfoSubText;
    this.doctorInfoText = doctorInfoText;
    this.eventInfoBoxA = eventInfoBoxA;
    this.eventInfoBoxB = eventInfoBoxB;
    this.eventInfoImageA = eventInfoImageA;
    this.eventInfoImageB = eventInfoImageB;
    this.eventInfoTextA = eventInfoTextA;
    this.eventInfoTextB = eventInfoTextB;
    this.guideChangeCategories = guideChangeCategories;
    this.guideChangeCategoriesButton = guideChangeCategoriesButton;
    this.guideChangeCategoriesTitle = guideChangeCategoriesTitle;
    this.guideNotChangeCategoriesButton = guideNotChangeCategoriesButton;
    this.hospitalInfoBox = hospitalInfoBox;
    this.hospitalInfoImage = hospitalInfoImage;
    this.hospitalInfoSubText = hospitalInfoSubText;
    this.hospitalInfoText = hospitalInfoText;
    this.imageGrid = imageGrid;
    this.moreText = moreText;
    this.originalPriceA = originalPriceA;
    this.originalPriceB = originalPriceB;
    this.reviewBlind = reviewBlind;
    this.reviewCategoryText = reviewCategoryText;
    this.reviewContentText = reviewContentText;
    this.reviewPostInfo = reviewPostInfo;
    this.reviewProfile = reviewProfile;
    this.reviewSurgeryDateText = reviewSurgeryDateText;
    this.rvConcerns = rvConcerns;
    this.starRatingView = starRatingView;
    this.surgeryCostText = surgeryCostText;
    this.surgeryDateText = surgeryDateText;
    this.surgeryInfoBox = surgeryInfoBox;
    this.surgeryWayText = surgeryWayText;
    this.textviewBlindMessage = textviewBlindMessage;
  }

  /**
   * The ConstraintLayout return type narrows the View that ViewBinding declares, so callers can
   * use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no LayoutParams from a
   * container, and the caller must attach the returned root itself.
   */
  @NonNull
  public static LayoutReviewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReviewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only lets the inflater build LayoutParams of the parent's type from the root's
    // layout_* attributes, because attachToRoot is false.
    View root = inflater.inflate(R.layout.layout_review_content, parent, false);
    // Attaching is done here with addView and not by the inflater, because an inflater that
    // attaches returns the parent, while bind needs the layout root. When attachToParent is true,
    // parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception propagates with root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any root that is a ConstraintLayout holding every ID looked up below, including one
   * inflated outside this class.
   */
  @NonNull
  public static LayoutReviewContentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID kept in id.
    int id;
    missingId: {
      // Lookups run in the order written, so when several views are missing only the earliest in
      // this sequence is reported; for example, with both image_grid and more_text absent, the
      // message names image_grid.
      id = R.id.additional_info_box;
      // findChildViewById has a generic return type, so the cast to MaterialCardView happens at
      // this assignment. A view that has this ID but a different class throws ClassCastException
      // here and is not reported as missing.
      MaterialCardView additionalInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoBox == null) {
        break missingId;
      }

      id = R.id.concerns_box;
      LinearLayout concernsBox = ViewBindings.findChildViewById(rootView, id);
      if (concernsBox == null) {
        break missingId;
      }

      id = R.id.discount_a;
      LinearLayout discountA = ViewBindings.findChildViewById(rootView, id);
      if (discountA == null) {
        break missingId;
      }

      id = R.id.discount_b;
      LinearLayout discountB = ViewBindings.findChildViewById(rootView, id);
      if (discountB == null) {
        break missingId;
      }

      id = R.id.discount_price_a;
      AppCompatTextView discountPriceA = ViewBindings.findChildViewById(rootView, id);
      if (discountPriceA == null) {
        break missingId;
      }

      id = R.id.discount_price_b;
      AppCompatTextView discountPriceB = ViewBindings.findChildViewById(rootView, id);
      if (discountPriceB == null) {
        break missingId;
      }

      id = R.id.discount_rate_a;
      AppCompatTextView discountRateA = ViewBindings.findChildViewById(rootView, id);
      if (discountRateA == null) {
        break missingId;
      }

      id = R.id.discount_rate_b;
      AppCompatTextView discountRateB = ViewBindings.findChildViewById(rootView, id);
      if (discountRateB == null) {
        break missingId;
      }

      id = R.id.doctor_info_box;
      LinearLayout doctorInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (doctorInfoBox == null) {
        break missingId;
      }

      id = R.id.doctor_info_image;
      CircleImageView doctorInfoImage = ViewBindings.findChildViewById(rootView, id);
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

      // This box is resolved as a LinearLayout, while the B box at the next step is a
      // MaterialCardView, so code that handles both alike must treat them as ViewGroup.
      id = R.id.event_info_box_a;
      LinearLayout eventInfoBoxA = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoBoxA == null) {
        break missingId;
      }

      id = R.id.event_info_box_b;
      MaterialCardView eventInfoBoxB = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoBoxB == null) {
        break missingId;
      }

      id = R.id.event_info_image_a;
      RoundRectImageView eventInfoImageA = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoImageA == null) {
        break missingId;
      }

      id = R.id.event_info_image_b;
      RoundRectImageView eventInfoImageB = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoImageB == null) {
        break missingId;
      }

      id = R.id.event_info_text_a;
      AppCompatTextView eventInfoTextA = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoTextA == null) {
        break missingId;
      }

      id = R.id.event_info_text_b;
      AppCompatTextView eventInfoTextB = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoTextB == null) {
        break missingId;
      }

      id = R.id.guide_change_categories;
      MaterialCardView guideChangeCategories = ViewBindings.findChildViewById(rootView, id);
      if (guideChangeCategories == null) {
        break missingId;
      }

      id = R.id.guide_change_categories_button;
      RoundRectButton guideChangeCategoriesButton = ViewBindings.findChildViewById(rootView, id);
      if (guideChangeCategoriesButton == null) {
        break missingId;
      }

      id = R.id.guide_change_categories_title;
      AppCompatTextView guideChangeCategoriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideChangeCategoriesTitle == null) {
        break missingId;
      }

      id = R.id.guide_not_change_categories_button;
      RoundRectButton guideNotChangeCategoriesButton = ViewBindings.findChildViewById(rootView, id);
      if (guideNotChangeCategoriesButton == null) {
        break missingId;
      }

      id = R.id.hospital_info_box;
      LinearLayout hospitalInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfoBox == null) {
        break missingId;
      }

      id = R.id.hospital_info_image;
      CircleImageView hospitalInfoImage = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.image_grid;
      ImageGridView imageGrid = ViewBindings.findChildViewById(rootView, id);
      if (imageGrid == null) {
        break missingId;
      }

      id = R.id.more_text;
      AppCompatTextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.original_price_a;
      AppCompatTextView originalPriceA = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceA == null) {
        break missingId;
      }

      id = R.id.original_price_b;
      AppCompatTextView originalPriceB = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceB == null) {
        break missingId;
      }

      id = R.id.review_blind;
      CardView reviewBlind = ViewBindings.findChildViewById(rootView, id);
      if (reviewBlind == null) {
        break missingId;
      }

      id = R.id.review_category_text;
      AppCompatTextView reviewCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (reviewCategoryText == null) {
        break missingId;
      }

      id = R.id.review_content_text;
      AppCompatTextView reviewContentText = ViewBindings.findChildViewById(rootView, id);
      if (reviewContentText == null) {
        break missingId;
      }

      id = R.id.review_post_info;
      PostInfoView reviewPostInfo = ViewBindings.findChildViewById(rootView, id);
      if (reviewPostInfo == null) {
        break missingId;
      }

      id = R.id.review_profile;
      ProfileView reviewProfile = ViewBindings.findChildViewById(rootView, id);
      if (reviewProfile == null) {
        break missingId;
      }

      id = R.id.review_surgery_date_text;
      AppCompatTextView reviewSurgeryDateText = ViewBindings.findChildViewById(rootView, id);
      if (reviewSurgeryDateText == null) {
        break missingId;
      }

      // This resource name is written in camel case, unlike the snake_case IDs around it, and the
      // R.id reference must match it exactly, or the view will not be found.
      id = R.id.rvConcerns;
      RecyclerView rvConcerns = ViewBindings.findChildViewById(rootView, id);
      if (rvConcerns == null) {
        break missingId;
      }

      id = R.id.star_rating_view;
      StarRatingView starRatingView = ViewBindings.findChildViewById(rootView, id);
      if (starRatingView == null) {
        break missingId;
      }

      id = R.id.surgery_cost_text;
      AppCompatTextView surgeryCostText = ViewBindings.findChildViewById(rootView, id);
      if (surgeryCostText == null) {
        break missingId;
      }

      id = R.id.surgery_date_text;
      AppCompatTextView surgeryDateText = ViewBindings.findChildViewById(rootView, id);
      if (surgeryDateText == null) {
        break missingId;
      }

      id = R.id.surgery_info_box;
      MaterialCardView surgeryInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (surgeryInfoBox == null) {
        break missingId;
      }

      id = R.id.surgery_way_text;
      AppCompatTextView surgeryWayText = ViewBindings.findChildViewById(rootView, id);
      if (surgeryWayText == null) {
        break missingId;
      }

      // This is the last check, so passing it means every earlier lookup succeeded, and the
      // constructor call below receives only non-null locals.
      id = R.id.textview_blind_message;
      AppCompatTextView textviewBlindMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewBlindMessage == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. A root of another type that still holds
      // every ID gets through all the lookups and then fails here with ClassCastException.
      return new LayoutReviewContentBinding((ConstraintLayout) rootView, additionalInfoBox,
          concernsBox, discountA, discountB, discountPriceA, discountPriceB, discountRateA,
          discountRateB, doctorInfoBox, doctorInfoImage, doctorInfoSubText, doctorInfoText,
          eventInfoBoxA, eventInfoBoxB, eventInfoImageA, eventInfoImageB, eventInfoTextA,
          eventInfoTextB, guideChangeCategories, guideChangeCategoriesButton,
          guideChangeCategoriesTitle, guideNotChangeCategoriesButton, hospitalInfoBox,
          hospitalInfoImage, hospitalInfoSubText, hospitalInfoText, imageGrid, moreText,
          originalPriceA, originalPriceB, reviewBlind, reviewCategoryText, reviewContentText,
          reviewPostInfo, reviewProfile, reviewSurgeryDateText, rvConcerns, starRatingView,
          surgeryCostText, surgeryDateText, surgeryInfoBox, surgeryWayText, textviewBlindMessage);
    }
    // This point is reached only through a break. getResourceName turns the int ID into its full
    // name, for example com.ixverel.beautyplastic:id/more_text when more_text was the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind, and of both inflate
    // overloads, never need to null-check the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
