/*
 * Binds the profile screen, a ScrollView, to typed fields for its images, text views, three
 * ConstraintLayout guidelines, an info card and three included sub-layouts. inflate creates the
 * layout, attaches it on request and passes the new root to bind. bind resolves sixteen ids in
 * order. For each of the three included views it first finds the container and then builds a
 * nested binding from it through ScreenDetailBinding, RecyclerListBinding or GlideCardBinding. The
 * first failed lookup, at this level or inside a nested bind, ends construction with an exception.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileBinding implements ViewBinding {
  /**
   * The view given to bind, narrowed by a cast, so the layout root must be a ScrollView.
   */
  private final ScrollView root;

  public final AppCompatImageView headerImage;

  /**
   * Nested binding for the view under R.id.image_card, created by ScreenDetailBinding.bind rather
   * than holding the raw view.
   */
  public final ScreenDetailBinding imageCard;

  public final GlideImageView photoView;

  public final AppCompatTextView nameText;

  public final AppCompatTextView titleText;

  public final RecyclerListBinding statsRow;

  public final AppCompatImageView badgeImage;

  /**
   * The three guidelines are invisible layout anchors but are still required; removing one from
   * the layout makes bind fail.
   */
  public final Guideline topGuideline;

  public final Guideline middleGuideline;

  public final Guideline bottomGuideline;

  public final CircleImageView avatarView;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView bodyText;

  public final CardView infoCard;

  public final AppCompatTextView captionText;

  public final GlideCardBinding footer;

  private ProfileBinding(ScrollView rootView, AppCompatImageView headerImage,
      ScreenDetailBinding imageCard, GlideImageView photoView, AppCompatTextView nameText,
      AppCompatTextView titleText, RecyclerListBinding statsRow, AppCompatImageView badgeImage,
      Guideline topGuideline, Guideline middleGuideline, Guideline bottomGuideline,
      CircleImageView avatarView, AppCompatTextView subtitleText, AppCompatTextView bodyText,
      CardView infoCard, AppCompatTextView captionText, GlideCardBinding footer) {
    this.root = rootView;
    this.headerImage = headerImage;
    this.imageCard = imageCard;
    this.photoView = photoView;
    this.nameText = nameText;
    this.titleText = titleText;
    this.statsRow = statsRow;
    this.badgeImage = badgeImage;
    this.topGuideline = topGuideline;
    this.middleGuideline = middleGuideline;
    this.bottomGuideline = bottomGuideline;
    this.avatarView = avatarView;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.infoCard = infoCard;
    this.captionText = captionText;
    this.footer = footer;
  }

  @Override
  public ScrollView getRoot() {
    return root;
  }

  public static ProfileBinding inflate(LayoutInflater inflater) {
    // No parent, so the inflated root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is false here so the view is added once, below, and only when requested; the
    // parent is still passed for layout params.
    View root = inflater.inflate(LayoutIds2.profile, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileBinding bind(View rootView) {
    int id;
    // id tracks the current lookup so the shared failure path after the block can name it.
    missingId: {
      id = R.id.header_image;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.image_card;
      // Held as a View only long enough to build its nested binding.
      View imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught, so it stops binding before photo_view is
      // looked up.
      ScreenDetailBinding binding_imageCard = ScreenDetailBinding.bind(imageCard);

      id = R.id.photo_view;
      GlideImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profile_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.stats_row;
      View statsRow = ViewBindings.findChildViewById(rootView, id);
      if (statsRow == null) {
        break missingId;
      }
      // Same two-step pattern as image_card: find the container, then bind its children through
      // RecyclerListBinding.
      RecyclerListBinding binding_statsRow = RecyclerListBinding.bind(statsRow);

      id = R.id.badge_image;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // Guidelines are looked up like any other child; top, middle and bottom are checked in that
      // order.
      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.middle_guideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.profile_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.body_text;
      AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.info_card;
      CardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.profile_caption_text;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Last lookup; a failure inside GlideCardBinding.bind surfaces only after all fifteen
      // earlier lookups have succeeded.
      GlideCardBinding binding_footer = GlideCardBinding.bind(footer);

      // The ScrollView cast is applied after all lookups, so a wrong root type shows up as
      // ClassCastException only once every child is present.
      return new ProfileBinding((ScrollView) rootView, headerImage, binding_imageCard, photoView,
          nameText, titleText, binding_statsRow, badgeImage, topGuideline, middleGuideline,
          bottomGuideline, avatarView, subtitleText, bodyText, infoCard, captionText,
          binding_footer);
    }
    // For example, if avatarView is absent, the message ends with the resource name of
    // R.id.avatar_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name of the first id not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
