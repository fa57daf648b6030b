/*
 * Binds a large detail layout under a ConstraintLayout root to thirty required children. These
 * include text and image views, nested layouts, and ConstraintLayout helpers such as a barrier, a
 * group and four guidelines. bind looks each id up in a fixed order, leaves through the labeled
 * block at the first one that is absent, and reports that id by resource name. The private
 * constructor is reached only after all thirty are found, so every public field is non-null once
 * bind returns. The fields are final, so the references to the views cannot be reassigned,
 * although the views themselves can still be changed.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class HospitalDetailBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, narrowed to ConstraintLayout by the cast made at construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectTextView headerText;

  @NonNull
  public final BadgeTextView badgeText;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final AppCompatImageView iconPrimary;

  @NonNull
  public final AppCompatImageView iconSecondary;

  @NonNull
  public final AppCompatTextView labelPrimary;

  @NonNull
  public final BadgeTextView badgeSecondary;

  /**
   * A ConstraintLayout helper rather than a drawn view. It still needs its own id in the layout,
   * because bind treats it as required like any other child.
   */
  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView summaryText;

  @NonNull
  public final ImageView logoImage;

  /**
   * A nested ConstraintLayout inside the root, exposed so callers can work on that section as a
   * whole.
   */
  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView bannerImage;

  /**
   * A ConstraintLayout Group. Like the barrier and guidelines, bind requires it even though it
   * positions or groups other views rather than showing content.
   */
  @NonNull
  public final Group detailGroup;

  /**
   * The first of four guidelines. All four must carry ids in the layout, or bind fails on the
   * first one missing.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final HospitalInfoTextView hospitalInfo;

  @NonNull
  public final AppCompatTextView addressText;

  @NonNull
  public final AppCompatTextView phoneText;

  @NonNull
  public final AppCompatTextView ratingText;

  @NonNull
  public final RoundRectImageView photoImage;

  @NonNull
  public final CheckableImageButton favoriteButton;

  @NonNull
  public final AppCompatTextView reviewText;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView distanceText;

  /**
   * Typed as a plain View, so any view class carrying the footer_divider id satisfies the lookup.
   */
  @NonNull
  public final View footerDivider;

  /**
   * Stores each argument without any checks. The non-null guarantee comes entirely from bind,
   * which is the only caller of this private constructor.
   */
  private HospitalDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectTextView headerText, @NonNull BadgeTextView badgeText,
      @NonNull FrameLayout containerLayout, @NonNull AppCompatImageView iconPrimary,
      @NonNull AppCompatImageView iconSecondary, @NonNull AppCompatTextView labelPrimary,
      @NonNull BadgeTextView badgeSecondary, @NonNull Barrier contentBarrier,
      @NonNull AppCompatTextView detailText, @NonNull AppCompatTextView summaryText,
      @NonNull ImageView logoImage, @NonNull ConstraintLayout infoLayout,
      @NonNull TextView priceText, @NonNull ImageView bannerImage, @NonNull Group detailGroup,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineTop, @NonNull Guideline guidelineBottom,
      @NonNull HospitalInfoTextView hospitalInfo, @NonNull AppCompatTextView addressText,
      @NonNull AppCompatTextView phoneText, @NonNull AppCompatTextView ratingText,
      @NonNull RoundRectImageView photoImage, @NonNull CheckableImageButton favoriteButton,
      @NonNull AppCompatTextView reviewText, @NonNull LinearLayout actionsLayout,
      @NonNull AppCompatTextView timeText, @NonNull AppCompatTextView distanceText,
      @NonNull View footerDivider) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.badgeText = badgeText;
    this.containerLayout = containerLayout;
    this.iconPrimary = iconPrimary;
    this.iconSecondary = iconSecondary;
    this.labelPrimary = labelPrimary;
    this.badgeSecondary = badgeSecondary;
    this.contentBarrier = contentBarrier;
    this.detailText = detailText;
    this.summaryText = summaryText;
    this.logoImage = logoImage;
    this.infoLayout = infoLayout;
    this.priceText = priceText;
    this.bannerImage = bannerImage;
    this.detailGroup = detailGroup;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
    this.hospitalInfo = hospitalInfo;
    this.addressText = addressText;
    this.phoneText = phoneText;
    this.ratingText = ratingText;
    this.photoImage = photoImage;
    this.favoriteButton = favoriteButton;
    this.reviewText = reviewText;
    this.actionsLayout = actionsLayout;
    this.timeText = timeText;
    this.distanceText = distanceText;
    this.footerDivider = footerDivider;
  }

  /**
   * Returns the same object that was passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HospitalDetailBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by resource name.
    int id;
    // All thirty lookups run in order inside this block. The order decides only which absent view
    // gets named, not the result when every view exists. For example, if guideline_top is missing,
    // id holds guideline_top at the break, and guideline_bottom through footer_divider are never
    // looked up.
    missingId: {
      id = R.id.action_text;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. If
      // the layout gives this id a different view class, bind fails with a ClassCastException
      // instead of the missing-view message. Changing a field's type here therefore has to match
      // the layout.
      RoundRectTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.badge_text;
      BadgeTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.container_layout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.icon_primary;
      AppCompatImageView iconPrimary = ViewBindings.findChildViewById(rootView, id);
      if (iconPrimary == null) {
        break missingId;
      }

      id = R.id.icon_secondary;
      AppCompatImageView iconSecondary = ViewBindings.findChildViewById(rootView, id);
      if (iconSecondary == null) {
        break missingId;
      }

      id = R.id.label_primary;
      AppCompatTextView labelPrimary = ViewBindings.findChildViewById(rootView, id);
      if (labelPrimary == null) {
        break missingId;
      }

      id = R.id.badge_secondary;
      BadgeTextView badgeSecondary = ViewBindings.findChildViewById(rootView, id);
      if (badgeSecondary == null) {
        break missingId;
      }

      id = R.id.content_barrier;
      // The barrier is looked up like an ordinary view, so its absence ends the search just as a
      // missing text view would.
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.detail_text;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.summary_text;
      AppCompatTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.detail_group;
      Group detailGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailGroup == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      // The four guideline lookups follow one another. If both guideline_start and guideline_end
      // were missing, only guideline_start would appear in the exception.
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.hospital_info;
      HospitalInfoTextView hospitalInfo = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfo == null) {
        break missingId;
      }

      id = R.id.address_text;
      AppCompatTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.phone_text;
      AppCompatTextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.rating_text;
      AppCompatTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.photo_image;
      RoundRectImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      CheckableImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.review_text;
      AppCompatTextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.actions_layout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.time_text;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.distance_text;
      AppCompatTextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      // Declared as View, so this lookup can fail only on absence and never on the class of the
      // view.
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Nine parameters are
      // AppCompatTextView and four are Guideline, so swapping two arguments of the same type would
      // still compile and silently bind the wrong views to the fields.
      return new HospitalDetailBinding((ConstraintLayout) rootView, headerText, badgeText,
          containerLayout, iconPrimary, iconSecondary, labelPrimary, badgeSecondary,
          contentBarrier, detailText, summaryText, logoImage, infoLayout, priceText, bannerImage,
          detailGroup, guidelineStart, guidelineEnd, guidelineTop, guidelineBottom, hospitalInfo,
          addressText, phoneText, ratingText, photoImage, favoriteButton, reviewText, actionsLayout,
          timeText, distanceText, footerDivider);
    }
    // Reached only through a break, with id left at the first id whose lookup returned null. That
    // id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
