/*
 * Gives typed access to the thirty-one child views of a review form rooted in a ConstraintLayout,
 * including inputs, error and counter texts, a rating bar, cards, compose views and a submit
 * button. inflate builds the tree from LayoutIds2.reviewForm and hands its root to bind. bind
 * looks up every child by R.id in a fixed order and passes them by position to the private
 * constructor. The constructor's parameter names follow the layout IDs while the public fields use
 * other names, so an ID reaches its field only through argument position; for example, the view
 * under R.id.primary_card ends up in hospitalInfoLayout.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView;
import com.ixverel.beautyplastic.view.custom.EventAskTrustView;
import com.ixverel.beautyplastic.view.custom.RatingBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectTextInput;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class ReviewFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under R.id.compose_view.
   */
  @NonNull
  public final BabiThemeComposeView eventSimpleView;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  /**
   * Holds the card found under R.id.primary_card.
   */
  @NonNull
  public final MaterialCardView hospitalInfoLayout;

  /**
   * Holds the layout found under R.id.action_row.
   */
  @NonNull
  public final LinearLayoutCompat descriptionLayout;

  /**
   * Holds the layout found under R.id.footer_layout; it is a LinearLayoutCompat, not a button
   * widget.
   */
  @NonNull
  public final LinearLayoutCompat descriptionToggleButton;

  /**
   * Holds the text found under R.id.title_text.
   */
  @NonNull
  public final AppCompatTextView descriptionToggleText;

  /**
   * A child ConstraintLayout found under R.id.header_layout, held separately from rootView, which
   * is what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Holds the layout found under R.id.options_layout.
   */
  @NonNull
  public final LinearLayoutCompat imageListLayout;

  /**
   * Holds the text found under R.id.subtitle_text.
   */
  @NonNull
  public final AppCompatTextView priceErrorText;

  /**
   * Holds the text found under R.id.rating_label_text.
   */
  @NonNull
  public final AppCompatTextView contentErrorText;

  /**
   * Holds the text found under R.id.price_text.
   */
  @NonNull
  public final AppCompatTextView contentCountText;

  /**
   * Holds the card found under R.id.input_card.
   */
  @NonNull
  public final MaterialCardView contentCard;

  /**
   * Holds the RoundRectTextInput found under R.id.comment_input.
   */
  @NonNull
  public final RoundRectTextInput priceInput;

  /**
   * Holds the edit text found under R.id.comment_edit.
   */
  @NonNull
  public final AppCompatEditText contentInput;

  @NonNull
  public final RatingBarView ratingBar;

  /**
   * Holds the card found under R.id.submit_card, which is separate from the submitButton below.
   */
  @NonNull
  public final MaterialCardView trustCard;

  /**
   * Holds the ConstraintLayout Group found under R.id.details_group; changing a Group's visibility
   * applies to every view it references.
   */
  @NonNull
  public final Group trustHintGroup;

  @NonNull
  public final EventAskTrustView trustView;

  /**
   * Typed as a plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View dividerTop;

  /**
   * Holds the plain View found under R.id.divider_bottom.
   */
  @NonNull
  public final View loadingView;

  /**
   * Holds the text found under R.id.counter_text.
   */
  @NonNull
  public final AppCompatTextView imageCountText;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Holds the layout found under R.id.bottom_layout.
   */
  @NonNull
  public final LinearLayoutCompat bottomButtonLayout;

  /**
   * Holds the text found under R.id.hint_text.
   */
  @NonNull
  public final AppCompatTextView noticeText;

  /**
   * Found under R.id.navigation_bar but typed as BabiThemeComposeView, unlike the
   * NavigationBarView used for that role in other bindings.
   */
  @NonNull
  public final BabiThemeComposeView navigationBar;

  @NonNull
  public final RoundRectTextView noteTextView;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * Holds the text found under R.id.review_tag_one_text.
   */
  @NonNull
  public final RoundRectTextView categoryText;

  /**
   * Holds the text found under R.id.review_tag_two_text.
   */
  @NonNull
  public final RoundRectTextView doctorText;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final RoundRectButton submitButton;

  /**
   * Parameters are named after layout IDs and assigned to differently named fields below; keep
   * this order in step with the argument list in bind, because a swap between two views of the
   * same type compiles and silently puts views in the wrong fields.
   */
  private ReviewFormBinding(@NonNull ConstraintLayout rootView, @NonNull BabiThemeComposeView composeView,
      @NonNull LinearLayoutCompat contentLayout, @NonNull MaterialCardView primaryCard,
      @NonNull LinearLayoutCompat actionRow, @NonNull LinearLayoutCompat footerLayout,
      @NonNull AppCompatTextView titleText, @NonNull ConstraintLayout headerLayout,
      @NonNull LinearLayoutCompat optionsLayout, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView ratingLabelText, @NonNull AppCompatTextView priceText,
      @NonNull MaterialCardView inputCard, @NonNull RoundRectTextInput commentInput,
      @NonNull AppCompatEditText commentEdit, @NonNull RatingBarView ratingBar,
      @NonNull MaterialCardView submitCard, @NonNull Group detailsGroup,
      @NonNull EventAskTrustView trustView, @NonNull View dividerTop, @NonNull View dividerBottom,
      @NonNull AppCompatTextView counterText, @NonNull AppCompatImageView iconImage,
      @NonNull LinearLayoutCompat bottomLayout, @NonNull AppCompatTextView hintText,
      @NonNull BabiThemeComposeView previewComposeView, @NonNull RoundRectTextView noteTextView,
      @NonNull HorizontalScrollView scrollView, @NonNull RoundRectTextView tagOneText,
      @NonNull RoundRectTextView tagTwoText, @NonNull AppCompatTextView messageText,
      @NonNull RoundRectButton submitButton) {
    this.rootView = rootView;
    this.eventSimpleView = composeView;
    this.contentLayout = contentLayout;
    this.hospitalInfoLayout = primaryCard;
    this.descriptionLayout = actionRow;
    this.descriptionToggleButton = footerLayout;
    this.descriptionToggleText = titleText;
    this.rootLayout = headerLayout;
    this.imageListLayout = optionsLayout;
    this.priceErrorText = subtitleText;
    this.contentErrorText = ratingLabelText;
    this.contentCountText = priceText;
    this.contentCard = inputCard;
    this.priceInput = commentInput;
    this.contentInput = commentEdit;
    this.ratingBar = ratingBar;
    this.trustCard = submitCard;
    this.trustHintGroup = detailsGroup;
    this.trustView = trustView;
    this.dividerTop = dividerTop;
    this.loadingView = dividerBottom;
    this.imageCountText = counterText;
    this.iconImage = iconImage;
    this.bottomButtonLayout = bottomLayout;
    this.noticeText = hintText;
    this.navigationBar = previewComposeView;
    this.noteTextView = noteTextView;
    this.scrollView = scrollView;
    this.categoryText = tagOneText;
    this.doctorText = tagTwoText;
    this.messageText = messageText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the form root gets no generated layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the form root, not parent; a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(LayoutIds2.reviewForm, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewFormBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in the constructor's argument order; the first one that returns null sets the
    // reported ID, and every later lookup is skipped.
    missingId: {
      id = R.id.compose_view;
      BabiThemeComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.primary_card;
      MaterialCardView primaryCard = ViewBindings.findChildViewById(rootView, id);
      if (primaryCard == null) {
        break missingId;
      }

      id = R.id.action_row;
      LinearLayoutCompat actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayoutCompat footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.options_layout;
      LinearLayoutCompat optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.rating_label_text;
      AppCompatTextView ratingLabelText = ViewBindings.findChildViewById(rootView, id);
      if (ratingLabelText == null) {
        break missingId;
      }

      id = R.id.price_text;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.input_card;
      MaterialCardView inputCard = ViewBindings.findChildViewById(rootView, id);
      if (inputCard == null) {
        break missingId;
      }

      id = R.id.comment_input;
      RoundRectTextInput commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.comment_edit;
      AppCompatEditText commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBarView ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.submit_card;
      MaterialCardView submitCard = ViewBindings.findChildViewById(rootView, id);
      if (submitCard == null) {
        break missingId;
      }

      id = R.id.details_group;
      Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      id = R.id.trust_view;
      EventAskTrustView trustView = ViewBindings.findChildViewById(rootView, id);
      if (trustView == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.counter_text;
      AppCompatTextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.hint_text;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      // findChildViewById is generic, so if the view under this ID is not a BabiThemeComposeView,
      // the assignment throws ClassCastException instead of breaking out.
      BabiThemeComposeView previewComposeView = ViewBindings.findChildViewById(rootView, id);
      if (previewComposeView == null) {
        break missingId;
      }

      id = R.id.note_text_view;
      RoundRectTextView noteTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTextView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.review_tag_one_text;
      RoundRectTextView tagOneText = ViewBindings.findChildViewById(rootView, id);
      if (tagOneText == null) {
        break missingId;
      }

      id = R.id.review_tag_two_text;
      RoundRectTextView tagTwoText = ViewBindings.findChildViewById(rootView, id);
      if (tagTwoText == null) {
        break missingId;
      }

      id = R.id.message_text;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      RoundRectButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Arguments are positional: each local goes to the field at the same position in the
      // constructor, for example counterText to imageCountText and hintText to noticeText. The
      // root cast requires a ConstraintLayout.
      return new ReviewFormBinding((ConstraintLayout) rootView, composeView, contentLayout,
          primaryCard, actionRow, footerLayout, titleText, headerLayout, optionsLayout, subtitleText,
          ratingLabelText, priceText, inputCard, commentInput, commentEdit, ratingBar, submitCard,
          detailsGroup, trustView, dividerTop, dividerBottom, counterText, iconImage, bottomLayout,
          hintText, previewComposeView, noteTextView, scrollView, tagOneText, tagTwoText,
          messageText, submitButton);
    }
    // Reached only through a break, with id holding the first ID whose lookup failed; the resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
