/*
 * Holds typed references to the views of the fragment_prepayment_event_write_review layout, whose
 * root must be a ScrollView. Callers either call inflate, which builds the view tree from that
 * layout and passes it to bind, or call bind directly on a tree that is already inflated. bind
 * looks up each listed child id in a fixed order, stops at the first one that is absent and throws
 * with that id's resource name, and otherwise hands all found views to the private constructor.
 * Once built, the object exposes only final fields and getRoot, so it reflects the tree as it was
 * at bind time and holds no other state.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RatingBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextInput;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

/**
 * Every public field is final and non-null once construction succeeds, because bind is the only
 * caller of the private constructor and it never calls it while a lookup came back null. Each
 * lookup is independent, so nothing here checks how the views are nested, for example whether
 * afterPhoto actually sits inside comparisonPhotos. Inflating again produces a new instance with
 * new view references; an old instance keeps pointing at the old tree.
 */
public final class FragmentPrepaymentEventWriteReviewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind stores the same object here and in
   * rootScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final GlideImageView afterPhoto;

  @NonNull
  public final AppCompatTextView afterText;

  @NonNull
  public final GlideImageView beforePhoto;

  @NonNull
  public final AppCompatTextView beforeText;

  @NonNull
  public final RoundRectButton buttonCancelSubmitOpinionOfTreatment;

  @NonNull
  public final RoundRectButton buttonDoModifyOpinionOfTreatment;

  @NonNull
  public final RoundRectButton buttonSubmitOpinionOfTreatment;

  /**
   * Bound as the card container only; afterPhoto, beforePhoto and their texts are separate fields
   * found by their own ids, not through this card.
   */
  @NonNull
  public final MaterialCardView comparisonPhotos;

  @NonNull
  public final RoundRectImageView deleteComparisonPhotos;

  @NonNull
  public final RoundRectImageView deleteOpinionOfTreatment;

  @NonNull
  public final AppCompatTextView errorInputSearchDoctorOfTreatment;

  @NonNull
  public final RoundRectButton fetchComparisonPhotoButton;

  @NonNull
  public final ChipGroup groupAge;

  @NonNull
  public final ChipGroup groupGender;

  /**
   * A ConstraintLayout Group rather than a ChipGroup like groupAge and groupGender; bind looks it
   * up by id like any other view and stores the helper object itself.
   */
  @NonNull
  public final Group groupSkinTroubleType;

  @NonNull
  public final Group groupSkinType;

  @NonNull
  public final RoundRectTextInput inputOpinionOfTreatment;

  @NonNull
  public final AppCompatTextView inputOpinionOfTreatmentTextCount;

  @NonNull
  public final RoundRectTextInput inputSearchDoctorOfTreatment;

  /**
   * Only the RecyclerView itself is bound; nothing in this object sets its adapter or layout
   * manager, so that is left to whoever uses the binding.
   */
  @NonNull
  public final RecyclerView pickerSearchDoctors;

  @NonNull
  public final MaterialCardView pickerSearchDoctorsView;

  /**
   * Stored as the container; children added to it at runtime are not tracked by this object and
   * must be reached through the container.
   */
  @NonNull
  public final LinearLayoutCompat prepaymentEventReviewEvaluatesBrief;

  @NonNull
  public final MaterialCardView prepaymentEventReviewEvaluatesBriefView;

  @NonNull
  public final RatingBarView prepaymentEventReviewScore;

  @NonNull
  public final LinearLayoutCompat prepaymentEventReviewVotes;

  @NonNull
  public final MaterialCardView prepaymentEventReviewVotesContainer;

  @NonNull
  public final AppCompatTextView ratingTitle;

  @NonNull
  public final AppCompatTextView rewardReviewImage;

  @NonNull
  public final AppCompatTextView rewardReviewText;

  /**
   * Declared as plain View, so bind accepts any view class with this id and only View methods are
   * available without a cast.
   */
  @NonNull
  public final View rewardReviewTopLine;

  /**
   * Same instance as rootView: bind casts the passed root instead of searching for a child, so
   * this field never refers to a nested ScrollView.
   */
  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final RoundRectTextView selectedSearchDoctorOfTreatment;

  @NonNull
  public final RoundRectButton showVotesView;

  @NonNull
  public final MaterialCardView skinInformationContainer;

  @NonNull
  public final AppCompatTextView subtitleSkinInformation;

  @NonNull
  public final AppCompatTextView subtitleUserInformation;

  @NonNull
  public final ChipGroup tagsSkinTroubleType;

  @NonNull
  public final ChipGroup tagsSkinType;

  @NonNull
  public final AppCompatTextView titleAge;

  @NonNull
  public final AppCompatTextView titleFetchComparisonPhoto;

  @NonNull
  public final AppCompatTextView titleGender;

  @NonNull
  public final AppCompatTextView titleSelectMyDoctorOfTreatment;

  @NonNull
  public final AppCompatTextView titleSkinInformation;

  @NonNull
  public final AppCompatTextView titleSkinTroubleType;

  @NonNull
  public final AppCompatTextView titleSkinType;

  @NonNull
  public final ConstraintLayout titleUserInformation;

  @NonNull
  public final AppCompatImageView titleUserInformationArrow;

  @NonNull
  public final AppCompatTextView titleUserInformationCheckedList;

  @NonNull
  public final AppCompatTextView titleUserInformationText;

  @NonNull
  public final AppCompatTextView titleWriteOpinionOfTreatment;

  @NonNull
  public final Group userCollapseView;

  @NonNull
  public final MaterialCardView userInfoContainer;

  private FragmentPrepaymentEventWriteReviewBinding(@NonNull ScrollView rootView,
      @NonNull GlideImageView afterPhoto, @NonNull AppCompatTextView afterText,
      @NonNull GlideImageView beforePhoto, @NonNull AppCompatTextView beforeText,
      @NonNull RoundRectButton buttonCancelSubmitOpinionOfTreatment,
      @NonNull RoundRectButton buttonDoModifyOpinionOfTreatment,
      @NonNull RoundRectButton buttonSubmitOpinionOfTreatment,
      @NonNull MaterialCardView comparisonPhotos, @NonNull RoundRectImageView deleteComparisonPhotos,
      @NonNull RoundRectImageView deleteOpinionOfTreatment,
      @NonNull AppCompatTextView errorInputSearchDoctorOfTreatment,
      @NonNull RoundRectButton fetchComparisonPhotoButton, @NonNull ChipGroup groupAge,
      @NonNull ChipGroup groupGender, @NonNull Group groupSkinTroubleType,
      @NonNull Group groupSkinType, @NonNull RoundRectTextInput inputOpinionOfTreatment,
      @NonNull AppCompatTextView inputOpinionOfTreatmentTextCount,
      @NonNull RoundRectTextInput inputSearchDoctorOfTreatment,
      @NonNull RecyclerView pickerSearchDoctors, @NonNull MaterialCardView pickerSearchDoctorsView,
      @NonNull LinearLayoutCompat prepaymentEventReviewEvaluatesBrief,
      @NonNull MaterialCardView prepaymentEventReviewEvaluatesBriefView,
      @NonNull RatingBarView prepaymentEventReviewScore,
      @NonNull LinearLayoutCompat prepaymentEventReviewVotes,
      @NonNull MaterialCardView prepaymentEventReviewVotesContainer,
      @NonNull AppCompatTextView ratingTitle, @NonNull AppCompatTextView rewardReviewImage,
      @NonNull AppCompatTextView rewardReviewText, @NonNull View rewardReviewTopLine,
      @NonNull ScrollView rootScrollView,
      @NonNull RoundRectTextView selectedSearchDoctorOfTreatment,
      @NonNull RoundRectButton showVotesView, @NonNull MaterialCardView skinInformationContainer,
      @NonNull AppCompatTextView subtitleSkinInformation,
      @NonNull AppCompatTextView subtitleUserInformation, @NonNull ChipGroup tagsSkinTroubleType,
      @NonNull ChipGroup tagsSkinType, @NonNull AppCompatTextView titleAge,
      @NonNull AppCompatTextView titleFetchComparisonPhoto,
      @NonNull AppCompatTextView titleGender,
      @NonNull AppCompatTextView titleSelectMyDoctorOfTreatment,
      @NonNull AppCompatTextView titleSkinInformation,
      @NonNull AppCompatTextView titleSkinTroubleType, @NonNull AppCompatTextView titleSkinType,
      @NonNull ConstraintLayout titleUserInformation,
      @NonNull AppCompatImageView titleUserInformationArrow,
      @NonNull AppCompatTextView titleUserInformationCheckedList,
      @NonNull AppCompatTextView titleUserInformationText,
      @NonNull AppCompatTextView titleWriteOpinionOfTreatment, @NonNull Group userCollapseView,
      @NonNull MaterialCardView userInfoContainer) {
    this.rootView = rootView;
    this.afterPhoto = afterPhoto;
    this.afterText = afterText;
    this.beforePhoto = beforePhoto;
    this.beforeText = beforeText;
    this.buttonCancelSubmitOpinionOfTreatment = buttonCancelSubmitOpinionOfTreatment;
    this.buttonDoModifyOpinionOfTreatment = buttonDoModifyOpinionOfTreatment;
    this.buttonSubmitOpinionOfTreatment = buttonSubmitOpinionOfTreatment;
    this.comparisonPhotos = comparisonPhotos;
    this.deleteComparisonPhotos = deleteComparisonPhotos;
    this.deleteOpinionOfTreatment = deleteOpinionOfTreatment;
    this.errorInputSearchDoctorOfTreatment = errorInputSearchDoctorOfTreatment;
    this.fetchComparisonPhotoButton = fetchComparisonPhotoButton;
    this.groupAge = groupAge;
    this.groupGender = groupGender;
    this.groupSkinTroubleType = groupSkinTroubleType;
    this.groupSkinType = groupSkinType;
    this.inputOpinionOfTreatment = inputOpinionOfTreatment;
    this.inputOpinionOfTreatmentTextCount = inputOpinionOfTreatmentTextCount;
    this.inputSearchDoctorOfTreatment = inputSearchDoctorOfTreatment;
    this.pickerSearchDoctors = pickerSearchDoctors;
    this.pickerSearchDoctorsView = pickerSearchDoctorsView;
    this.prepaymentEventReviewEvaluatesBrief = prepaymentEventReviewEvaluatesBrief;
    this.prepaymentEventReviewEvaluatesBriefView = prepaymentEventReviewEvaluatesBriefView;
    this.prepaymentEventReviewScore = prepaymentEventReviewScore;
    this.prepaymentEventReviewVotes = prepaymentEventReviewVotes;
    this.prepaymentEventReviewVotesContainer = prepaymentEventReviewVotesContainer;
    this.ratingTitle = ratingTitle;
    this.rewardReviewImage = rewardReviewImage;
    this.rewardReviewText = rewardReviewText;
    this.rewardReviewTopLine = rewardReviewTopLine;
    this.rootScrollView = rootScrollView;
    this.selectedSearchDoctorOfTreatment = selectedSearchDoctorOfTreatment;
    this.showVotesView = showVotesView;
    this.skinInformationContainer = skinInformationContainer;
    this.subtitleSkinInformation = subtitleSkinInformation;
    this.subtitleUserInformation = subtitleUserInformation;
    this.tagsSkinTroubleType = tagsSkinTroubleType;
    this.tagsSkinType = tagsSkinType;
    this.titleAge = titleAge;
    this.titleFetchComparisonPhoto = titleFetchComparisonPhoto;
    this.titleGender = titleGender;
    this.titleSelectMyDoctorOfTreatment = titleSelectMyDoctorOfTreatment;
    this.titleSkinInformation = titleSkinInformation;
    this.titleSkinTroubleType = titleSkinTroubleType;
    this.titleSkinType = titleSkinType;
    this.titleUserInformation = titleUserInformation;
    this.titleUserInformationArrow = titleUserInformationArrow;
    this.titleUserInformationCheckedList = titleUserInformationCheckedList;
    this.titleUserInformationText = titleUserInformationText;
    this.titleWriteOpinionOfTreatment = titleWriteOpinionOfTreatment;
    this.userCollapseView = userCollapseView;
    this.userInfoContainer = userInfoContainer;
  }

  /**
   * Overrides the ViewBinding method with the narrower ScrollView return type, so callers get the
   * concrete root type without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent layout params from
   * inflation and the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentPrepaymentEventWriteReviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static FragmentPrepaymentEventWriteReviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment so that the inflater returns the layout's own root rather
    // than parent; when a parent is given, it still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.fragment_prepayment_event_write_review, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's ScrollView, which bind
    // needs; had the inflater attached it, the returned view would have been parent and the cast
    // in bind would fail.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required view is missing, the exception comes
    // only after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the layout's ids, such as a tree inflated elsewhere, but
   * rootView must itself be a ScrollView or the casts below throw ClassCastException. Lookups run
   * in field-name order and the first absent id ends the search, so if both after_photo and
   * title_age are missing, only after_photo is reported.
   */
  @NonNull
  public static FragmentPrepaymentEventWriteReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Every break jumps straight past the return to the error path below the block. The block
    // cannot end normally, because it finishes with a return, so the code after it runs only when
    // a lookup failed.
    missingId: {
      id = R.id.after_photo;
      // findChildViewById searches below rootView and returns null when nothing has the id. If a
      // view with the id exists but has a different class, the assignment to the typed local
      // throws ClassCastException before the null check is reached.
      GlideImageView afterPhoto = ViewBindings.findChildViewById(rootView, id);
      if (afterPhoto == null) {
        break missingId;
      }

      id = R.id.after_text;
      AppCompatTextView afterText = ViewBindings.findChildViewById(rootView, id);
      if (afterText == null) {
        break missingId;
      }

      id = R.id.before_photo;
      GlideImageView beforePhoto = ViewBindings.findChildViewById(rootView, id);
      if (beforePhoto == null) {
        break missingId;
      }

      id = R.id.before_text;
      AppCompatTextView beforeText = ViewBindings.findChildViewById(rootView, id);
      if (beforeText == null) {
        break missingId;
      }

      id = R.id.button_cancel_submit_opinion_of_treatment;
      RoundRectButton buttonCancelSubmitOpinionOfTreatment = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelSubmitOpinionOfTreatment == null) {
        break missingId;
      }

      id = R.id.button_do_modify_opinion_of_treatment;
      RoundRectButton buttonDoModifyOpinionOfTreatment = ViewBindings.findChildViewById(rootView, id);
      if (buttonDoModifyOpinionOfTreatment == null) {
        break missingId;
      }

      id = R.id.button_submit_opinion_of_treatment;
      RoundRectButton buttonSubmitOpinionOfTreatment = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmitOpinionOfTreatment == null) {
        break missingId;
      }

      id = R.id.comparison_photos;
      MaterialCardView comparisonPhotos = ViewBindings.findChildViewById(rootView, id);
      if (comparisonPhotos == null) {
        break missingId;
      }

      id = R.id.delete_comparison_photos;
      RoundRectImageView deleteComparisonPhotos = ViewBindings.findChildViewById(rootView, id);
      if (deleteComparisonPhotos == null) {
        break missingId;
      }

      id = R.id.delete_opinion_of_treatment;
      RoundRectImageView deleteOpinionOfTreatment = ViewBindings.findChildViewById(rootView, id);
      if (deleteOpinionOfTreatment == null) {
        break missingId;
      }

      id = R.id.error_input_search_doctor_of_treatment;
      AppCompatTextView errorInputSearchDoctorOfTreatment = ViewBindings.findChildViewById(rootView, id);
      if (errorInputSearchDoctorOfTreatment == null) {
        break missingId;
      }

      id = R.id.fetch_comparison_photo_button;
      RoundRectButton fetchComparisonPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (fetchComparisonPhotoButton == null) {
        break missingId;
      }

      id = R.id.group_age;
      ChipGroup groupAge = ViewBindings.findChildViewById(rootView, id);
      if (groupAge == null) {
        break missingId;
      }

      id = R.id.group_gender;
      ChipGroup groupGender = ViewBindings.findChildViewById(rootView, id);
      if (groupGender == null) {
        break missingId;
      }

      id = R.id.group_skin_trouble_type;
      Group groupSkinTroubleType = ViewBindings.findChildViewById(rootView, id);
      if (groupSkinTroubleType == null) {
        break missingId;
      }

      id = R.id.group_skin_type;
      Group groupSkinType = ViewBindings.findChildViewById(rootView, id);
      if (groupSkinType == null) {
        break missingId;
      }

      id = R.id.input_opinion_of_treatment;
      RoundRectTextInput inputOpinionOfTreatment = ViewBindings.findChildViewById(rootView, id);
      if (inputOpinionOfTreatment == null) {
        break missingId;
      }

      id = R.id.input_opinion_of_treatment_text_count;
      AppCompatTextView inputOpinionOfTreatmentTextCount = ViewBindings.findChildViewById(rootView, id);
      if (inputOpinionOfTreatmentTextCount == null) {
        break missingId;
      }

      id = R.id.input_search_doctor_of_treatment;
      RoundRectTextInput inputSearchDoctorOfTreatment = ViewBindings.findChildViewById(rootView, id);
      if (inputSearchDoctorOfTreatment == null) {
        break missingId;
      }

      id = R.id.picker_search_doctors;
      RecyclerView pickerSearchDoctors = ViewBindings.findChildViewById(rootView, id);
      if (pickerSearchDoctors == null) {
        break missingId;
      }

      id = R.id.picker_search_doctors_view;
      MaterialCardView pickerSearchDoctorsView = ViewBindings.findChildViewById(rootView, id);
      if (pickerSearchDoctorsView == null) {
        break missingId;
      }

      id = R.id.prepayment_event_review_evaluates_brief;
      LinearLayoutCompat prepaymentEventReviewEvaluatesBrief = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventReviewEvaluatesBrief == null) {
        break missingId;
      }

      id = R.id.prepayment_event_review_evaluates_brief_view;
      MaterialCardView prepaymentEventReviewEvaluatesBriefView = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventReviewEvaluatesBriefView == null) {
        break missingId;
      }

      id = R.id.prepayment_event_review_score;
      RatingBarView prepaymentEventReviewScore = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventReviewScore == null) {
        break missingId;
      }

      id = R.id.prepayment_event_review_votes;
      LinearLayoutCompat prepaymentEventReviewVotes = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventReviewVotes == null) {
        break missingId;
      }

      id = R.id.prepayment_event_review_votes_container;
      MaterialCardView prepaymentEventReviewVotesContainer = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventReviewVotesContainer == null) {
        break missingId;
      }

      id = R.id.rating_title;
      AppCompatTextView ratingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitle == null) {
        break missingId;
      }

      id = R.id.reward_review_image;
      AppCompatTextView rewardReviewImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardReviewImage == null) {
        break missingId;
      }

      id = R.id.reward_review_text;
      AppCompatTextView rewardReviewText = ViewBindings.findChildViewById(rootView, id);
      if (rewardReviewText == null) {
        break missingId;
      }

      id = R.id.reward_review_top_line;
      // The only lookup typed as plain View, so only the presence of the id is checked, not the
      // view's class.
      View rewardReviewTopLine = ViewBindings.findChildViewById(rootView, id);
      if (rewardReviewTopLine == null) {
        break missingId;
      }

      // No lookup happens here: the root itself becomes rootScrollView. The cast runs after thirty
      // successful lookups and before the remaining ones, so a root that is not a ScrollView fails
      // here with ClassCastException, even if a later id is also missing and would otherwise have
      // produced the missing-view error.
      ScrollView rootScrollView = (ScrollView) rootView;

      id = R.id.selected_search_doctor_of_treatment;
      RoundRectTextView selectedSearchDoctorOfTreatment = ViewBindings.findChildViewById(rootView, id);
      if (selectedSearchDoctorOfTreatment == null) {
        break missingId;
      }

      id = R.id.show_votes_view;
      RoundRectButton showVotesView = ViewBindings.findChildViewById(rootView, id);
      if (showVotesView == null) {
        break missingId;
      }

      id = R.id.skin_information_container;
      MaterialCardView skinInformationContainer = ViewBindings.findChildViewById(rootView, id);
      if (skinInformationContainer == null) {
        break missingId;
      }

      id = R.id.subtitle_skin_information;
      AppCompatTextView subtitleSkinInformation = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSkinInformation == null) {
        break missingId;
      }

      id = R.id.subtitle_user_information;
      AppCompatTextView subtitleUserInformation = ViewBindings.findChildViewById(rootView, id);
      if (subtitleUserInformation == null) {
        break missingId;
      }

      id = R.id.tags_skin_trouble_type;
      ChipGroup tagsSkinTroubleType = ViewBindings.findChildViewById(rootView, id);
      if (tagsSkinTroubleType == null) {
        break missingId;
      }

      id = R.id.tags_skin_type;
      ChipGroup tagsSkinType = ViewBindings.findChildViewById(rootView, id);
      if (tagsSkinType == null) {
        break missingId;
      }

      id = R.id.title_age;
      AppCompatTextView titleAge = ViewBindings.findChildViewById(rootView, id);
      if (titleAge == null) {
        break missingId;
      }

      id = R.id.title_fetch_comparison_photo;
      AppCompatTextView titleFetchComparisonPhoto = ViewBindings.findChildViewById(rootView, id);
      if (titleFetchComparisonPhoto == null) {
        break missingId;
      }

      id = R.id.title_gender;
      AppCompatTextView titleGender = ViewBindings.findChildViewById(rootView, id);
      if (titleGender == null) {
        break missingId;
      }

      id = R.id.title_select_my_doctor_of_treatment;
      AppCompatTextView titleSelectMyDoctorOfTreatment = ViewBindings.findChildViewById(rootView, id);
      if (titleSelectMyDoctorOfTreatment == null) {
        break missingId;
      }

      id = R.id.title_skin_information;
      AppCompatTextView titleSkinInformation = ViewBindings.findChildViewById(rootView, id);
      if (titleSkinInformation == null) {
        break missingId;
      }

      id = R.id.title_skin_trouble_type;
      AppCompatTextView titleSkinTroubleType = ViewBindings.findChildViewById(rootView, id);
      if (titleSkinTroubleType == null) {
        break missingId;
      }

      id = R.id.title_skin_type;
      AppCompatTextView titleSkinType = ViewBindings.findChildViewById(rootView, id);
      if (titleSkinType == null) {
        break missingId;
      }

      id = R.id.title_user_information;
      ConstraintLayout titleUserInformation = ViewBindings.findChildViewById(rootView, id);
      if (titleUserInformation == null) {
        break missingId;
      }

      id = R.id.title_user_information_arrow;
      AppCompatImageView titleUserInformationArrow = ViewBindings.findChildViewById(rootView, id);
      if (titleUserInformationArrow == null) {
        break missingId;
      }

      id = R.id.title_user_information_checked_list;
      AppCompatTextView titleUserInformationCheckedList = ViewBindings.findChildViewById(rootView, id);
      if (titleUserInformationCheckedList == null) {
        break missingId;
      }

      id = R.id.title_user_information_text;
      AppCompatTextView titleUserInformationText = ViewBindings.findChildViewById(rootView, id);
      if (titleUserInformationText == null) {
        break missingId;
      }

      id = R.id.title_write_opinion_of_treatment;
      AppCompatTextView titleWriteOpinionOfTreatment = ViewBindings.findChildViewById(rootView, id);
      if (titleWriteOpinionOfTreatment == null) {
        break missingId;
      }

      id = R.id.user_collapse_view;
      // Group extends View through ConstraintHelper, which is why the same generic lookup and null
      // check work for it as for ordinary views.
      Group userCollapseView = ViewBindings.findChildViewById(rootView, id);
      if (userCollapseView == null) {
        break missingId;
      }

      id = R.id.user_info_container;
      MaterialCardView userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, and this cast cannot fail
      // because the same cast already succeeded above. The arguments follow the constructor's
      // parameter order, so swapping two arguments of the same type, such as two
      // AppCompatTextViews, would still compile but would bind the wrong views to those fields.
      return new FragmentPrepaymentEventWriteReviewBinding((ScrollView) rootView, afterPhoto,
          afterText, beforePhoto, beforeText, buttonCancelSubmitOpinionOfTreatment,
          buttonDoModifyOpinionOfTreatment, buttonSubmitOpinionOfTreatment, comparisonPhotos,
          deleteComparisonPhotos, deleteOpinionOfTreatment, errorInputSearchDoctorOfTreatment,
          fetchComparisonPhotoButton, groupAge, groupGender, groupSkinTroubleType, groupSkinType,
          inputOpinionOfTreatment, inputOpinionOfTreatmentTextCount, inputSearchDoctorOfTreatment,
          pickerSearchDoctors, pickerSearchDoctorsView, prepaymentEventReviewEvaluatesBrief,
          prepaymentEventReviewEvaluatesBriefView, prepaymentEventReviewScore,
          prepaymentEventReviewVotes, prepaymentEventReviewVotesContainer, ratingTitle,
          rewardReviewImage, rewardReviewText, rewardReviewTopLine, rootScrollView,
          selectedSearchDoctorOfTreatment, showVotesView, skinInformationContainer,
          subtitleSkinInformation, subtitleUserInformation, tagsSkinTroubleType, tagsSkinType,
          titleAge, titleFetchComparisonPhoto, titleGender, titleSelectMyDoctorOfTreatment,
          titleSkinInformation, titleSkinTroubleType, titleSkinType, titleUserInformation,
          titleUserInformationArrow, titleUserInformationCheckedList, titleUserInformationText,
          titleWriteOpinionOfTreatment, userCollapseView, userInfoContainer);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns that id into the package:type/entry form, so an absent before_text yields a name
    // ending in id/before_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException even though no null was dereferenced. The message carries the
    // readable resource name rather than the numeric id, which makes the failing view identifiable
    // from the exception alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
