/*
 * Gives callers typed, final references to 52 views of the detail layout, whose root must be a
 * ScrollView. inflate creates a fresh LayoutIds2.detail tree, adds it to the parent only on
 * request, and hands the root to bind. bind can also be called directly on a root inflated
 * elsewhere. It resolves 51 ids one after another under the root, takes the root itself as the
 * 52nd view, and calls the private constructor only once every lookup has succeeded. A missing id
 * stops the process with a NullPointerException naming that id, so a returned instance never has a
 * null field.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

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
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RatingBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextInput;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

/**
 * ViewBinding asks only for getRoot; everything else here is static construction plus read-only
 * fields.
 */
public final class DetailBinding implements ViewBinding {

  /**
   * Each public field below is set once by the constructor and is non-null on every instance,
   * because bind throws before construction if any view is missing. The fields follow the
   * constructor parameter order, not the order in which bind looks them up.
   */
  public final GlideImageView avatarImage;

  public final MaterialCardView cardView;

  public final RoundRectImageView summaryCardView;

  public final RoundRectImageView summaryActionView;

  public final AppCompatTextView summaryTitleView;

  public final RoundRectButton orderButton;

  public final AppCompatTextView badgeText;

  public final RoundRectButton actionButton;

  public final RoundRectButton secondaryButton;

  public final ChipGroup categoryChips;

  public final AppCompatTextView descriptionText;

  public final GlideImageView coverImage;

  public final ChipGroup tagChips;

  /**
   * A ConstraintLayout Group holds no content of its own; a visibility change on it applies to
   * every view it references, so one call shows or hides a whole set of views.
   */
  public final Group sectionGroup;

  public final Group editGroup;

  public final RoundRectTextInput nameInput;

  public final AppCompatTextView hintText;

  public final RoundRectTextInput phoneInput;

  public final RecyclerView reviewList;

  public final MaterialCardView reviewCard;

  public final LinearLayoutCompat ratingRow;

  public final MaterialCardView ratingCard;

  public final RatingBarView ratingBar;

  public final LinearLayoutCompat infoRow;

  public final MaterialCardView infoCard;

  public final AppCompatTextView infoTitle;

  public final AppCompatTextView infoValue;

  public final AppCompatTextView infoNote;

  public final View divider;

  /**
   * This field is not found by id: bind assigns the root itself, so it is the same object that
   * getRoot returns.
   */
  public final ScrollView contentScroll;

  public final RoundRectTextView statusLabel;

  public final RoundRectButton footerButton;

  public final RoundRectButton dateNext;

  public final MaterialCardView footerCard;

  public final AppCompatTextView footerTitle;

  public final AppCompatTextView footerText;

  public final ChipGroup filterChips;

  public final ChipGroup sortChips;

  public final AppCompatTextView timeNote;

  public final AppCompatTextView noteTitle;

  public final AppCompatTextView noteText;

  public final AppCompatTextView priceTitle;

  public final AppCompatTextView priceText;

  public final AppCompatTextView totalTitle;

  public final AppCompatTextView totalText;

  /**
   * A ConstraintLayout found somewhere under the root; it is a different view from contentScroll,
   * which is the root itself.
   */
  public final ConstraintLayout contentLayout;

  public final AppCompatImageView orderActionIcon;

  public final AppCompatTextView orderActionTitle;

  public final AppCompatTextView orderActionText;

  public final AppCompatTextView orderActionNote;

  public final Group summaryGroup;

  public final MaterialCardView summaryCard;

  /**
   * Reached only through getRoot; it holds the same ScrollView as contentScroll.
   */
  private final ScrollView root;

  /**
   * Only bind calls this, passing 53 positional arguments. Many of them share a type, so swapping
   * two of the same type still compiles and wires a field to the wrong view. Keep this parameter
   * list and the call in bind in the same order.
   */
  private DetailBinding(ScrollView root, GlideImageView avatarImage, MaterialCardView cardView,
                        RoundRectImageView summaryCardView, RoundRectImageView summaryActionView,
                        AppCompatTextView summaryTitleView, RoundRectButton orderButton,
                        AppCompatTextView badgeText, RoundRectButton actionButton,
                        RoundRectButton secondaryButton,
                        ChipGroup categoryChips, AppCompatTextView descriptionText,
                        GlideImageView coverImage, ChipGroup tagChips, Group sectionGroup,
                        Group editGroup,
                        RoundRectTextInput nameInput, AppCompatTextView hintText,
                        RoundRectTextInput phoneInput, RecyclerView reviewList,
                        MaterialCardView reviewCard, LinearLayoutCompat ratingRow,
                        MaterialCardView ratingCard, RatingBarView ratingBar,
                        LinearLayoutCompat infoRow, MaterialCardView infoCard,
                        AppCompatTextView infoTitle, AppCompatTextView infoValue,
                        AppCompatTextView infoNote, View divider, ScrollView contentScroll,
                        RoundRectTextView statusLabel,
                        RoundRectButton footerButton, RoundRectButton dateNext,
                        MaterialCardView footerCard,
                        AppCompatTextView footerTitle, AppCompatTextView footerText,
                        ChipGroup filterChips, ChipGroup sortChips,
                        AppCompatTextView timeNote, AppCompatTextView noteTitle,
                        AppCompatTextView noteText, AppCompatTextView priceTitle,
                        AppCompatTextView priceText, AppCompatTextView totalTitle,
                        AppCompatTextView totalText, ConstraintLayout contentLayout,
                        AppCompatImageView orderActionIcon, AppCompatTextView orderActionTitle,
                        AppCompatTextView orderActionText, AppCompatTextView orderActionNote,
                        Group summaryGroup, MaterialCardView summaryCard) {
    this.root = root;
    this.avatarImage = avatarImage;
    this.cardView = cardView;
    this.summaryCardView = summaryCardView;
    this.summaryActionView = summaryActionView;
    this.summaryTitleView = summaryTitleView;
    this.orderButton = orderButton;
    this.badgeText = badgeText;
    this.actionButton = actionButton;
    this.secondaryButton = secondaryButton;
    this.categoryChips = categoryChips;
    this.descriptionText = descriptionText;
    this.coverImage = coverImage;
    this.tagChips = tagChips;
    this.sectionGroup = sectionGroup;
    this.editGroup = editGroup;
    this.nameInput = nameInput;
    this.hintText = hintText;
    this.phoneInput = phoneInput;
    this.reviewList = reviewList;
    this.reviewCard = reviewCard;
    this.ratingRow = ratingRow;
    this.ratingCard = ratingCard;
    this.ratingBar = ratingBar;
    this.infoRow = infoRow;
    this.infoCard = infoCard;
    this.infoTitle = infoTitle;
    this.infoValue = infoValue;
    this.infoNote = infoNote;
    this.divider = divider;
    this.contentScroll = contentScroll;
    this.statusLabel = statusLabel;
    this.footerButton = footerButton;
    this.dateNext = dateNext;
    this.footerCard = footerCard;
    this.footerTitle = footerTitle;
    this.footerText = footerText;
    this.filterChips = filterChips;
    this.sortChips = sortChips;
    this.timeNote = timeNote;
    this.noteTitle = noteTitle;
    this.noteText = noteText;
    this.priceTitle = priceTitle;
    this.priceText = priceText;
    this.totalTitle = totalTitle;
    this.totalText = totalText;
    this.contentLayout = contentLayout;
    this.orderActionIcon = orderActionIcon;
    this.orderActionTitle = orderActionTitle;
    this.orderActionText = orderActionText;
    this.orderActionNote = orderActionNote;
    this.summaryGroup = summaryGroup;
    this.summaryCard = summaryCard;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to ScrollView, so a caller holding a
   * DetailBinding gets the scroll view without a cast.
   */
  @Override
  public ScrollView getRoot() {
    return root;
  }

  /**
   * Each call inflates a new tree, so every returned binding refers to its own set of views.
   */
  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent's type while leaving the view detached; the explicit addView below does the
    // attaching.
    View root = inflater.inflate(LayoutIds2.detail, parent, false);
    // With attachToParent true the parent must be non-null, since it is dereferenced here; with
    // false the parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so when attachToParent is true and an id is missing, the
    // exception is thrown with the view already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated root of this layout. It runs 51 id lookups, reads the root as the
   * ScrollView for contentScroll, and builds the binding only when all of these succeed.
   */
  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with that view's id.
    int id;
    // id is declared before the labeled block, so it still holds the last id tried after a break.
    // The success path returns from inside the block, so the code after it runs only on a break.
    missingId: {
      // Each step stores the id before its lookup, which is what lets the code after the block
      // name the missing view. For example, if the layout lacks detail_cover_image, the first two
      // lookups succeed, id is left at detail_cover_image, the block is exited, and no later
      // lookup runs.
      id = R.id.detail_avatar_image;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but of another class throws ClassCastException here rather than
      // producing the missing-view error.
      GlideImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // The lookup order differs from the field and constructor order. It only decides which id is
      // reported when several are missing, because the first absent one in this sequence ends the
      // block.
      id = R.id.detail_badge_text;
      AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.detail_cover_image;
      GlideImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.detail_description_text;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.detail_action_button;
      RoundRectButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.detail_footer_button;
      RoundRectButton footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.detail_secondary_button;
      RoundRectButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.detail_card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.detail_summary_card_view;
      RoundRectImageView summaryCardView = ViewBindings.findChildViewById(rootView, id);
      if (summaryCardView == null) {
        break missingId;
      }

      id = R.id.detail_summary_action_view;
      RoundRectImageView summaryActionView = ViewBindings.findChildViewById(rootView, id);
      if (summaryActionView == null) {
        break missingId;
      }

      id = R.id.detail_summary_title_view;
      AppCompatTextView summaryTitleView = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitleView == null) {
        break missingId;
      }

      id = R.id.detail_order_button;
      RoundRectButton orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      id = R.id.detail_category_chips;
      ChipGroup categoryChips = ViewBindings.findChildViewById(rootView, id);
      if (categoryChips == null) {
        break missingId;
      }

      id = R.id.detail_tag_chips;
      ChipGroup tagChips = ViewBindings.findChildViewById(rootView, id);
      if (tagChips == null) {
        break missingId;
      }

      // Groups are View subclasses placed inside the ConstraintLayout, so they are found by id
      // like any visible child.
      id = R.id.detail_section_group;
      Group sectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (sectionGroup == null) {
        break missingId;
      }

      id = R.id.detail_edit_group;
      Group editGroup = ViewBindings.findChildViewById(rootView, id);
      if (editGroup == null) {
        break missingId;
      }

      id = R.id.detail_name_input;
      RoundRectTextInput nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.detail_hint_text;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.detail_phone_input;
      RoundRectTextInput phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.detail_review_list;
      RecyclerView reviewList = ViewBindings.findChildViewById(rootView, id);
      if (reviewList == null) {
        break missingId;
      }

      id = R.id.detail_review_card;
      MaterialCardView reviewCard = ViewBindings.findChildViewById(rootView, id);
      if (reviewCard == null) {
        break missingId;
      }

      id = R.id.detail_rating_row;
      LinearLayoutCompat ratingRow = ViewBindings.findChildViewById(rootView, id);
      if (ratingRow == null) {
        break missingId;
      }

      id = R.id.detail_rating_card;
      MaterialCardView ratingCard = ViewBindings.findChildViewById(rootView, id);
      if (ratingCard == null) {
        break missingId;
      }

      id = R.id.detail_rating_bar;
      RatingBarView ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.detail_info_row;
      LinearLayoutCompat infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = R.id.detail_info_card;
      MaterialCardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.detail_info_title;
      AppCompatTextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.detail_info_value;
      AppCompatTextView infoValue = ViewBindings.findChildViewById(rootView, id);
      if (infoValue == null) {
        break missingId;
      }

      id = R.id.detail_info_note;
      AppCompatTextView infoNote = ViewBindings.findChildViewById(rootView, id);
      if (infoNote == null) {
        break missingId;
      }

      // Declared as plain View, so a view of any class with this id passes the lookup.
      id = R.id.detail_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // No lookup happens here; the root itself becomes contentScroll. The cast throws
      // ClassCastException if the root is not a ScrollView. Because it comes after 30 lookups, a
      // wrong root type is reported only if all of those ids were found first.
      ScrollView contentScroll = (ScrollView) rootView;

      // The remaining 21 lookups follow the same pattern; a failure among them is reported only
      // after the root cast above has passed.
      id = R.id.detail_status_label;
      RoundRectTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.detail_date_next;
      RoundRectButton dateNext = ViewBindings.findChildViewById(rootView, id);
      if (dateNext == null) {
        break missingId;
      }

      id = R.id.detail_footer_card;
      MaterialCardView footerCard = ViewBindings.findChildViewById(rootView, id);
      if (footerCard == null) {
        break missingId;
      }

      id = R.id.detail_footer_title;
      AppCompatTextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      id = R.id.detail_footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.detail_filter_chips;
      ChipGroup filterChips = ViewBindings.findChildViewById(rootView, id);
      if (filterChips == null) {
        break missingId;
      }

      id = R.id.detail_sort_chips;
      ChipGroup sortChips = ViewBindings.findChildViewById(rootView, id);
      if (sortChips == null) {
        break missingId;
      }

      id = R.id.detail_time_note;
      AppCompatTextView timeNote = ViewBindings.findChildViewById(rootView, id);
      if (timeNote == null) {
        break missingId;
      }

      id = R.id.detail_note_title;
      AppCompatTextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.detail_note_text;
      AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.detail_price_title;
      AppCompatTextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      id = R.id.detail_price_text;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.detail_total_title;
      AppCompatTextView totalTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
        break missingId;
      }

      id = R.id.detail_total_text;
      AppCompatTextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.detail_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.detail_order_action_icon;
      AppCompatImageView orderActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderActionIcon == null) {
        break missingId;
      }

      id = R.id.detail_order_action_title;
      AppCompatTextView orderActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderActionTitle == null) {
        break missingId;
      }

      id = R.id.detail_order_action_text;
      AppCompatTextView orderActionText = ViewBindings.findChildViewById(rootView, id);
      if (orderActionText == null) {
        break missingId;
      }

      id = R.id.detail_order_action_note;
      AppCompatTextView orderActionNote = ViewBindings.findChildViewById(rootView, id);
      if (orderActionNote == null) {
        break missingId;
      }

      id = R.id.detail_summary_group;
      Group summaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (summaryGroup == null) {
        break missingId;
      }

      // This is the last of the 51 lookups; reaching the constructor call below means every
      // required view exists.
      id = R.id.detail_summary_card;
      MaterialCardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once as root and once as contentScroll, so both
      // fields refer to the same ScrollView.
      return new DetailBinding((ScrollView) rootView, avatarImage, cardView, summaryCardView,
          summaryActionView, summaryTitleView, orderButton, badgeText, actionButton,
          secondaryButton, categoryChips, descriptionText, coverImage, tagChips, sectionGroup,
          editGroup, nameInput, hintText, phoneInput, reviewList, reviewCard, ratingRow,
          ratingCard, ratingBar, infoRow, infoCard, infoTitle, infoValue, infoNote, divider,
          contentScroll, statusLabel, footerButton, dateNext, footerCard, footerTitle, footerText,
          filterChips, sortChips, timeNote, noteTitle, noteText, priceTitle, priceText,
          totalTitle, totalText, contentLayout, orderActionIcon, orderActionTitle,
          orderActionText, orderActionNote, summaryGroup, summaryCard);
    }
    // getResourceName turns the id into its full package:type/entry name, or throws
    // Resources.NotFoundException if the id has no name in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException carrying that name, so an incomplete layout
    // fails at bind time rather than later, when one of the fields is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
