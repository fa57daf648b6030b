/*
 * Binds the side-effect review form's layout to typed fields. inflate creates the view tree and
 * hands it to bind, which looks up each child view by id in a fixed order. Only when every lookup
 * succeeds does bind pass the views to the private constructor. A failed lookup leaves its id in a
 * local shared across the lookups, so the error can name it. Each inflate or bind call makes a
 * fresh set of lookups and a new instance; nothing is cached.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;

/**
 * Holds the views of R.layout.activity_write_side_effect_review, the side-effect review form. bind throws unless every view is found.
 */
public final class WriteSideEffectReviewBinding implements ViewBinding {
  /**
   * Root the layout was inflated to. Callers reach it through getRoot rather than as a public
   * field, and bind casts its argument to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final AppCompatTextView warningText;

  @NonNull
  public final AppCompatTextView categorySelector;

  @NonNull
  public final AppCompatTextView dateSelector;

  @NonNull
  public final AppCompatEditText hospitalInput;

  /**
   * The before-photo row is bound as three separate lookups (scroll view, container, add button),
   * like the after-photo row below. bind checks only that each id exists under the root, not how
   * the views are nested.
   */
  @NonNull
  public final HorizontalScrollView beforePhotoScrollView;

  @NonNull
  public final LinearLayout beforePhotoContainer;

  @NonNull
  public final AppCompatImageView addBeforePhotoButton;

  @NonNull
  public final HorizontalScrollView afterPhotoScrollView;

  @NonNull
  public final LinearLayout afterPhotoContainer;

  @NonNull
  public final AppCompatImageView addAfterPhotoButton;

  @NonNull
  public final AppCompatEditText contentInput;

  @NonNull
  public final AppCompatTextView contentLengthText;

  /**
   * Declared as AppCompatCheckBox, so the view with this id must be that class or a subclass;
   * bind's lookup casts it to this type.
   */
  @NonNull
  public final AppCompatCheckBox disclaimerCheckBox;

  @NonNull
  public final AppCompatTextView disclaimerText;

  @NonNull
  public final AppCompatTextView firstWarningToggle;

  @NonNull
  public final AppCompatTextView noticeText;

  @NonNull
  public final AppCompatTextView secondWarningToggle;

  @NonNull
  public final AppCompatTextView prohibitedText;

  @NonNull
  public final AppCompatTextView rejectionText;

  @NonNull
  public final AppCompatTextView writingGuideText;

  @NonNull
  public final MaterialCardView consentCard;

  @NonNull
  public final AppCompatTextView consentTitle;

  @NonNull
  public final MaterialCardView agreementCard;

  @NonNull
  public final AppCompatTextView agreementTitle;

  @NonNull
  public final AppCompatButton submitButton;

  /**
   * Private, so instances only come from bind. Many parameters are AppCompatTextView, so a swapped
   * pair in bind's call would still compile and put the wrong views in these fields.
   */
  private WriteSideEffectReviewBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull AppCompatTextView headerTitle, @NonNull AppCompatTextView warningText, @NonNull AppCompatTextView categorySelector, @NonNull AppCompatTextView dateSelector, @NonNull AppCompatEditText hospitalInput, @NonNull HorizontalScrollView beforePhotoScrollView, @NonNull LinearLayout beforePhotoContainer, @NonNull AppCompatImageView addBeforePhotoButton, @NonNull HorizontalScrollView afterPhotoScrollView, @NonNull LinearLayout afterPhotoContainer, @NonNull AppCompatImageView addAfterPhotoButton, @NonNull AppCompatEditText contentInput, @NonNull AppCompatTextView contentLengthText, @NonNull AppCompatCheckBox disclaimerCheckBox, @NonNull AppCompatTextView disclaimerText, @NonNull AppCompatTextView firstWarningToggle, @NonNull AppCompatTextView noticeText, @NonNull AppCompatTextView secondWarningToggle, @NonNull AppCompatTextView prohibitedText, @NonNull AppCompatTextView rejectionText, @NonNull AppCompatTextView writingGuideText, @NonNull MaterialCardView consentCard, @NonNull AppCompatTextView consentTitle, @NonNull MaterialCardView agreementCard, @NonNull AppCompatTextView agreementTitle, @NonNull AppCompatButton submitButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.headerTitle = headerTitle;
    this.warningText = warningText;
    this.categorySelector = categorySelector;
    this.dateSelector = dateSelector;
    this.hospitalInput = hospitalInput;
    this.beforePhotoScrollView = beforePhotoScrollView;
    this.beforePhotoContainer = beforePhotoContainer;
    this.addBeforePhotoButton = addBeforePhotoButton;
    this.afterPhotoScrollView = afterPhotoScrollView;
    this.afterPhotoContainer = afterPhotoContainer;
    this.addAfterPhotoButton = addAfterPhotoButton;
    this.contentInput = contentInput;
    this.contentLengthText = contentLengthText;
    this.disclaimerCheckBox = disclaimerCheckBox;
    this.disclaimerText = disclaimerText;
    this.firstWarningToggle = firstWarningToggle;
    this.noticeText = noticeText;
    this.secondWarningToggle = secondWarningToggle;
    this.prohibitedText = prohibitedText;
    this.rejectionText = rejectionText;
    this.writingGuideText = writingGuideText;
    this.consentCard = consentCard;
    this.consentTitle = consentTitle;
    this.agreementCard = agreementCard;
    this.agreementTitle = agreementTitle;
    this.submitButton = submitButton;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, the type bind cast the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater drops the root element's layout_ attributes; this
   * suits a root whose size comes from where it is placed, such as an activity's content view.
   */
  @NonNull
  public static WriteSideEffectReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WriteSideEffectReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params generated from it. Attachment is
    // always false here and is done by hand below, so the returned root is the inflated layout
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_write_side_effect_review, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView. The root is
    // added before bind checks its children, so a missing view throws while the root is already in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static WriteSideEffectReviewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is assigned before each find so that, after a
    // break, it still names the id that failed.
    int id;
    // Labeled block: every failed lookup breaks out of it, skipping the return at its end and
    // falling through to the throw below. Only a run in which all 27 views are found returns.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. With both header_title and
      // submit_button absent, the exception names header_title, and submit_button is never
      // checked.
      id = R.id.toolbar;
      // findChildViewById searches below rootView, not rootView itself. Its generic result is cast
      // to the local's type at assignment, so a view with the right id but another class throws
      // ClassCastException instead of the NullPointerException below.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.header_title;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.warning_text;
      AppCompatTextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      id = R.id.category_selector;
      AppCompatTextView categorySelector = ViewBindings.findChildViewById(rootView, id);
      if (categorySelector == null) {
        break missingId;
      }

      id = R.id.date_selector;
      AppCompatTextView dateSelector = ViewBindings.findChildViewById(rootView, id);
      if (dateSelector == null) {
        break missingId;
      }

      id = R.id.hospital_input;
      AppCompatEditText hospitalInput = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInput == null) {
        break missingId;
      }

      id = R.id.before_photo_scroll_view;
      HorizontalScrollView beforePhotoScrollView = ViewBindings.findChildViewById(rootView, id);
      if (beforePhotoScrollView == null) {
        break missingId;
      }

      id = R.id.before_photo_container;
      LinearLayout beforePhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (beforePhotoContainer == null) {
        break missingId;
      }

      id = R.id.add_before_photo_button;
      AppCompatImageView addBeforePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addBeforePhotoButton == null) {
        break missingId;
      }

      id = R.id.after_photo_scroll_view;
      HorizontalScrollView afterPhotoScrollView = ViewBindings.findChildViewById(rootView, id);
      if (afterPhotoScrollView == null) {
        break missingId;
      }

      id = R.id.after_photo_container;
      LinearLayout afterPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (afterPhotoContainer == null) {
        break missingId;
      }

      id = R.id.add_after_photo_button;
      AppCompatImageView addAfterPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addAfterPhotoButton == null) {
        break missingId;
      }

      id = R.id.content_input;
      AppCompatEditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.content_length_text;
      AppCompatTextView contentLengthText = ViewBindings.findChildViewById(rootView, id);
      if (contentLengthText == null) {
        break missingId;
      }

      id = R.id.disclaimer_check_box;
      AppCompatCheckBox disclaimerCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerCheckBox == null) {
        break missingId;
      }

      id = R.id.disclaimer_text;
      AppCompatTextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.first_warning_toggle;
      AppCompatTextView firstWarningToggle = ViewBindings.findChildViewById(rootView, id);
      if (firstWarningToggle == null) {
        break missingId;
      }

      id = R.id.notice_text;
      AppCompatTextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.second_warning_toggle;
      AppCompatTextView secondWarningToggle = ViewBindings.findChildViewById(rootView, id);
      if (secondWarningToggle == null) {
        break missingId;
      }

      id = R.id.prohibited_text;
      AppCompatTextView prohibitedText = ViewBindings.findChildViewById(rootView, id);
      if (prohibitedText == null) {
        break missingId;
      }

      id = R.id.rejection_text;
      AppCompatTextView rejectionText = ViewBindings.findChildViewById(rootView, id);
      if (rejectionText == null) {
        break missingId;
      }

      id = R.id.writing_guide_text;
      AppCompatTextView writingGuideText = ViewBindings.findChildViewById(rootView, id);
      if (writingGuideText == null) {
        break missingId;
      }

      id = R.id.consent_card;
      MaterialCardView consentCard = ViewBindings.findChildViewById(rootView, id);
      if (consentCard == null) {
        break missingId;
      }

      id = R.id.consent_title;
      AppCompatTextView consentTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentTitle == null) {
        break missingId;
      }

      id = R.id.agreement_card;
      MaterialCardView agreementCard = ViewBindings.findChildViewById(rootView, id);
      if (agreementCard == null) {
        break missingId;
      }

      id = R.id.agreement_title;
      AppCompatTextView agreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (agreementTitle == null) {
        break missingId;
      }

      id = R.id.submit_button;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // bind accepts any View, but the root is cast to LinearLayout only here, after all lookups
      // pass. A root of another class therefore fails with ClassCastException at this point.
      return new WriteSideEffectReviewBinding((LinearLayout) rootView, toolbar, headerTitle, warningText, categorySelector, dateSelector, hospitalInput, beforePhotoScrollView, beforePhotoContainer, addBeforePhotoButton, afterPhotoScrollView, afterPhotoContainer, addAfterPhotoButton, contentInput, contentLengthText, disclaimerCheckBox, disclaimerText, firstWarningToggle, noticeText, secondWarningToggle, prohibitedText, rejectionText, writingGuideText, consentCard, consentTitle, agreementCard, agreementTitle, submitButton);
    }
    // Turns the failed id into its resource name, of the form package:id/entry (for example ending
    // in id/disclaimer_text), so the message is readable without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    // Neither inflate overload catches this, so the exception reaches their callers unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
