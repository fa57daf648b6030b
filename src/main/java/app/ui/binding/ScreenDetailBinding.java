/*
 * Binds a detail screen whose ConstraintLayout root holds a nested toolbar layout, badges, rows,
 * text and image views, ConstraintLayout helpers and a footer. bind is the only entry point. It
 * searches beneath the root for each view in a fixed order, binds the toolbar through
 * ToolbarBinding2, and builds the binding only when every required view is present. dateText alone
 * may be missing, and is then stored as null. Any other missing view ends in a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScreenDetailBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * A nested binding rather than a view. Toolbar views are reached through ToolbarBinding2, and
     * this class keeps no separate reference to the toolbar view.
     */
    public final ToolbarBinding2 toolbar;

    /**
     * Found by action_label_id, so the field name and the ID differ; search for that ID when
     * editing the layout.
     */
    public final RoundRectTextView actionButton;

    /**
     * badgeOne to badgeFour are BadgeTextView instances under four separate IDs. infoRow,
     * frameContainer and rowSecond are looked up between them, and all of these are required.
     */
    public final BadgeTextView badgeOne;

    public final BadgeTextView badgeTwo;

    public final LinearLayoutCompat infoRow;

    public final BadgeTextView badgeThree;

    /**
     * A required FrameLayout container. It is looked up only after badgeThree has been found.
     */
    public final FrameLayout frameContainer;

    public final LinearLayoutCompat rowSecond;

    public final BadgeTextView badgeFour;

    /**
     * barrierTop and barrierBottom are ConstraintLayout Barrier helpers. They are still views in
     * the hierarchy, so removing one from the layout makes bind throw, even though each is only a
     * layout helper.
     */
    public final Barrier barrierTop;

    public final Barrier barrierBottom;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    /**
     * iconImage and thumbImage are plain ImageView, and labelText is a plain TextView, not the
     * AppCompat types used elsewhere. The casts in bind must match whatever class the layout
     * declares.
     */
    public final ImageView iconImage;

    /**
     * A ConstraintLayout nested under the root. Views placed inside it are still found from the
     * root, because the lookup searches the root's whole subtree.
     */
    public final ConstraintLayout contentLayout;

    public final TextView labelText;

    public final ImageView thumbImage;

    public final AppCompatTextView priceText;

    /**
     * photoOne and photoTwo are RoundRectImageView instances, both required; a layout with only
     * one photo fails at photo_two_id.
     */
    public final RoundRectImageView photoOne;

    public final RoundRectImageView photoTwo;

    /**
     * A CheckableImageButton found by favorite_button_id, required like the views around it.
     */
    public final CheckableImageButton favoriteButton;

    public final AppCompatTextView countText;

    public final Group detailGroup;

    public final Guideline guidelineStart;

    public final Guideline guidelineEnd;

    public final Guideline guidelineTop;

    public final Guideline guidelineBottom;

    public final HospitalInfoTextView hospitalInfo;

    /**
     * The last required lookup before the optional dateText. Its ID is still held in id when
     * dateText is searched.
     */
    public final AppCompatImageView badgeIcon;

    /**
     * The only field that can be null. bind stores whatever the lookup returns without checking
     * it, so callers must test it before use.
     */
    public final AppCompatTextView dateText;

    /**
     * footerLayout, footerTitle and footerNote are the last three lookups. A layout missing only a
     * footer view still runs every earlier lookup before failing.
     */
    public final ConstraintLayout footerLayout;

    public final AppCompatTextView footerTitle;

    public final AppCompatTextView footerNote;

    /**
     * Parameters follow the same order as the fields and as the lookups in bind. The constructor
     * only stores them, so every presence check has to happen in bind.
     */
    private ScreenDetailBinding(ConstraintLayout rootView, ToolbarBinding2 toolbar,
            RoundRectTextView actionButton, BadgeTextView badgeOne, BadgeTextView badgeTwo,
            LinearLayoutCompat infoRow, BadgeTextView badgeThree,
            FrameLayout frameContainer, LinearLayoutCompat rowSecond, BadgeTextView badgeFour,
            Barrier barrierTop, Barrier barrierBottom, AppCompatTextView titleText,
            AppCompatTextView subtitleText, ImageView iconImage,
            ConstraintLayout contentLayout, TextView labelText, ImageView thumbImage,
            AppCompatTextView priceText, RoundRectImageView photoOne,
            RoundRectImageView photoTwo, CheckableImageButton favoriteButton,
            AppCompatTextView countText, Group detailGroup, Guideline guidelineStart,
            Guideline guidelineEnd, Guideline guidelineTop, Guideline guidelineBottom,
            HospitalInfoTextView hospitalInfo, AppCompatImageView badgeIcon,
            AppCompatTextView dateText, ConstraintLayout footerLayout, AppCompatTextView footerTitle,
            AppCompatTextView footerNote) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.actionButton = actionButton;
        this.badgeOne = badgeOne;
        this.badgeTwo = badgeTwo;
        this.infoRow = infoRow;
        this.badgeThree = badgeThree;
        this.frameContainer = frameContainer;
        this.rowSecond = rowSecond;
        this.badgeFour = badgeFour;
        this.barrierTop = barrierTop;
        this.barrierBottom = barrierBottom;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.thumbImage = thumbImage;
        this.priceText = priceText;
        this.photoOne = photoOne;
        this.photoTwo = photoTwo;
        this.favoriteButton = favoriteButton;
        this.countText = countText;
        this.detailGroup = detailGroup;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.guidelineTop = guidelineTop;
        this.guidelineBottom = guidelineBottom;
        this.hospitalInfo = hospitalInfo;
        this.badgeIcon = badgeIcon;
        this.dateText = dateText;
        this.footerLayout = footerLayout;
        this.footerTitle = footerTitle;
        this.footerNote = footerNote;
    }

    @Override

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each required lookup first sets id and then nests the rest of the work inside its null
     * check. When a lookup fails, control drops out through the closing braces to the throw, with
     * id still naming that view. Example: if badge_three_id is absent, id was set to
     * badge_three_id just before the failed lookup, and the message reads Missing required view
     * with ID: followed by its resource name. Adding a required view means adding a field, a
     * constructor parameter, an id assignment with its lookup and null check, and a matching
     * closing brace before the throw.
     */
    public static ScreenDetailBinding bind(View rootView) {
        int id;
        id = R.id.toolbar_id;
        // Looked up as a plain View because it is passed to ToolbarBinding2.bind instead of being
        // cast. If it is absent, id is still toolbar_id at the throw.
        View toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            // ToolbarBinding2.bind runs before any other lookup, so an exception from it leaves
            // bind before the action button is searched for.
            ToolbarBinding2 binding_toolbar = ToolbarBinding2.bind(toolbar);
            id = R.id.action_label_id;
            // A view found with the wrong class fails at its cast with ClassCastException rather
            // than with the missing-view message. The same holds for every typed lookup below.
            RoundRectTextView actionButton = (RoundRectTextView) ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = R.id.badge_one_id;
                BadgeTextView badgeOne = (BadgeTextView) ViewBindings.findChildViewById(rootView, id);
                if (badgeOne != null) {
                    id = R.id.badge_two_id;
                    BadgeTextView badgeTwo = (BadgeTextView) ViewBindings.findChildViewById(rootView, id);
                    if (badgeTwo != null) {
                        id = R.id.info_row_id;
                        LinearLayoutCompat infoRow = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                        if (infoRow != null) {
                            id = R.id.badge_three_id;
                            BadgeTextView badgeThree = (BadgeTextView) ViewBindings.findChildViewById(rootView, id);
                            if (badgeThree != null) {
                                id = R.id.frame_container_id;

                                FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                if (frameContainer != null) {
                                    id = R.id.row_second_id;
                                    LinearLayoutCompat rowSecond = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                                    if (rowSecond != null) {
                                        id = R.id.badge_four_id;
                                        BadgeTextView badgeFour = (BadgeTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (badgeFour != null) {
                                            id = R.id.barrier_top_id;
                                            Barrier barrierTop = (Barrier) ViewBindings.findChildViewById(rootView, id);
                                            if (barrierTop != null) {
                                                id = R.id.barrier_bottom_id;
                                                Barrier barrierBottom = (Barrier) ViewBindings.findChildViewById(rootView, id);
                                                if (barrierBottom != null) {
                                                    id = R.id.title_text_id;
                                                    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (titleText != null) {
                                                        id = R.id.subtitle_text_id;
                                                        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (subtitleText != null) {
                                                            id = R.id.icon_image_id;
                                                            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (iconImage != null) {
                                                                id = R.id.content_layout_id;
                                                                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (contentLayout != null) {
                                                                    id = R.id.label_text_id;
                                                                    TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (labelText != null) {
                                                                        id = R.id.thumb_image_id;
                                                                        ImageView thumbImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (thumbImage != null) {
                                                                            id = R.id.price_text_id;
                                                                            AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (priceText != null) {
                                                                                id = R.id.photo_one_id;
                                                                                RoundRectImageView photoOne = (RoundRectImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (photoOne != null) {
                                                                                    id = R.id.photo_two_id;
                                                                                    RoundRectImageView photoTwo = (RoundRectImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (photoTwo != null) {
                                                                                        id = R.id.favorite_button_id;
                                                                                        CheckableImageButton favoriteButton = (CheckableImageButton) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (favoriteButton != null) {
                                                                                            id = R.id.count_text_id;
                                                                                            AppCompatTextView countText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (countText != null) {
                                                                                                id = R.id.detail_group_id;
                                                                                                // The Group, and the Guideline lookups after it, are
                                                                                                // matched by ID like any other view. A helper
                                                                                                // missing from the layout is treated the same as a
                                                                                                // missing text view.
                                                                                                Group detailGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (detailGroup != null) {
                                                                                                    id = R.id.guideline_start_id;
                                                                                                    Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (guidelineStart != null) {
                                                                                                        id = R.id.guideline_end_id;
                                                                                                        Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (guidelineEnd != null) {
                                                                                                            id = R.id.guideline_top_id;
                                                                                                            Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (guidelineTop != null) {
                                                                                                                id = R.id.guideline_bottom_id;
                                                                                                                Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (guidelineBottom != null) {
                                                                                                                    id = R.id.hospital_info_id;
                                                                                                                    HospitalInfoTextView hospitalInfo = (HospitalInfoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (hospitalInfo != null) {
                                                                                                                        id = R.id.badge_icon_id;
                                                                                                                        AppCompatImageView badgeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (badgeIcon != null) {
                                                                                                                            // optional view: may be absent from the layout
                                                                                                                            AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.date_text_id);

                                                                                                                            // The dateText lookup just above passes its ID
                                                                                                                            // directly and leaves id untouched. id therefore
                                                                                                                            // stays badge_icon_id until this line reassigns it,
                                                                                                                            // and any failure from here on names a footer ID.
                                                                                                                            id = R.id.footer_layout_id;
                                                                                                                            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (footerLayout != null) {
                                                                                                                                id = R.id.footer_title_id;
                                                                                                                                AppCompatTextView footerTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (footerTitle != null) {
                                                                                                                                    id = R.id.footer_note_id;
                                                                                                                                    AppCompatTextView footerNote = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (footerNote != null) {
                                                                                                                                        // Arguments must follow the constructor's parameter
                                                                                                                                        // order, with dateText possibly null. The root is
                                                                                                                                        // cast here, so a root that is not a
                                                                                                                                        // ConstraintLayout fails only after all lookups
                                                                                                                                        // succeed.
                                                                                                                                        return new ScreenDetailBinding((ConstraintLayout) rootView, binding_toolbar, actionButton, badgeOne, badgeTwo, infoRow, badgeThree, frameContainer, rowSecond, badgeFour, barrierTop, barrierBottom, titleText, subtitleText, iconImage, contentLayout, labelText, thumbImage, priceText, photoOne, photoTwo, favoriteButton, countText, detailGroup, guidelineStart, guidelineEnd, guidelineTop, guidelineBottom, hospitalInfo, badgeIcon, dateText, footerLayout, footerTitle, footerNote);
                                                    }
                                                }
                                            }}}}}}}}}}}}}}}}}}}}}}}}}
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup returned null. getResourceName turns the numeric ID
        // into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
