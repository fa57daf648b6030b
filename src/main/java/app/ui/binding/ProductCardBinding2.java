/*
 * Maps a product card layout, rooted at a MaterialCardView, onto twenty typed view fields. These
 * are text views for the title, prices, rating, review and shipping; several Glide-backed image
 * views; a nested MaterialCardView and a CardView; a badge, a tag, a divider, a constraint Barrier
 * and a circular avatar. Only bind is provided, so the card must already be inflated. bind
 * resolves the ids one after another in a fixed order and keeps the current id in a shared
 * variable so that the first failure can be reported by resource name. The binding is built only
 * after all twenty lookups succeed.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;

import app.resources3.ResourceIds;
import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductCardBinding2 implements ViewBinding {
  /**
   * Outer card passed to bind; distinct from innerCard, which is looked up among the root's
   * children.
   */
  private final MaterialCardView root;

  public final AppCompatTextView titleText;

  /**
   * First of the Glide-backed images; primaryImage, secondaryImage, overlayImage, bannerImage and
   * logoImage share the GlideImageView type but come from distinct ids.
   */
  public final GlideImageView primaryImage;

  public final GlideImageView secondaryImage;

  public final RoundRectTextView tagView;

  /**
   * Filled from R.id.content_layout, so layout changes to that id affect this field.
   */
  public final LinearLayout actionLayout;

  /**
   * A second MaterialCardView, found under R.id.inner_card; the root card is held separately in
   * root.
   */
  public final MaterialCardView innerCard;

  public final BadgeTextView badgeView;

  public final AppCompatImageView thumbnailImage;

  public final AppCompatTextView priceText;

  /**
   * A ConstraintLayout helper that positions other views by their edges; it is still a View, so it
   * is found and held like the others.
   */
  public final Barrier contentBarrier;

  public final AppCompatTextView oldPriceText;

  public final GlideImageView overlayImage;

  public final View dividerView;

  public final AppCompatTextView ratingText;

  public final AppCompatTextView reviewText;

  public final AppCompatTextView shippingText;

  /**
   * A plain androidx CardView, unlike the two MaterialCardView references.
   */
  public final CardView shadowCard;

  public final GlideImageView bannerImage;

  public final GlideImageView logoImage;

  public final CircleImageView avatarView;

  /**
   * Private so that instances come only from bind, which checks every argument for null before
   * calling it.
   */
  private ProductCardBinding2(MaterialCardView rootView, AppCompatTextView titleText,
      GlideImageView primaryImage, GlideImageView secondaryImage, RoundRectTextView tagView,
      LinearLayout actionLayout, MaterialCardView innerCard, BadgeTextView badgeView,
      AppCompatImageView thumbnailImage, AppCompatTextView priceText, Barrier contentBarrier,
      AppCompatTextView oldPriceText, GlideImageView overlayImage, View dividerView,
      AppCompatTextView ratingText, AppCompatTextView reviewText, AppCompatTextView shippingText,
      CardView shadowCard, GlideImageView bannerImage, GlideImageView logoImage,
      CircleImageView avatarView) {
    this.root = rootView;
    this.titleText = titleText;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.tagView = tagView;
    this.actionLayout = actionLayout;
    this.innerCard = innerCard;
    this.badgeView = badgeView;
    this.thumbnailImage = thumbnailImage;
    this.priceText = priceText;
    this.contentBarrier = contentBarrier;
    this.oldPriceText = oldPriceText;
    this.overlayImage = overlayImage;
    this.dividerView = dividerView;
    this.ratingText = ratingText;
    this.reviewText = reviewText;
    this.shippingText = shippingText;
    this.shadowCard = shadowCard;
    this.bannerImage = bannerImage;
    this.logoImage = logoImage;
    this.avatarView = avatarView;
  }

  @Override
  public MaterialCardView getRoot() {
    return root;
  }

  public static ProductCardBinding2 bind(View rootView) {
    // Holds the id of the current lookup; when the labeled block is left early it names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.product_title_text;
      // Lookups stop at the first null, so a layout missing several ids reports only the earliest
      // one in this order.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.primary_image;
      GlideImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      id = R.id.secondary_image;
      GlideImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = R.id.tag_view;
      RoundRectTextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.inner_card;
      MaterialCardView innerCard = ViewBindings.findChildViewById(rootView, id);
      if (innerCard == null) {
        break missingId;
      }

      id = R.id.badge_view;
      BadgeTextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      AppCompatImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.price_text;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.content_barrier;
      // A missing barrier fails binding just like a missing visible view, since every lookup here
      // is required.
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.old_price_text;
      AppCompatTextView oldPriceText = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = R.id.overlay_image;
      GlideImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.product_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.rating_text;
      AppCompatTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.review_text;
      AppCompatTextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.shipping_text;
      AppCompatTextView shippingText = ViewBindings.findChildViewById(rootView, id);
      if (shippingText == null) {
        break missingId;
      }

      id = R.id.shadow_card;
      CardView shadowCard = ViewBindings.findChildViewById(rootView, id);
      if (shadowCard == null) {
        break missingId;
      }

      id = R.id.product_banner_image;
      GlideImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.logo_image;
      GlideImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      // Last lookup; reaching the constructor call means all twenty children exist.
      CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // The cast requires the root itself to be a MaterialCardView; any other root type throws
      // ClassCastException after all lookups have passed.
      return new ProductCardBinding2((MaterialCardView) rootView, titleText, primaryImage, secondaryImage, tagView, actionLayout, innerCard, badgeView, thumbnailImage, priceText, contentBarrier, oldPriceText, overlayImage, dividerView, ratingText, reviewText, shippingText, shadowCard, bannerImage, logoImage, avatarView);
    }

    // For example, a card layout without the shipping line reports the name of
    // R.id.shipping_text.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though the cause is a layout mismatch, so callers
    // catching that type will see these failures too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
