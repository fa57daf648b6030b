/*
 * Gives field access to the twenty-six child views of the viewholder_prepayment_event_old layout
 * under a ConstraintLayout root: text views, image views, linear layouts, a Barrier, custom
 * round-rect and badge views and a checkable image button. Both inflate overloads pass the
 * inflated root to bind. bind looks up every child by ID in a fixed order and only then calls the
 * private constructor, so an instance never holds a null view. If any child is absent, bind throws
 * a NullPointerException naming the first absent ID. The fields are final, so one instance stays
 * tied to one inflated tree.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ViewholderPrepaymentEventOldBinding implements ViewBinding {
    /**
     * Returned by getRoot and kept private, so callers reach the root only through that accessor;
     * it is typed ConstraintLayout because bind casts the root to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView badge;

    @NonNull
    public final AppCompatImageView badgeAd;

    @NonNull
    public final RoundRectTextView badgeAskUserCount;

    @NonNull
    public final BadgeTextView badgeExhibition;

    @NonNull
    public final AppCompatImageView badgePrepaymentEvent;

    @NonNull
    public final RoundRectTextView badgePriceRatio;

    @NonNull
    public final RoundRectTextView badgeVat;

    @NonNull
    public final RoundRectTextView badgeVote;

    /**
     * A Barrier is bound like the visible views, so the layout must keep a view with
     * R.id.barrier_image or bind fails.
     */
    @NonNull
    public final Barrier barrierImage;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final LinearLayout discount;

    @NonNull
    public final AppCompatTextView discountPrice;

    @NonNull
    public final AppCompatTextView discountRate;

    @NonNull
    public final RoundRectImageView image;

    @NonNull
    public final ConstraintLayout imageLayout;

    @NonNull
    public final AppCompatTextView info;

    @NonNull
    public final AppCompatTextView installmentPrice;

    @NonNull
    public final CheckableImageButton like;

    @NonNull
    public final AppCompatTextView likeCount;

    @NonNull
    public final LinearLayout likeView;

    @NonNull
    public final AppCompatTextView originalPrice;

    /**
     * Filled from the view with ID R.id.prepayment_event_rank, whose name differs from this
     * field's; look up that ID when editing the layout.
     */
    @NonNull
    public final AppCompatTextView prepaymentGarneRa;

    @NonNull
    public final LinearLayout ratingBox;

    @NonNull
    public final AppCompatTextView ratingCount;

    @NonNull
    public final AppCompatTextView ratingScore;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Private, so bind is the only way to get an instance, and bind has already checked every
     * argument; the constructor only stores references and does no lookup or null check of its
     * own.
     */
    private ViewholderPrepaymentEventOldBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView badge, @NonNull AppCompatImageView badgeAd,
            @NonNull RoundRectTextView badgeAskUserCount, @NonNull BadgeTextView badgeExhibition,
            @NonNull AppCompatImageView badgePrepaymentEvent,
            @NonNull RoundRectTextView badgePriceRatio, @NonNull RoundRectTextView badgeVat,
            @NonNull RoundRectTextView badgeVote, @NonNull Barrier barrierImage,
            @NonNull AppCompatTextView description, @NonNull LinearLayout discount,
            @NonNull AppCompatTextView discountPrice, @NonNull AppCompatTextView discountRate,
            @NonNull RoundRectImageView image, @NonNull ConstraintLayout imageLayout,
            @NonNull AppCompatTextView info, @NonNull AppCompatTextView installmentPrice,
            @NonNull CheckableImageButton like, @NonNull AppCompatTextView likeCount,
            @NonNull LinearLayout likeView, @NonNull AppCompatTextView originalPrice,
            @NonNull AppCompatTextView prepaymentGarneRa, @NonNull LinearLayout ratingBox,
            @NonNull AppCompatTextView ratingCount, @NonNull AppCompatTextView ratingScore,
            @NonNull AppCompatTextView title) {
        // Arguments map one to one onto same-named fields; many share the AppCompatTextView type,
        // so swapping two in the call from bind would still compile but bind the wrong views.
        this.rootView = rootView;
        this.badge = badge;
        this.badgeAd = badgeAd;
        this.badgeAskUserCount = badgeAskUserCount;
        this.badgeExhibition = badgeExhibition;
        this.badgePrepaymentEvent = badgePrepaymentEvent;
        this.badgePriceRatio = badgePriceRatio;
        this.badgeVat = badgeVat;
        this.badgeVote = badgeVote;
        this.barrierImage = barrierImage;
        this.description = description;
        this.discount = discount;
        this.discountPrice = discountPrice;
        this.discountRate = discountRate;
        this.image = image;
        this.imageLayout = imageLayout;
        this.info = info;
        this.installmentPrice = installmentPrice;
        this.like = like;
        this.likeCount = likeCount;
        this.likeView = likeView;
        this.originalPrice = originalPrice;
        this.prepaymentGarneRa = prepaymentGarneRa;
        this.ratingBox = ratingBox;
        this.ratingCount = ratingCount;
        this.ratingScore = ratingScore;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view bind received, not a parent that inflate may have added it to.
        return rootView;
    }

    @NonNull
    public static ViewholderPrepaymentEventOldBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes get no parent-specific
        // LayoutParams; use the three-argument form when the container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderPrepaymentEventOldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent; parent is
        // still passed so that its LayoutParams type is used for the root's layout attributes.
        View root = inflater.inflate(R.layout.viewholder_prepayment_event_old, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment, so if a view is missing the root is already in parent
        // when the exception is thrown.
        return bind(root);
    }

    /**
     * Also serves trees inflated elsewhere; rootView must be this layout's ConstraintLayout root,
     * since it is cast at the end, and each lookup searches the views beneath it.
     */
    @NonNull
    public static ViewholderPrepaymentEventOldBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first view that is missing.
        int id;
        missingId: {
            // Lookups run in field order, and the first null breaks out, so if both badge and
            // title are absent only badge is reported.
            id = R.id.badge;
            AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
            // findChildViewById yields null when no view under rootView carries the ID, which is
            // how a layout lacking this view is detected.
            if (badge == null) {
                break missingId;
            }

            id = R.id.badge_ad;
            AppCompatImageView badgeAd = ViewBindings.findChildViewById(rootView, id);
            if (badgeAd == null) {
                break missingId;
            }

            id = R.id.badge_ask_user_count;
            RoundRectTextView badgeAskUserCount = ViewBindings.findChildViewById(rootView, id);
            if (badgeAskUserCount == null) {
                break missingId;
            }

            id = R.id.badge_exhibition;
            BadgeTextView badgeExhibition = ViewBindings.findChildViewById(rootView, id);
            if (badgeExhibition == null) {
                break missingId;
            }

            id = R.id.badge_prepayment_event;
            AppCompatImageView badgePrepaymentEvent = ViewBindings.findChildViewById(rootView, id);
            if (badgePrepaymentEvent == null) {
                break missingId;
            }

            id = R.id.badge_price_ratio;
            RoundRectTextView badgePriceRatio = ViewBindings.findChildViewById(rootView, id);
            if (badgePriceRatio == null) {
                break missingId;
            }

            id = R.id.badge_vat;
            RoundRectTextView badgeVat = ViewBindings.findChildViewById(rootView, id);
            if (badgeVat == null) {
                break missingId;
            }

            id = R.id.badge_vote;
            RoundRectTextView badgeVote = ViewBindings.findChildViewById(rootView, id);
            if (badgeVote == null) {
                break missingId;
            }

            id = R.id.barrier_image;
            Barrier barrierImage = ViewBindings.findChildViewById(rootView, id);
            if (barrierImage == null) {
                break missingId;
            }

            id = R.id.description;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.discount;
            LinearLayout discount = ViewBindings.findChildViewById(rootView, id);
            if (discount == null) {
                break missingId;
            }

            id = R.id.discount_price;
            AppCompatTextView discountPrice = ViewBindings.findChildViewById(rootView, id);
            if (discountPrice == null) {
                break missingId;
            }

            id = R.id.discount_rate;
            AppCompatTextView discountRate = ViewBindings.findChildViewById(rootView, id);
            if (discountRate == null) {
                break missingId;
            }

            id = R.id.image;
            RoundRectImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_layout;
            ConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.info;
            AppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.installment_price;
            AppCompatTextView installmentPrice = ViewBindings.findChildViewById(rootView, id);
            if (installmentPrice == null) {
                break missingId;
            }

            id = R.id.like;
            CheckableImageButton like = ViewBindings.findChildViewById(rootView, id);
            if (like == null) {
                break missingId;
            }

            id = R.id.like_count;
            AppCompatTextView likeCount = ViewBindings.findChildViewById(rootView, id);
            if (likeCount == null) {
                break missingId;
            }

            id = R.id.like_view;
            LinearLayout likeView = ViewBindings.findChildViewById(rootView, id);
            if (likeView == null) {
                break missingId;
            }

            id = R.id.original_price;
            AppCompatTextView originalPrice = ViewBindings.findChildViewById(rootView, id);
            if (originalPrice == null) {
                break missingId;
            }

            // This is the only place that ties R.id.prepayment_event_rank to prepaymentGarneRa;
            // renaming either side must keep the pair in step.
            id = R.id.prepayment_event_rank;
            AppCompatTextView prepaymentGarneRa = ViewBindings.findChildViewById(rootView, id);
            if (prepaymentGarneRa == null) {
                break missingId;
            }

            id = R.id.rating_box;
            LinearLayout ratingBox = ViewBindings.findChildViewById(rootView, id);
            if (ratingBox == null) {
                break missingId;
            }

            id = R.id.rating_count;
            AppCompatTextView ratingCount = ViewBindings.findChildViewById(rootView, id);
            if (ratingCount == null) {
                break missingId;
            }

            id = R.id.rating_score;
            AppCompatTextView ratingScore = ViewBindings.findChildViewById(rootView, id);
            if (ratingScore == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all twenty-six lookups return non-null; the cast throws
            // ClassCastException if rootView is another type, for example a FrameLayout.
            return new ViewholderPrepaymentEventOldBinding((ConstraintLayout) rootView, badge,
                    badgeAd, badgeAskUserCount, badgeExhibition, badgePrepaymentEvent,
                    badgePriceRatio, badgeVat, badgeVote, barrierImage, description, discount,
                    discountPrice, discountRate, image, imageLayout, info, installmentPrice, like,
                    likeCount, likeView, originalPrice, prepaymentGarneRa, ratingBox, ratingCount,
                    ratingScore, title);
        }
        // getResourceName returns package:type/entry, e.g. com.ixverel.beautyplastic:id/badge_vat
        // when badge_vat is the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown even though nothing was dereferenced, so code that
        // recovers from a failed bind must catch that type; getResourceName itself throws
        // Resources.NotFoundException if id cannot be resolved.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
