/*
 * Binds a product card layout rooted at a LinearLayout: fifteen child views found by id, plus a
 * nested StatsCardBinding for an embedded stats card. bind checks each id in turn and builds the
 * nested binding as soon as the stats view is found. It constructs this binding only when every
 * lookup succeeded. Any absent view ends in a NullPointerException naming the first id that
 * failed, so nothing is returned partly filled.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout whose root is a LinearLayout.
 */
public final class ProductCardBinding3 implements ViewBinding {
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final RoundRectButton actionButton;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final MaterialCardView footerCard;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final AppCompatTextView originalPriceText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView discountText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final TextViewCompatTint tagText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * A ConstraintLayout Group holds no children of its own but refers to other views by id. It is
   * found by id here like any other view.
   */
  @NonNull
  public final Group group;

  /**
   * Holds the nested binding built from the stats_info view rather than the view itself. The stats
   * card's root is reached through statsInfo.getRoot().
   */
  @NonNull
  public final StatsCardBinding statsInfo;

  /**
   * Parameter order matches the order in which bind looks the views up, which differs from the
   * order the fields are declared in.
   */
  private ProductCardBinding3(@NonNull LinearLayout root, @NonNull Group group,
      @NonNull StatsCardBinding statsInfo, @NonNull MaterialCardView card,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView badge,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView priceText, @NonNull AppCompatTextView discountText,
      @NonNull AppCompatTextView originalPriceText, @NonNull AppCompatImageView arrowIcon,
      @NonNull AppCompatTextView noteText, @NonNull AppCompatImageView closeIcon,
      @NonNull TextViewCompatTint tagText, @NonNull MaterialCardView footerCard,
      @NonNull RoundRectButton actionButton) {
    this.root = root;
    this.group = group;
    this.statsInfo = statsInfo;
    this.card = card;
    this.icon = icon;
    this.badge = badge;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.discountText = discountText;
    this.originalPriceText = originalPriceText;
    this.arrowIcon = arrowIcon;
    this.noteText = noteText;
    this.closeIcon = closeIcon;
    this.tagText = tagText;
    this.footerCard = footerCard;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Declared after getRoot, but it is a final field assigned in the constructor, so its position
   * has no effect on when it is set.
   */
  private final LinearLayout root;

  @NonNull
  public static ProductCardBinding3 bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.product_group;
      Group group = (Group)ViewBindings.findChildViewById(view, id);
      if (group == null) {
        break missingId;
      }
      id = R.id.stats_info;
      // Fetched as a plain View because it goes straight to StatsCardBinding.bind, which casts it
      // to MaterialCardView.
      View statsView = ViewBindings.findChildViewById(view, id);
      if (statsView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. A view missing inside the stats card
      // therefore throws from StatsCardBinding.bind with its own id before any later product id is
      // checked. For example, a missing stats_icon is reported even when product_card is also
      // absent.
      StatsCardBinding statsCardBinding = StatsCardBinding.bind(statsView);
      id = R.id.product_card;
      MaterialCardView card = (MaterialCardView)ViewBindings.findChildViewById(view, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.product_icon;
      AppCompatImageView icon = (AppCompatImageView)ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.product_badge;
      AppCompatImageView badge = (AppCompatImageView)ViewBindings.findChildViewById(view, id);
      if (badge == null) {
        break missingId;
      }
      id = R.id.product_title;
      AppCompatTextView titleText = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.product_subtitle;
      AppCompatTextView subtitleText = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.product_price;
      AppCompatTextView priceText = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (priceText == null) {
        break missingId;
      }
      id = R.id.product_discount;
      AppCompatTextView discountText = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (discountText == null) {
        break missingId;
      }
      id = R.id.product_original_price;
      AppCompatTextView originalPriceText = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (originalPriceText == null) {
        break missingId;
      }
      id = R.id.product_arrow;
      AppCompatImageView arrowIcon = (AppCompatImageView)ViewBindings.findChildViewById(view, id);
      if (arrowIcon == null) {
        break missingId;
      }
      id = R.id.product_note;
      AppCompatTextView noteText = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (noteText == null) {
        break missingId;
      }
      id = R.id.product_close;
      AppCompatImageView closeIcon = (AppCompatImageView)ViewBindings.findChildViewById(view, id);
      if (closeIcon == null) {
        break missingId;
      }
      id = R.id.product_tag;
      // Typed as the custom TextViewCompatTint, so a view of another class at this id fails the
      // cast.
      TextViewCompatTint textViewCompatTint = (TextViewCompatTint)ViewBindings.findChildViewById(view, id);
      if (textViewCompatTint == null) {
        break missingId;
      }
      id = R.id.product_footer_card;
      MaterialCardView footerCard = (MaterialCardView)ViewBindings.findChildViewById(view, id);
      if (footerCard == null) {
        break missingId;
      }
      id = R.id.product_action_button;
      RoundRectButton roundRectButton = (RoundRectButton)ViewBindings.findChildViewById(view, id);
      // The last lookup returns on success. Otherwise control falls out of the block with id set
      // to R.id.product_action_button.
      if (roundRectButton != null)
        return new ProductCardBinding3((LinearLayout)view, group, statsCardBinding, card, icon, badge, titleText, subtitleText, priceText, discountText, originalPriceText, arrowIcon, noteText, closeIcon, textViewCompatTint, footerCard, roundRectButton); 
    }
    // Only ids checked directly in this method reach this message. Failures inside the stats card
    // are thrown from the nested bind with their own message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
