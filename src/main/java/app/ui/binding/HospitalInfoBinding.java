/*
 * Binds a ConstraintLayout card showing hospital details, with a badge, an icon with an info text,
 * a star rating, a price row and distance and review texts, to typed fields. bind is the only way
 * to build one and takes an already inflated view. It resolves 11 children in a fixed order
 * through nested null checks and constructs the binding only once all are found, so no field of a
 * finished binding is null. The first child that is absent stops the chain, and its resource name
 * goes into the thrown exception.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.StarRatingView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HospitalInfoBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root view to that type once every child has
     * been found.
     */
    private final ConstraintLayout root;

    public final BadgeTextView badgeText;

    /**
     * A ConstraintLayout Barrier is a layout helper rather than visible content, yet bind treats
     * it as required like every other child, so removing it from the layout makes bind throw.
     */
    public final Barrier barrier;

    public final LinearLayout infoRow;

    public final AppCompatImageView iconImage;

    public final HospitalInfoTextView hospitalInfo;

    public final LinearLayout ratingRow;

    public final StarRatingView starRating;

    public final LinearLayout priceRow;

    public final AppCompatTextView priceText;

    public final AppCompatTextView distanceText;

    public final AppCompatTextView reviewText;

    /**
     * Reached only from bind after all lookups succeed, so every stored view is non-null.
     */
    private HospitalInfoBinding(ConstraintLayout root, BadgeTextView badgeText, Barrier barrier,
            LinearLayout infoRow, AppCompatImageView iconImage, HospitalInfoTextView hospitalInfo,
            LinearLayout ratingRow, StarRatingView starRating, LinearLayout priceRow,
            AppCompatTextView priceText, AppCompatTextView distanceText,
            AppCompatTextView reviewText) {
        this.root = root;
        this.badgeText = badgeText;
        this.barrier = barrier;
        this.infoRow = infoRow;
        this.iconImage = iconImage;
        this.hospitalInfo = hospitalInfo;
        this.ratingRow = ratingRow;
        this.starRating = starRating;
        this.priceRow = priceRow;
        this.priceText = priceText;
        this.distanceText = distanceText;
        this.reviewText = reviewText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookups use R.id values; each sits inside the previous one's null check, so the first null
     * ends the chain and falls through to the throw.
     */
    public static HospitalInfoBinding bind(View rootView) {
        // id is updated before every lookup so that, on failure, it still holds the id that came
        // back null; for instance, if priceRow is absent, the message names R.id.price_row.
        int id = R.id.badge_text;
        BadgeTextView badgeText = (BadgeTextView) ViewBindings.findChildViewById(rootView, id);
        if (badgeText != null) {
            id = R.id.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier != null) {
                id = R.id.info_row;
                LinearLayout infoRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (infoRow != null) {
                    id = R.id.icon_image;
                    AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (iconImage != null) {
                        id = R.id.hospital_info;
                        HospitalInfoTextView hospitalInfo = (HospitalInfoTextView) ViewBindings.findChildViewById(rootView, id);
                        if (hospitalInfo != null) {
                            id = R.id.rating_row;
                            LinearLayout ratingRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (ratingRow != null) {
                                // The same R.id.rating_view is a RatingBarView in
                                // RatingFooterBinding. Here it must be a StarRatingView, or the
                                // cast throws ClassCastException.
                                id = R.id.rating_view;
                                StarRatingView starRating = (StarRatingView) ViewBindings.findChildViewById(rootView, id);
                                if (starRating != null) {
                                    id = R.id.price_row;
                                    LinearLayout priceRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (priceRow != null) {
                                        id = R.id.price_text;
                                        AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (priceText != null) {
                                            id = R.id.distance_text;
                                            AppCompatTextView distanceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (distanceText != null) {
                                                id = R.id.review_text;
                                                AppCompatTextView reviewText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (reviewText != null) {
                                                    // The root cast to ConstraintLayout happens only
                                                    // here, after all 11 children exist, so a different
                                                    // root type throws ClassCastException at this point.
                                                    return new HospitalInfoBinding((ConstraintLayout) rootView, badgeText, barrier, infoRow, iconImage, hospitalInfo, ratingRow, starRating, priceRow, priceText, distanceText, reviewText); }}}}}}}}}}}
        // getResourceName yields the "package:type/entry" form of the failing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
