/*
 * Wraps an already-inflated post detail screen whose root is a LinearLayout and exposes thirty
 * required descendants as typed public final fields, ranging from header rows and text fields to
 * image, card, rating, action and profile views. bind is the only entry point. It searches the
 * tree for each ID in a fixed order, stops at the first one it cannot find and throws
 * NullPointerException naming it. Only when every lookup succeeds does it call the private
 * constructor, which just stores each reference, so callers can rely on no field being null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.ImageVerticalListView;
import com.ixverel.beautyplastic.view.custom.PostActionView;
import com.ixverel.beautyplastic.view.custom.PostInfoView;
import com.ixverel.beautyplastic.view.custom.ProfileView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.StarRatingView;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PostDetailBinding implements ViewBinding {
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * rootView must be the inflated root of this layout. Each lookup uses
     * ViewBindings.findChildViewById, which searches rootView's descendants and returns null
     * rather than throwing when the ID is absent, so the null checks below are what turn an absent
     * view into an error.
     */
    public static PostDetailBinding bind(View rootView) {
        // id is set before each lookup and never after it, so when a break leaves the block it
        // still holds the ID that failed; that is the only state the error path needs.
        int id;
        missingId: {
            // Lookups run in this order, so only the first missing view is reported. If header and
            // avatar are present but info_row is not, the block exits at info_row and none of the
            // later IDs are checked; fixing one missing view may then reveal the next.
            id = ResourceIds.header;
            LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ResourceIds.avatar;
            AppCompatImageView avatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = ResourceIds.info_row;
            // Each cast assumes the view under that ID has the stated class. A view of another
            // class raises ClassCastException here instead of the missing-view message, so a
            // layout edit that changes a widget type must change the matching cast and field.
            LinearLayout infoRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missingId;
            }

            id = ResourceIds.stats_row;
            LinearLayout statsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (statsRow == null) {
                break missingId;
            }

            id = ResourceIds.nameText;
            AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ResourceIds.titleText;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.tagRow;
            LinearLayout tagRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tagRow == null) {
                break missingId;
            }

            id = ResourceIds.photoOne;
            RoundRectImageView photoOne = (RoundRectImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoOne == null) {
                break missingId;
            }

            id = ResourceIds.captionOne;
            AppCompatTextView captionOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (captionOne == null) {
                break missingId;
            }

            id = ResourceIds.subtitleOne;
            AppCompatTextView subtitleOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleOne == null) {
                break missingId;
            }

            id = ResourceIds.photoRow;
            LinearLayout photoRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (photoRow == null) {
                break missingId;
            }

            id = ResourceIds.photoTwo;
            RoundRectImageView photoTwo = (RoundRectImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoTwo == null) {
                break missingId;
            }

            id = ResourceIds.dateText;
            AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = ResourceIds.card;
            // MaterialCardView extends CardView, so a plain CardView under this ID would fail the
            // cast; the layout must declare the Material class.
            MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ResourceIds.countText;
            AppCompatTextView countText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = ResourceIds.tabs;
            // tabs is a LinearLayoutCompat while the neighbouring rows are plain LinearLayout.
            // These are unrelated classes, so swapping one for the other in the layout breaks the
            // cast.
            LinearLayoutCompat tabs = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = ResourceIds.bottom_row;
            LinearLayout bottomRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomRow == null) {
                break missingId;
            }

            id = ResourceIds.thumbnail;
            RoundRectImageView thumbnail = (RoundRectImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = ResourceIds.textOne;
            AppCompatTextView textOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = ResourceIds.textTwo;
            AppCompatTextView textTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = ResourceIds.textThree;
            AppCompatTextView textThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = ResourceIds.actionView;
            // From here on the lookups target the imported view classes named in each cast. The
            // binding only checks that each exists and has the right type, and it does not
            // configure them.
            PostActionView actionView = (PostActionView) ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }

            id = ResourceIds.infoView;
            PostInfoView infoView = (PostInfoView) ViewBindings.findChildViewById(rootView, id);
            if (infoView == null) {
                break missingId;
            }

            id = ResourceIds.badge;
            BadgeTextView badge = (BadgeTextView) ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = ResourceIds.timeText;
            AppCompatTextView timeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = ResourceIds.actionButton;
            RoundRectButton actionButton = (RoundRectButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.ratingView;
            StarRatingView ratingView = (StarRatingView) ViewBindings.findChildViewById(rootView, id);
            if (ratingView == null) {
                break missingId;
            }

            id = ResourceIds.extraText;
            AppCompatTextView extraText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }

            id = ResourceIds.imageList;
            ImageVerticalListView imageList = (ImageVerticalListView) ViewBindings.findChildViewById(rootView, id);
            if (imageList == null) {
                break missingId;
            }

            // profileView is the last lookup; once it passes, every local above is non-null.
            id = ResourceIds.profileView;
            ProfileView profileView = (ProfileView) ViewBindings.findChildViewById(rootView, id);
            if (profileView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all thirty children are found. The
            // argument order must match the constructor's parameter list exactly, because many
            // neighbouring parameters share a type, such as AppCompatTextView, and a swap would
            // still compile.
            return new PostDetailBinding((LinearLayout) rootView, header, avatar, infoRow, statsRow,
                    nameText, titleText, tagRow, photoOne, captionOne, subtitleOne, photoRow, photoTwo,
                    dateText, card, countText, tabs, bottomRow, thumbnail, textOne, textTwo, textThree,
                    actionView, infoView, badge, timeText, actionButton, ratingView, extraText,
                    imageList, profileView);
        }
        // Reached only through a break. getResourceName gives the full package:type/entry name of
        // the failing ID; if the ID is unknown to the resources, it throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Private, so bind is the only way in, which keeps the guarantee that no field is null; the
     * constructor does no checking of its own.
     */
    private PostDetailBinding(LinearLayout root, LinearLayout header,
            AppCompatImageView avatar, LinearLayout infoRow,
            LinearLayout statsRow, AppCompatTextView nameText,
            AppCompatTextView titleText, LinearLayout tagRow,
            RoundRectImageView photoOne, AppCompatTextView captionOne,
            AppCompatTextView subtitleOne, LinearLayout photoRow,
            RoundRectImageView photoTwo, AppCompatTextView dateText,
            MaterialCardView card, AppCompatTextView countText,
            LinearLayoutCompat tabs, LinearLayout bottomRow,
            RoundRectImageView thumbnail, AppCompatTextView textOne,
            AppCompatTextView textTwo, AppCompatTextView textThree,
            PostActionView actionView, PostInfoView infoView,
            BadgeTextView badge, AppCompatTextView timeText,
            RoundRectButton actionButton, StarRatingView ratingView,
            AppCompatTextView extraText, ImageVerticalListView imageList,
            ProfileView profileView) {
        this.root = root;
        this.header = header;
        this.avatar = avatar;
        this.infoRow = infoRow;
        this.statsRow = statsRow;
        this.nameText = nameText;
        this.titleText = titleText;
        this.tagRow = tagRow;
        this.photoOne = photoOne;
        this.captionOne = captionOne;
        this.subtitleOne = subtitleOne;
        this.photoRow = photoRow;
        this.photoTwo = photoTwo;
        this.dateText = dateText;
        this.card = card;
        this.countText = countText;
        this.tabs = tabs;
        this.bottomRow = bottomRow;
        this.thumbnail = thumbnail;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.actionView = actionView;
        this.infoView = infoView;
        this.badge = badge;
        this.timeText = timeText;
        this.actionButton = actionButton;
        this.ratingView = ratingView;
        this.extraText = extraText;
        this.imageList = imageList;
        this.profileView = profileView;
    }

    /**
     * Kept private and returned by getRoot, whose LinearLayout return type narrows ViewBinding's
     * View.
     */
    private final LinearLayout root;
    /**
     * Each public field is final and set once from bind. The binding holds strong references to
     * all of them, so keeping the binding alive keeps the whole view tree reachable.
     */
    public final LinearLayout header;
    public final AppCompatImageView avatar;
    public final LinearLayout infoRow;
    public final LinearLayout statsRow;
    public final AppCompatTextView nameText;
    public final AppCompatTextView titleText;
    public final LinearLayout tagRow;
    public final RoundRectImageView photoOne;
    public final AppCompatTextView captionOne;
    public final AppCompatTextView subtitleOne;
    public final LinearLayout photoRow;
    public final RoundRectImageView photoTwo;
    public final AppCompatTextView dateText;
    public final MaterialCardView card;
    public final AppCompatTextView countText;
    /**
     * Field order follows the lookup order in bind, so both lists can be checked side by side
     * after a layout change.
     */
    public final LinearLayoutCompat tabs;
    public final LinearLayout bottomRow;
    public final RoundRectImageView thumbnail;
    public final AppCompatTextView textOne;
    public final AppCompatTextView textTwo;
    public final AppCompatTextView textThree;
    public final PostActionView actionView;
    public final PostInfoView infoView;
    public final BadgeTextView badge;
    public final AppCompatTextView timeText;
    public final RoundRectButton actionButton;
    public final StarRatingView ratingView;
    public final AppCompatTextView extraText;
    public final ImageVerticalListView imageList;
    public final ProfileView profileView;
}
