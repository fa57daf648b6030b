/*
 * Serves two profile layouts through one binding type, with a separate set of fields for each.
 * inflate always creates the talk row layout and passes it to bind. bind sends ConstraintLayout
 * roots to bindTalkRow and treats every other root as the card layout. Each path resolves its ids
 * in a fixed order and throws a NullPointerException naming the first id it cannot find. Otherwise
 * it calls its own private constructor, which stores the found views and sets the other path's
 * fields to null, so a caller must read only the fields of the layout it bound.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

import app.resources3.ResourceIds;

/**
 * Holds the views of a profile card. Two layouts share this binding: the card layout (a
 * MaterialCardView root with five required children) and the talk row layout
 * (R.layout.profile_card_layout_id, a ConstraintLayout root with fifteen required children, the
 * only one inflate creates). bind picks the layout from the root's type; the fields of the other
 * layout stay null. The constructors are private, so the fields of the bound layout are non-null
 * once an instance exists.
 */
public final class ProfileCardBinding implements ViewBinding {

  /**
   * This field and the five after it, up to roleText, are filled only by the card constructor; on
   * a talk row binding all six are null.
   */
  public final RoundRectTextView bioText;

  /** The ad badge of the card layout; the same view as bioText. */
  public final RoundRectTextView badgeAd;

  public final GlideImageView coverImage;

  public final CircleImageView avatarImage;

  public final AppCompatTextView nameText;

  public final AppCompatTextView roleText;

  /**
   * Typed as View because it holds a MaterialCardView or a ConstraintLayout, depending on which
   * constructor ran.
   */
  private final View root;

  /**
   * This field and the fourteen after it, down to contentLayout, are filled only for the talk row
   * layout; on a card binding every one of them is null.
   */
  @NonNull
  public final BadgeTextView badgeView;

  /**
   * A Barrier is a ConstraintLayout helper that draws nothing and positions itself at the edge of
   * the views it references.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final RoundRectImageView imageView;

  @NonNull
  public final AppCompatTextView labelView;

  @NonNull
  public final AppCompatTextView valueView;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final AppCompatTextView detailView;

  @NonNull
  public final AppCompatTextView priceView;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final AppCompatTextView footerView;

  @NonNull
  public final AppCompatTextView footnoteView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Card constructor: stores the five card views and assigns null to all fifteen talk row fields.
   * The nulls are needed because every final field must be assigned in each constructor.
   */
  private ProfileCardBinding(MaterialCardView root, RoundRectTextView bioText,
                             GlideImageView coverImage, CircleImageView avatarImage,
                             AppCompatTextView nameText, AppCompatTextView roleText) {
    this.root = root;
    this.bioText = bioText;
    this.coverImage = coverImage;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.roleText = roleText;
    this.badgeAd = bioText;
    this.badgeView = null;
    this.barrier = null;
    this.titleView = null;
    this.subtitleView = null;
    this.imageView = null;
    this.labelView = null;
    this.valueView = null;
    this.infoLayout = null;
    this.nameView = null;
    this.detailView = null;
    this.priceView = null;
    this.avatarView = null;
    this.footerView = null;
    this.footnoteView = null;
    this.contentLayout = null;
  }

  /**
   * Talk row constructor, the mirror of the card one: it stores fifteen views and assigns null to
   * the six card fields.
   */
  private ProfileCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BadgeTextView badgeView, @NonNull Barrier barrier,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView,
      @NonNull RoundRectImageView imageView, @NonNull AppCompatTextView labelView,
      @NonNull AppCompatTextView valueView, @NonNull ConstraintLayout infoLayout,
      @NonNull AppCompatTextView nameView, @NonNull AppCompatTextView detailView,
      @NonNull AppCompatTextView priceView, @NonNull CircleImageView avatarView,
      @NonNull AppCompatTextView footerView, @NonNull AppCompatTextView footnoteView,
      @NonNull LinearLayout contentLayout) {
    this.root = rootView;
    this.badgeView = badgeView;
    this.barrier = barrier;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.imageView = imageView;
    this.labelView = labelView;
    this.valueView = valueView;
    this.infoLayout = infoLayout;
    this.nameView = nameView;
    this.detailView = detailView;
    this.priceView = priceView;
    this.avatarView = avatarView;
    this.footerView = footerView;
    this.footnoteView = footnoteView;
    this.contentLayout = contentLayout;
    this.bioText = null;
    this.badgeAd = null;
    this.coverImage = null;
    this.avatarImage = null;
    this.nameText = null;
    this.roleText = null;
  }

  /**
   * Returns View rather than a narrower type because the root's class depends on which bind path
   * ran.
   */
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is a ConstraintLayout, so bind always takes the talk row path for
    // instances made here; card bindings come only from calling bind on a view inflated some other
    // way.
    View root = inflater.inflate(R.layout.profile_card_layout_id, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a MaterialCardView whose descendants carry all five ids, or a
   * ConstraintLayout root of the talk row layout. Lookups run in the order below and stop at the
   * first one absent.
   */
  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // MaterialCardView is a FrameLayout, not a ConstraintLayout, so card roots fall through to the
    // card path. Any other non-ConstraintLayout root also takes that path and, if all five ids are
    // found, throws ClassCastException at the cast below.
    if (rootView instanceof ConstraintLayout) {
      return bindTalkRow(rootView);
    }
    // On the first missing view, leaves the block with that view's id.
    int id;
    // id is declared outside the block so that it still names the failed lookup after a break.
    missingId: {
      id = R.id.profile_bio_text;
      RoundRectTextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = R.id.profile_cover_image;
      GlideImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.profile_avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.profile_name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profile_role_text;
      AppCompatTextView roleText = ViewBindings.findChildViewById(rootView, id);
      if (roleText == null) {
        break missingId;
      }

      return new ProfileCardBinding((MaterialCardView) rootView, bioText, coverImage, avatarImage,
          nameText, roleText);
    }
    // Runs only after a break. The message carries the full resource name of the first missing id;
    // for example, it names profile_cover_image when bioText was found but the cover image was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * bind is the only caller of this method and passes only ConstraintLayout roots, so the cast at
   * the end cannot fail. The fifteen lookups run in the order below, and the first absent one ends
   * the method with the same kind of exception as bind.
   */
  @NonNull
  private static ProfileCardBinding bindTalkRow(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.badge_view_id;
      BadgeTextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      // Barrier extends View, so it is found by id like any other child.
      id = R.id.barrier_id;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.profile_title_id;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.profile_subtitle_id;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.profile_image_id;
      RoundRectImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.profile_label_id;
      AppCompatTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.profile_value_id;
      AppCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.info_layout_id;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.profile_name_id;
      AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.profile_detail_id;
      AppCompatTextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.profile_price_id;
      AppCompatTextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.profile_avatar_id;
      CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.profile_footer_id;
      AppCompatTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.profile_footnote_id;
      AppCompatTextView footnoteView = ViewBindings.findChildViewById(rootView, id);
      if (footnoteView == null) {
        break missingId;
      }

      id = R.id.content_layout_id;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new ProfileCardBinding((ConstraintLayout) rootView, badgeView, barrier, titleView,
          subtitleView, imageView, labelView, valueView, infoLayout, nameView, detailView,
          priceView, avatarView, footerView, footnoteView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
