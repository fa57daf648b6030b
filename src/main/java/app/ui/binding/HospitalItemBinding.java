/*
 * Gives typed access to the thirteen child views of a hospital list item whose root is a
 * MaterialCardView: badge text, more and favorite buttons, name and address text, an info row, two
 * images, and a row of three tags. bind is the only shown way to build one, and it takes a view
 * that is already inflated, so the caller inflates the item layout. It resolves every child by its
 * R.id in a fixed order. Either all thirteen are found and stored in final fields, or a
 * NullPointerException names the first one that is absent.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

import app.resources3.ResourceIds;

public final class HospitalItemBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, typed as MaterialCardView so callers get card
   * methods without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final BadgeTextView badgeText;

  @NonNull
  public final AppCompatImageButton moreButton;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView addressText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final HospitalInfoTextView hospitalInfoText;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  @NonNull
  public final RoundRectImageView photoImage;

  @NonNull
  public final CheckableImageButton favoriteButton;

  @NonNull
  public final ConstraintLayout tagLayout;

  @NonNull
  public final AppCompatTextView tagOneText;

  @NonNull
  public final AppCompatTextView tagTwoText;

  @NonNull
  public final AppCompatTextView tagThreeText;

  private HospitalItemBinding(@NonNull MaterialCardView rootView, @NonNull BadgeTextView badgeText,
      @NonNull AppCompatImageButton moreButton, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView addressText, @NonNull LinearLayout infoLayout,
      @NonNull HospitalInfoTextView hospitalInfoText, @NonNull AppCompatImageView thumbnailImage,
      @NonNull RoundRectImageView photoImage, @NonNull CheckableImageButton favoriteButton,
      @NonNull ConstraintLayout tagLayout, @NonNull AppCompatTextView tagOneText,
      @NonNull AppCompatTextView tagTwoText, @NonNull AppCompatTextView tagThreeText) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.moreButton = moreButton;
    this.nameText = nameText;
    this.addressText = addressText;
    this.infoLayout = infoLayout;
    this.hospitalInfoText = hospitalInfoText;
    this.thumbnailImage = thumbnailImage;
    this.photoImage = photoImage;
    this.favoriteButton = favoriteButton;
    this.tagLayout = tagLayout;
    this.tagOneText = tagOneText;
    this.tagTwoText = tagTwoText;
    this.tagThreeText = tagThreeText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Each lookup assigns the ID to id before searching, so when a search returns null the labelled
   * break leaves id holding exactly that view's ID. For example, if badge_text and more_button are
   * found but name_text is not, the block exits with id equal to R.id.name_text, and the later
   * lookups never run.
   */
  @NonNull
  public static HospitalItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, from the badge first to tag_three_text last; reordering them
      // changes which ID the exception reports when several views are absent.
      id = R.id.badge_text;
      BadgeTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.more_button;
      AppCompatImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.address_text;
      AppCompatTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.hospital_info_text;
      HospitalInfoTextView hospitalInfoText = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfoText == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      AppCompatImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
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

      // tagLayout and the three tag texts are each searched from the card root, not from inside
      // tagLayout, so neither lookup depends on the other.
      id = R.id.tag_layout;
      ConstraintLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tag_one_text;
      AppCompatTextView tagOneText = ViewBindings.findChildViewById(rootView, id);
      if (tagOneText == null) {
        break missingId;
      }

      id = R.id.tag_two_text;
      AppCompatTextView tagTwoText = ViewBindings.findChildViewById(rootView, id);
      if (tagTwoText == null) {
        break missingId;
      }

      id = R.id.tag_three_text;
      AppCompatTextView tagThreeText = ViewBindings.findChildViewById(rootView, id);
      if (tagThreeText == null) {
        break missingId;
      }

      // The cast requires the bound root to be a MaterialCardView; a layout with another root type
      // fails here with ClassCastException even after every child was found.
      return new HospitalItemBinding((MaterialCardView) rootView, badgeText, moreButton, nameText,
          addressText, infoLayout, hospitalInfoText, thumbnailImage, photoImage, favoriteButton,
          tagLayout, tagOneText, tagTwoText, tagThreeText);
    }
    // getResourceName turns the numeric ID into its full package, type and entry name, and throws
    // Resources.NotFoundException if the ID is not in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
