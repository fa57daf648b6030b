/*
 * Gives typed access to a thumbnail item layout: a root ConstraintLayout and 16 required
 * descendants, among them a Barrier and four Guidelines. bind takes an already inflated view and
 * finds each child by its R.id value in a fixed order. It builds the binding only once all 16 are
 * present, storing them in final public fields. The first absent child ends the search with a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.ThumbnailBadge;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThumbnailItemBinding implements ViewBinding {


    /**
     * Takes the root and 16 children by position. The four Guideline parameters and several
     * AppCompatTextView ones share types, so bind must pass arguments in exactly this order or
     * fields silently point at the wrong views.
     */
    private ThumbnailItemBinding(
        ConstraintLayout rootLayout,
        BadgeTextView badgeText,
        Barrier barrier,
        AppCompatTextView titleText,
        AppCompatTextView subtitleText,
        RoundRectImageView thumbnailImage,
        CheckableImageButton checkButton,
        AppCompatTextView checkLabelText,
        Guideline guidelineOne,
        Guideline guidelineTwo,
        Guideline guidelineThree,
        Guideline guidelineFour,
        AppCompatImageView iconImage,
        ThumbnailBadge thumbnailBadge,
        ConstraintLayout contentLayout,
        AppCompatTextView captionText,
        AppCompatTextView footerText
    ) {
        this.rootLayout = rootLayout;
        this.badgeText = badgeText;
        this.barrier = barrier;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.thumbnailImage = thumbnailImage;
        this.checkButton = checkButton;
        this.checkLabelText = checkLabelText;
        this.guidelineOne = guidelineOne;
        this.guidelineTwo = guidelineTwo;
        this.guidelineThree = guidelineThree;
        this.guidelineFour = guidelineFour;
        this.iconImage = iconImage;
        this.thumbnailBadge = thumbnailBadge;
        this.contentLayout = contentLayout;
        this.captionText = captionText;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Ids come straight from R.id here. Each lookup searches the root's descendants, never the
     * root itself, so every id must be on a child at some depth.
     */
    public static ThumbnailItemBinding bind(View view) {
        int id;
        // Any missing required child leaves the block with the id of the view that was not found.
        missingId: {
        id = R.id.res_id_badge_text;
        BadgeTextView badgeText = ViewBindings.findChildViewById(view, id);
        if (badgeText == null) {
            break missingId;
        }

        // Barrier and the Guidelines below are layout helpers that draw nothing, yet each is
        // required: removing one from the layout makes bind throw even though the screen would
        // look unchanged.
        id = R.id.res_id_barrier;
        Barrier barrier = ViewBindings.findChildViewById(view, id);
        if (barrier == null) {
            break missingId;
        }

        id = R.id.res_id_thumbnail_title;
        AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            break missingId;
        }

        id = R.id.res_id_thumbnail_subtitle;
        AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            break missingId;
        }

        id = R.id.res_id_thumbnail_image;
        // The view type comes from the assignment, so a view under this id that is not a
        // RoundRectImageView throws ClassCastException rather than breaking out.
        RoundRectImageView thumbnailImage = ViewBindings.findChildViewById(view, id);
        if (thumbnailImage == null) {
            break missingId;
        }

        id = R.id.res_id_check_button;
        CheckableImageButton checkButton = ViewBindings.findChildViewById(view, id);
        if (checkButton == null) {
            break missingId;
        }

        id = R.id.res_id_check_label_text;
        AppCompatTextView checkLabelText = ViewBindings.findChildViewById(view, id);
        if (checkLabelText == null) {
            break missingId;
        }

        // The four guidelines are checked in order one to four; with guidelineTwo and
        // guidelineFour both absent, the search stops at guidelineTwo and its name alone is
        // reported.
        id = R.id.res_id_guideline_one;
        Guideline guidelineOne = ViewBindings.findChildViewById(view, id);
        if (guidelineOne == null) {
            break missingId;
        }

        id = R.id.res_id_guideline_two;
        Guideline guidelineTwo = ViewBindings.findChildViewById(view, id);
        if (guidelineTwo == null) {
            break missingId;
        }

        id = R.id.res_id_guideline_three;
        Guideline guidelineThree = ViewBindings.findChildViewById(view, id);
        if (guidelineThree == null) {
            break missingId;
        }

        id = R.id.res_id_guideline_four;
        Guideline guidelineFour = ViewBindings.findChildViewById(view, id);
        if (guidelineFour == null) {
            break missingId;
        }

        id = R.id.res_id_icon_image;
        AppCompatImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            break missingId;
        }

        id = R.id.res_id_thumbnail_badge;
        ThumbnailBadge thumbnailBadge = ViewBindings.findChildViewById(view, id);
        if (thumbnailBadge == null) {
            break missingId;
        }

        // contentLayout is a nested ConstraintLayout distinct from the root; this lookup never
        // returns the root, even if the root carried the same id.
        id = R.id.res_id_thumbnail_content;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            break missingId;
        }

        id = R.id.res_id_caption_text;
        AppCompatTextView captionText = ViewBindings.findChildViewById(view, id);
        if (captionText == null) {
            break missingId;
        }

        id = R.id.res_id_footer_text;
        AppCompatTextView footerText = ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            break missingId;
        }

        // The root cast runs last, so a root that is not a ConstraintLayout fails here with
        // ClassCastException only once all children are found.
        return new ThumbnailItemBinding(
              (ConstraintLayout) view,
              badgeText,
              barrier,
              titleText,
              subtitleText,
              thumbnailImage,
              checkButton,
              checkLabelText,
              guidelineOne,
              guidelineTwo,
              guidelineThree,
              guidelineFour,
              iconImage,
              thumbnailBadge,
              contentLayout,
              captionText,
              footerText);
        }
        // id still holds the failing lookup's id; getResourceName throws
        // Resources.NotFoundException if that id is unknown to the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private final ConstraintLayout rootLayout;

    public final BadgeTextView badgeText;

    public final Barrier barrier;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final RoundRectImageView thumbnailImage;

    public final CheckableImageButton checkButton;

    public final AppCompatTextView checkLabelText;

    public final Guideline guidelineOne;

    public final Guideline guidelineTwo;

    public final Guideline guidelineThree;

    public final Guideline guidelineFour;

    public final AppCompatImageView iconImage;

    public final ThumbnailBadge thumbnailBadge;

    public final ConstraintLayout contentLayout;

    public final AppCompatTextView captionText;

    public final AppCompatTextView footerText;

}
