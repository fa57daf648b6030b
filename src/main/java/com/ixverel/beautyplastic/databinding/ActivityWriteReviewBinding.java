/*
 * Holds typed references to the views of the activity_write_review layout, so screen code can
 * reach each input, title, photo row and button without its own lookups. Both inflate overloads
 * end in bind. inflate builds the tree from R.layout.activity_write_review. bind looks up every
 * required id beneath the root, and only when all lookups succeed does the private constructor
 * copy the found views into public final fields. A missing id aborts the whole bind with a
 * NullPointerException naming that id, so an instance never holds a null view. The fields are set
 * once and never reassigned.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView;
import com.ixverel.beautyplastic.view.custom.NudgeBannerView;
import com.ixverel.beautyplastic.view.custom.RatingBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectTextInput;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

/**
 * Implementing ViewBinding lets callers treat this like any other binding, reaching the tree
 * through getRoot and each child through its field.
 */
public final class ActivityWriteReviewBinding implements ViewBinding {
  /**
   * The top of the inflated tree is private and reached only through getRoot, which can promise
   * ConstraintLayout because bind casts the root to that class before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton addAfterImageButton;

  @NonNull
  public final AppCompatImageButton addBeforeImageButton;

  @NonNull
  public final AppCompatTextView agreementSensitiveInfoText;

  @NonNull
  public final BabiThemeComposeView askedEventCell;

  @NonNull
  public final LinearLayoutCompat bottomButtons;

  @NonNull
  public final NudgeBannerView cautionNudgeBannerCaution;

  @NonNull
  public final RoundRectTextView counselingText;

  @NonNull
  public final TextView counselingTitle;

  @NonNull
  public final AppCompatTextView eventReviewCountText;

  /**
   * Typed only as View, so a caller gets no widget-specific methods from it; whatever element sits
   * at fake_focus_price is accepted as long as it is found.
   */
  @NonNull
  public final View fakeFocusPrice;

  @NonNull
  public final View fakeFocusText;

  /**
   * Looked up under the id navigation_bar as a BabiThemeComposeView; the counseling binding uses
   * the same id name but types it as NavigationBarView, so code written against one field does not
   * carry over to the other.
   */
  @NonNull
  public final BabiThemeComposeView navigationBar;

  @NonNull
  public final RatingBarView ratingBar;

  @NonNull
  public final LinearLayout reviewAfterPhotoLayout;

  @NonNull
  public final HorizontalScrollView reviewAfterPhotoScrollView;

  @NonNull
  public final AppCompatTextView reviewAfterPhotoText;

  @NonNull
  public final LinearLayout reviewBeforePhotoLayout;

  @NonNull
  public final HorizontalScrollView reviewBeforePhotoScrollView;

  @NonNull
  public final AppCompatEditText reviewTextInput;

  @NonNull
  public final MaterialCardView reviewTextInputBox;

  @NonNull
  public final AppCompatTextView reviewTextTitle;

  @NonNull
  public final RoundRectTextInput surgeryCostInput;

  @NonNull
  public final TextView surgeryCostTitle;

  @NonNull
  public final RoundRectTextView surgeryDateText;

  @NonNull
  public final TextView surgeryDateTitle;

  @NonNull
  public final RoundRectTextView surgeryHospitalText;

  @NonNull
  public final TextView surgeryHospitalTitle;

  @NonNull
  public final RoundRectTextView surgeryPartWayText;

  @NonNull
  public final TextView surgeryPartWayTitle;

  @NonNull
  public final RoundRectTextInput surgeryProthesisInput;

  @NonNull
  public final TextView surgeryProthesisTitle;

  @NonNull
  public final RoundRectTextInput surgeryWannerBeInput;

  @NonNull
  public final TextView surgeryWannerBeTitle;

  @NonNull
  public final RoundRectButton writeButton;

  /**
   * Private, so bind is the only way to get an instance. The views arrive in the order bind passes
   * them, and since many parameters share a type, swapping two arguments there would still compile
   * yet wire a field to the wrong view.
   */
  private ActivityWriteReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton addAfterImageButton,
      @NonNull AppCompatImageButton addBeforeImageButton,
      @NonNull AppCompatTextView agreementSensitiveInfoText,
      @NonNull BabiThemeComposeView askedEventCell, @NonNull LinearLayoutCompat bottomButtons,
      @NonNull NudgeBannerView cautionNudgeBannerCaution,
      @NonNull RoundRectTextView counselingText, @NonNull TextView counselingTitle,
      @NonNull AppCompatTextView eventReviewCountText, @NonNull View fakeFocusPrice,
      @NonNull View fakeFocusText, @NonNull BabiThemeComposeView navigationBar,
      @NonNull RatingBarView ratingBar, @NonNull LinearLayout reviewAfterPhotoLayout,
      @NonNull HorizontalScrollView reviewAfterPhotoScrollView,
      @NonNull AppCompatTextView reviewAfterPhotoText,
      @NonNull LinearLayout reviewBeforePhotoLayout,
      @NonNull HorizontalScrollView reviewBeforePhotoScrollView,
      @NonNull AppCompatEditText reviewTextInput, @NonNull MaterialCardView reviewTextInputBox,
      @NonNull AppCompatTextView reviewTextTitle, @NonNull RoundRectTextInput surgeryCostInput,
      @NonNull TextView surgeryCostTitle, @NonNull RoundRectTextView surgeryDateText,
      @NonNull TextView surgeryDateTitle, @NonNull RoundRectTextView surgeryHospitalText,
      @NonNull TextView surgeryHospitalTitle, @NonNull RoundRectTextView surgeryPartWayText,
      @NonNull TextView surgeryPartWayTitle, @NonNull RoundRectTextInput surgeryProthesisInput,
      @NonNull TextView surgeryProthesisTitle, @NonNull RoundRectTextInput surgeryWannerBeInput,
      @NonNull TextView surgeryWannerBeTitle, @NonNull RoundRectButton writeButton) {
    // These are reference copies, so each field points at the live view in the tree and changes
    // made through it show on screen.
    this.rootView = rootView;
    this.addAfterImageButton = addAfterImageButton;
    this.addBeforeImageButton = addBeforeImageButton;
    this.agreementSensitiveInfoText = agreementSensitiveInfoText;
    this.askedEventCell = askedEventCell;
    this.bottomButtons = bottomButtons;
    this.cautionNudgeBannerCaution = cautionNudgeBannerCaution;
    this.counselingText = counselingText;
    this.counselingTitle = counselingTitle;
    this.eventReviewCountText = eventReviewCountText;
    this.fakeFocusPrice = fakeFocusPrice;
    this.fakeFocusText = fakeFocusText;
    this.navigationBar = navigationBar;
    this.ratingBar = ratingBar;
    this.reviewAfterPhotoLayout = reviewAfterPhotoLayout;
    this.reviewAfterPhotoScrollView = reviewAfterPhotoScrollView;
    this.reviewAfterPhotoText = reviewAfterPhotoText;
    this.reviewBeforePhotoLayout = reviewBeforePhotoLayout;
    this.reviewBeforePhotoScrollView = reviewBeforePhotoScrollView;
    this.reviewTextInput = reviewTextInput;
    this.reviewTextInputBox = reviewTextInputBox;
    this.reviewTextTitle = reviewTextTitle;
    this.surgeryCostInput = surgeryCostInput;
    this.surgeryCostTitle = surgeryCostTitle;
    this.surgeryDateText = surgeryDateText;
    this.surgeryDateTitle = surgeryDateTitle;
    this.surgeryHospitalText = surgeryHospitalText;
    this.surgeryHospitalTitle = surgeryHospitalTitle;
    this.surgeryPartWayText = surgeryPartWayText;
    this.surgeryPartWayTitle = surgeryPartWayTitle;
    this.surgeryProthesisInput = surgeryProthesisInput;
    this.surgeryProthesisTitle = surgeryProthesisTitle;
    this.surgeryWannerBeInput = surgeryWannerBeInput;
    this.surgeryWannerBeTitle = surgeryWannerBeTitle;
    this.writeButton = writeButton;
  }

  /**
   * Returns the same root object that was handed to bind, for example to pass to
   * Activity.setContentView; no new view is made.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not resolved against any container and the
   * result is attached nowhere; the caller decides where the tree goes.
   */
  @NonNull
  public static ActivityWriteReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and attaching is done by hand below; the parent is still passed
    // so the root's layout attributes become LayoutParams suited to that parent type.
    View root = inflater.inflate(R.layout.activity_write_review, parent, false);
    // If parent is null while attachToParent is true, this dereference throws a
    // NullPointerException, because nothing checks the pair beforehand.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before binding, so if bind throws for a missing view, the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Expects rootView to be the root of activity_write_review, or any tree with the same ids and
   * compatible types. Ids are searched among the descendants of rootView, and each found view is
   * cast to its field type when assigned.
   */
  @NonNull
  public static ActivityWriteReviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block can only be left normally through the return at its end, so reaching the
    // code after it means some break fired and id holds the id that failed.
    missingId: {
      // Each id is written before its lookup so that at the break it names exactly the view that
      // was not found. Example: if every view through fake_focus_text is found but navigation_bar
      // is absent, id stays at R.id.navigation_bar, the later lookups never run, and the exception
      // names navigation_bar.
      id = R.id.add_after_image_button;
      // findChildViewById is generic, so its result is cast to AppCompatImageButton here; a view
      // with this id but an unrelated class throws ClassCastException instead of taking the null
      // path.
      AppCompatImageButton addAfterImageButton = ViewBindings.findChildViewById(rootView, id);
      if (addAfterImageButton == null) {
        break missingId;
      }

      id = R.id.add_before_image_button;
      AppCompatImageButton addBeforeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (addBeforeImageButton == null) {
        break missingId;
      }

      id = R.id.agreement_sensitive_info_text;
      AppCompatTextView agreementSensitiveInfoText = ViewBindings.findChildViewById(rootView, id);
      if (agreementSensitiveInfoText == null) {
        break missingId;
      }

      id = R.id.askedEventCell;
      BabiThemeComposeView askedEventCell = ViewBindings.findChildViewById(rootView, id);
      if (askedEventCell == null) {
        break missingId;
      }

      id = R.id.bottomButtons;
      LinearLayoutCompat bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.cautionNudgeBannerCaution;
      NudgeBannerView cautionNudgeBannerCaution = ViewBindings.findChildViewById(rootView, id);
      if (cautionNudgeBannerCaution == null) {
        break missingId;
      }

      id = R.id.counselingText;
      RoundRectTextView counselingText = ViewBindings.findChildViewById(rootView, id);
      if (counselingText == null) {
        break missingId;
      }

      id = R.id.counselingTitle;
      TextView counselingTitle = ViewBindings.findChildViewById(rootView, id);
      if (counselingTitle == null) {
        break missingId;
      }

      id = R.id.eventReviewCountText;
      AppCompatTextView eventReviewCountText = ViewBindings.findChildViewById(rootView, id);
      if (eventReviewCountText == null) {
        break missingId;
      }

      // Plain View is the loosest type, so any widget class at this id passes and only its absence
      // fails the bind.
      id = R.id.fake_focus_price;
      View fakeFocusPrice = ViewBindings.findChildViewById(rootView, id);
      if (fakeFocusPrice == null) {
        break missingId;
      }

      id = R.id.fake_focus_text;
      View fakeFocusText = ViewBindings.findChildViewById(rootView, id);
      if (fakeFocusText == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      BabiThemeComposeView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBarView ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.review_after_photo_layout;
      LinearLayout reviewAfterPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewAfterPhotoLayout == null) {
        break missingId;
      }

      id = R.id.review_after_photo_scroll_view;
      HorizontalScrollView reviewAfterPhotoScrollView = ViewBindings.findChildViewById(rootView, id);
      if (reviewAfterPhotoScrollView == null) {
        break missingId;
      }

      id = R.id.review_after_photo_text;
      AppCompatTextView reviewAfterPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (reviewAfterPhotoText == null) {
        break missingId;
      }

      id = R.id.review_before_photo_layout;
      LinearLayout reviewBeforePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewBeforePhotoLayout == null) {
        break missingId;
      }

      id = R.id.review_before_photo_scroll_view;
      HorizontalScrollView reviewBeforePhotoScrollView = ViewBindings.findChildViewById(rootView, id);
      if (reviewBeforePhotoScrollView == null) {
        break missingId;
      }

      // Ids are used exactly as they appear in R, mixing forms such as reviewTextInput and
      // review_text_input_box; renaming one in the layout means changing the matching constant
      // here.
      id = R.id.reviewTextInput;
      AppCompatEditText reviewTextInput = ViewBindings.findChildViewById(rootView, id);
      if (reviewTextInput == null) {
        break missingId;
      }

      id = R.id.review_text_input_box;
      MaterialCardView reviewTextInputBox = ViewBindings.findChildViewById(rootView, id);
      if (reviewTextInputBox == null) {
        break missingId;
      }

      id = R.id.reviewTextTitle;
      AppCompatTextView reviewTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTextTitle == null) {
        break missingId;
      }

      id = R.id.surgeryCostInput;
      RoundRectTextInput surgeryCostInput = ViewBindings.findChildViewById(rootView, id);
      if (surgeryCostInput == null) {
        break missingId;
      }

      id = R.id.surgeryCostTitle;
      TextView surgeryCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (surgeryCostTitle == null) {
        break missingId;
      }

      id = R.id.surgeryDateText;
      RoundRectTextView surgeryDateText = ViewBindings.findChildViewById(rootView, id);
      if (surgeryDateText == null) {
        break missingId;
      }

      id = R.id.surgeryDateTitle;
      TextView surgeryDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (surgeryDateTitle == null) {
        break missingId;
      }

      id = R.id.surgeryHospitalText;
      RoundRectTextView surgeryHospitalText = ViewBindings.findChildViewById(rootView, id);
      if (surgeryHospitalText == null) {
        break missingId;
      }

      id = R.id.surgeryHospitalTitle;
      TextView surgeryHospitalTitle = ViewBindings.findChildViewById(rootView, id);
      if (surgeryHospitalTitle == null) {
        break missingId;
      }

      id = R.id.surgeryPartWayText;
      RoundRectTextView surgeryPartWayText = ViewBindings.findChildViewById(rootView, id);
      if (surgeryPartWayText == null) {
        break missingId;
      }

      id = R.id.surgeryPartWayTitle;
      TextView surgeryPartWayTitle = ViewBindings.findChildViewById(rootView, id);
      if (surgeryPartWayTitle == null) {
        break missingId;
      }

      id = R.id.surgeryProthesisInput;
      RoundRectTextInput surgeryProthesisInput = ViewBindings.findChildViewById(rootView, id);
      if (surgeryProthesisInput == null) {
        break missingId;
      }

      id = R.id.surgeryProthesisTitle;
      TextView surgeryProthesisTitle = ViewBindings.findChildViewById(rootView, id);
      if (surgeryProthesisTitle == null) {
        break missingId;
      }

      id = R.id.surgeryWannerBeInput;
      RoundRectTextInput surgeryWannerBeInput = ViewBindings.findChildViewById(rootView, id);
      if (surgeryWannerBeInput == null) {
        break missingId;
      }

      id = R.id.surgeryWannerBeTitle;
      TextView surgeryWannerBeTitle = ViewBindings.findChildViewById(rootView, id);
      if (surgeryWannerBeTitle == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every required view was found.
      id = R.id.writeButton;
      RoundRectButton writeButton = ViewBindings.findChildViewById(rootView, id);
      if (writeButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another class passes all
      // lookups yet fails here with ClassCastException.
      return new ActivityWriteReviewBinding((ConstraintLayout) rootView, addAfterImageButton,
          addBeforeImageButton, agreementSensitiveInfoText, askedEventCell, bottomButtons,
          cautionNudgeBannerCaution, counselingText, counselingTitle, eventReviewCountText,
          fakeFocusPrice, fakeFocusText, navigationBar, ratingBar, reviewAfterPhotoLayout,
          reviewAfterPhotoScrollView, reviewAfterPhotoText, reviewBeforePhotoLayout,
          reviewBeforePhotoScrollView, reviewTextInput, reviewTextInputBox, reviewTextTitle,
          surgeryCostInput, surgeryCostTitle, surgeryDateText, surgeryDateTitle,
          surgeryHospitalText, surgeryHospitalTitle, surgeryPartWayText, surgeryPartWayTitle,
          surgeryProthesisInput, surgeryProthesisTitle, surgeryWannerBeInput, surgeryWannerBeTitle,
          writeButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It runs only after a break, and it throws Resources.NotFoundException itself if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException with the name appended; a missing
    // writeButton, for instance, gives a message ending in id/writeButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
