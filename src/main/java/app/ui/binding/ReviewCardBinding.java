/*
 * Binds a review card layout whose root is a MaterialCardView and exposes twelve children: two
 * GlideImageViews, three nested MaterialCardViews, a Barrier, two FrameLayouts, a TextView, two
 * AppCompatTextViews and a StarRatingView. Only bind creates instances. It looks the ids up one
 * after another in a fixed order and stops at the first absent one. On success every field is
 * non-null; on failure it throws a NullPointerException naming that id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;

import app.resources3.ResourceIds;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.StarRatingView;

/**
 * review item binding
 */
public final class ReviewCardBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The root is itself a MaterialCardView, kept apart from outerCard, avatarCard and innerCard,
     * which bind finds by id inside it.
     */
    private final MaterialCardView root;

    public final GlideImageView coverImage;
    public final MaterialCardView outerCard;
    public final Barrier barrier;
    public final GlideImageView avatarImage;
    public final MaterialCardView avatarCard;
    public final FrameLayout badgeLayout;
    public final FrameLayout ratingLayout;
    public final MaterialCardView innerCard;
    /**
     * countText is a plain TextView while nameText and dateText are AppCompatTextView; the casts
     * in bind require these classes or subclasses of them.
     */
    public final TextView countText;
    public final AppCompatTextView nameText;
    public final AppCompatTextView dateText;
    public final StarRatingView ratingView;

    /**
     * bind must pass the arguments in this exact order: outerCard, avatarCard and innerCard share
     * a type, as do the two GlideImageViews and the two FrameLayouts, so a swap would compile and
     * bind the wrong view.
     */
    private ReviewCardBinding(@NonNull MaterialCardView root, @NonNull GlideImageView coverImage,
                              @NonNull MaterialCardView outerCard, @NonNull Barrier barrier,
                              @NonNull GlideImageView avatarImage, @NonNull MaterialCardView avatarCard,
                              @NonNull FrameLayout badgeLayout, @NonNull FrameLayout ratingLayout,
                              @NonNull MaterialCardView innerCard, @NonNull TextView countText,
                              @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView dateText,
                              @NonNull StarRatingView ratingView) {
        // Every field is assigned once here and is final, so a binding never changes which views
        // it points at.
        this.root = root;
        this.coverImage = coverImage;
        this.outerCard = outerCard;
        this.barrier = barrier;
        this.avatarImage = avatarImage;
        this.avatarCard = avatarCard;
        this.badgeLayout = badgeLayout;
        this.ratingLayout = ratingLayout;
        this.innerCard = innerCard;
        this.countText = countText;
        this.nameText = nameText;
        this.dateText = dateText;
        this.ratingView = ratingView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static ReviewCardBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the failure path can name the view that was
        // missing. For example, if cover_image and outer_card are found but barrier is not,
        // avatar_image and everything after it are never looked up, and the message names barrier.
        int id;
        id = R.id.cover_image;
        GlideImageView coverImage = (GlideImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (coverImage != null) {
            id = R.id.outer_card;
            MaterialCardView outerCard = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (outerCard != null) {
                id = R.id.barrier;
                // A view with this id that is not a Barrier fails here with a ClassCastException,
                // outside the missing-view path.
                Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (barrier != null) {
                    id = R.id.avatar_image;
                    GlideImageView avatarImage = (GlideImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (avatarImage != null) {
                        id = R.id.avatar_card;
                        MaterialCardView avatarCard = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (avatarCard != null) {
                            id = R.id.badge_layout;
                            FrameLayout badgeLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (badgeLayout != null) {
                                id = R.id.rating_layout;
                                FrameLayout ratingLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (ratingLayout != null) {
                                    id = R.id.inner_card;
                                    MaterialCardView innerCard = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (innerCard != null) {
                                        id = R.id.count_text;
                                        TextView countText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (countText != null) {
                                            id = R.id.name_text;
                                            AppCompatTextView nameText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (nameText != null) {
                                                id = R.id.date_text;
                                                AppCompatTextView dateText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (dateText != null) {
                                                    id = R.id.rating_view;
                                                    StarRatingView ratingView = (StarRatingView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (ratingView != null) {
                                                        // The root cast and the constructor run only after
                                                        // all twelve lookups returned non-null.
                                                        return new ReviewCardBinding((MaterialCardView) rootView, coverImage, outerCard, barrier, avatarImage, avatarCard, badgeLayout, ratingLayout, innerCard, countText, nameText, dateText, ratingView);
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
        // The numeric id is turned into its resource name so the NullPointerException message
        // identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
