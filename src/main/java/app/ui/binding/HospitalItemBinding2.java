/*
 * Binds an item layout: a ConstraintLayout root holding twenty-two required views. Among them are
 * images, badge and tag text views, a constraint Barrier, nested LinearLayout and ConstraintLayout
 * containers, a HospitalInfoTextView and a CheckableImageButton. bind looks up each child by its
 * ResourceIds constant in a fixed order, with one null check per view, and constructs the holder
 * only after the last one, dateText, is found. Any null stops the chain, and the method throws
 * with the resource name of the id that failed. Because the constructor is reached only after
 * every check passes, every field of a returned instance is non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HospitalItemBinding2 implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout. It is not looked up by id, so it does not
     * need to carry one.
     */
    private final ConstraintLayout rootLayout;
    /**
     * First view checked by bind, so a layout missing it fails before any other lookup is tried.
     */
    public final AppCompatImageView topImage;
    public final AppCompatImageView bottomImage;
    /**
     * RoundRectTextView is a custom type. The cast in bind throws ClassCastException if the view
     * under that id is of another class.
     */
    public final RoundRectTextView tagText;
    /**
     * badgeTop and badgeBottom share a type, so only their ids keep them apart. Swapping the two
     * ids would bind each to the other's view without any error.
     */
    public final BadgeTextView badgeTop;
    public final BadgeTextView badgeBottom;
    /**
     * A ConstraintLayout helper. It is a View subclass, so findChildViewById returns it like any
     * other child, and a layout without it fails to bind.
     */
    public final Barrier barrier;
    public final AppCompatTextView titleText;
    /**
     * Containers like this one are found anywhere below the root's children, not only as direct
     * children, because findChildViewById calls findViewById on each child.
     */
    public final LinearLayout infoLayout;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView priceText;
    public final AppCompatImageView thumbImage;
    public final RoundRectImageView bannerImage;
    /**
     * A second ConstraintLayout nested inside the root. Only its reference is kept; the views
     * inside it are looked up from the root, not from this layout.
     */
    public final ConstraintLayout contentLayout;
    /**
     * Custom view type. It is checked like the plain text views, and its absence stops the chain
     * at the fourteenth lookup.
     */
    public final HospitalInfoTextView hospitalInfo;
    /**
     * Custom button type. A view of another class under this id makes bind throw
     * ClassCastException rather than the missing-view message.
     */
    public final CheckableImageButton checkButton;
    public final AppCompatTextView nameText;
    public final LinearLayout tagLayout;
    public final AppCompatTextView addressText;
    /**
     * Another nested ConstraintLayout, found by the nineteenth lookup. The rating, count and date
     * views that follow are still searched from the root.
     */
    public final ConstraintLayout footerLayout;
    public final AppCompatTextView ratingText;
    public final AppCompatTextView countText;
    /**
     * Last view checked. Its presence is the final condition that lets bind reach the constructor.
     */
    public final AppCompatTextView dateText;

    /**
     * Private, so bind is the only way to obtain an instance. Many parameters share a type, so the
     * argument order in bind must match this order exactly, because a swap would still compile.
     */
    private HospitalItemBinding2(
            ConstraintLayout rootLayout,
            AppCompatImageView topImage,
            AppCompatImageView bottomImage,
            RoundRectTextView tagText,
            BadgeTextView badgeTop,
            BadgeTextView badgeBottom,
            Barrier barrier,
            AppCompatTextView titleText,
            LinearLayout infoLayout,
            AppCompatTextView subtitleText,
            AppCompatTextView priceText,
            AppCompatImageView thumbImage,
            RoundRectImageView bannerImage,
            ConstraintLayout contentLayout,
            HospitalInfoTextView hospitalInfo,
            CheckableImageButton checkButton,
            AppCompatTextView nameText,
            LinearLayout tagLayout,
            AppCompatTextView addressText,
            ConstraintLayout footerLayout,
            AppCompatTextView ratingText,
            AppCompatTextView countText,
            AppCompatTextView dateText
    ) {
        this.rootLayout = rootLayout;
        this.topImage = topImage;
        this.bottomImage = bottomImage;
        this.tagText = tagText;
        this.badgeTop = badgeTop;
        this.badgeBottom = badgeBottom;
        this.barrier = barrier;
        this.titleText = titleText;
        this.infoLayout = infoLayout;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.thumbImage = thumbImage;
        this.bannerImage = bannerImage;
        this.contentLayout = contentLayout;
        this.hospitalInfo = hospitalInfo;
        this.checkButton = checkButton;
        this.nameText = nameText;
        this.tagLayout = tagLayout;
        this.addressText = addressText;
        this.footerLayout = footerLayout;
        this.ratingText = ratingText;
        this.countText = countText;
        this.dateText = dateText;
    }

    /**
     * Each level assigns id, casts the lookup result and tests it for null, nested twenty-two
     * deep. Adding a view means adding a level here, plus a field and a constructor argument in
     * the same position.
     */
    public static HospitalItemBinding2 bind(View view) {
        // id is shared by all levels and overwritten just before each lookup, so at the throw it
        // holds the id of whichever lookup returned null.
        int id = ResourceIds.topImage;
        AppCompatImageView topImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (topImage != null) {
            id = ResourceIds.bottomImage;
            AppCompatImageView bottomImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (bottomImage != null) {
                id = ResourceIds.tagText;
                RoundRectTextView tagText = (RoundRectTextView) ViewBindings.findChildViewById(view, id);
                if (tagText != null) {
                    id = ResourceIds.badgeTop;
                    BadgeTextView badgeTop = (BadgeTextView) ViewBindings.findChildViewById(view, id);
                    if (badgeTop != null) {
                        id = ResourceIds.badgeBottom;
                        BadgeTextView badgeBottom = (BadgeTextView) ViewBindings.findChildViewById(view, id);
                        if (badgeBottom != null) {
                            // A Barrier has no visible content of its own, yet it is required like
                            // the visible views, so a layout variant that drops it cannot be
                            // bound.
                            id = ResourceIds.barrier;
                            Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
                            if (barrier != null) {
                                id = ResourceIds.titleText;
                                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                if (titleText != null) {
                                    id = ResourceIds.infoLayout;
                                    LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (infoLayout != null) {
                                        id = ResourceIds.subtitleText;
                                        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                        if (subtitleText != null) {
                                            id = ResourceIds.priceText;
                                            AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                            if (priceText != null) {
                                                id = ResourceIds.thumbImage;
                                                AppCompatImageView thumbImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                if (thumbImage != null) {
                                                    id = ResourceIds.bannerImage;
                                                    RoundRectImageView bannerImage = (RoundRectImageView) ViewBindings.findChildViewById(view, id);
                                                    if (bannerImage != null) {
                                                        // The nested content layout is found from the root
                                                        // like every other view; bind never searches inside
                                                        // a container it has already found.
                                                        id = ResourceIds.contentLayout;
                                                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                        if (contentLayout != null) {
                                                            id = ResourceIds.hospitalInfo;
                                                            HospitalInfoTextView hospitalInfo = (HospitalInfoTextView) ViewBindings.findChildViewById(view, id);
                                                            if (hospitalInfo != null) {
                                                                id = ResourceIds.checkButton;
                                                                CheckableImageButton checkButton = (CheckableImageButton) ViewBindings.findChildViewById(view, id);
                                                                if (checkButton != null) {
                                                                    id = ResourceIds.nameText;
                                                                    AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                    if (nameText != null) {
                                                                        id = ResourceIds.tagLayout;
                                                                        LinearLayout tagLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (tagLayout != null) {
                                                                            id = ResourceIds.addressText;
                                                                            AppCompatTextView addressText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                            if (addressText != null) {
                                                                                id = ResourceIds.footerLayout;
                                                                                ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                if (footerLayout != null) {
                                                                                    id = ResourceIds.ratingText;
                                                                                    AppCompatTextView ratingText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (ratingText != null) {
                                                                                        id = ResourceIds.countText;
                                                                                        AppCompatTextView countText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (countText != null) {
                                                                                            id = ResourceIds.dateText;
                                                                                            AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (dateText != null) {
                                                                                                // The root is cast only here, after all children are
                                                                                                // found. A wrong root type therefore surfaces as
                                                                                                // ClassCastException, not as the missing-view
                                                                                                // message.
                                                                                                return new HospitalItemBinding2(
                                                                                                        (ConstraintLayout) view,
                                                                                                        topImage,
                                                                                                        bottomImage,
                                                                                                        tagText,
                                                                                                        badgeTop,
                                                                                                        badgeBottom,
                                                                                                        barrier,
                                                                                                        titleText,
                                                                                                        infoLayout,
                                                                                                        subtitleText,
                                                                                                        priceText,
                                                                                                        thumbImage,
                                                                                                        bannerImage,
                                                                                                        contentLayout,
                                                                                                        hospitalInfo,
                                                                                                        checkButton,
                                                                                                        nameText,
                                                                                                        tagLayout,
                                                                                                        addressText,
                                                                                                        footerLayout,
                                                                                                        ratingText,
                                                                                                        countText,
                                                                                                        dateText
                                                                                                );
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: topImage through priceText are present but thumbImage is absent. The
        // eleventh lookup returns null, control falls out of every nested if, and id still equals
        // ResourceIds.thumbImage, so the message ends with that id's full resource name.
        // getResourceName throws Resources.NotFoundException instead if the id is unknown to
        // view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same root view that bind received, not a copy.
        return rootLayout;
    }
}
