/*
 * Binds a detail layout with a ConstraintLayout root, resolving fourteen required child views of
 * several widget types and exposing them as public final fields. Only bind can construct an
 * instance. It looks the children up one after another and gives up at the first absent one, so a
 * binding either holds every view or is never created. getRoot returns the root that was passed to
 * bind.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;
import com.ixverel.beautyplastic.view.custom.StarRatingView;

public final class HospitalDetailBinding3 implements ViewBinding {
    /**
     * rootView is private and reachable only through getRoot, while the child fields are public
     * for direct use.
     */
    private final ConstraintLayout rootView;
    public final AppCompatImageView imageView;
    public final AppCompatTextView nameView;
    public final AppCompatTextView addressView;
    public final FrameLayout mapLayout;
    public final HospitalInfoTextView infoView;
    public final LinearLayout infoLayout;
    public final StarRatingView ratingView;
    public final LinearLayout tagsLayout;
    public final AppCompatTextView tagOne;
    public final AppCompatTextView tagTwo;
    public final AppCompatTextView tagThree;
    public final LinearLayout actionLayout;
    public final RoundRectTextView actionButton;
    public final AppCompatTextView descText;

    /**
     * Stores each resolved view without further checks; bind guarantees that none of the arguments
     * is null.
     */
    private HospitalDetailBinding3(
            ConstraintLayout constraintLayout,
            AppCompatImageView imageView,
            AppCompatTextView nameView,
            AppCompatTextView addressView,
            FrameLayout mapLayout,
            HospitalInfoTextView infoView,
            LinearLayout infoLayout,
            StarRatingView ratingView,
            LinearLayout tagsLayout,
            AppCompatTextView tagOne,
            AppCompatTextView tagTwo,
            AppCompatTextView tagThree,
            LinearLayout actionLayout,
            RoundRectTextView actionButton,
            AppCompatTextView descText) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
        this.nameView = nameView;
        this.addressView = addressView;
        this.mapLayout = mapLayout;
        this.infoView = infoView;
        this.infoLayout = infoLayout;
        this.ratingView = ratingView;
        this.tagsLayout = tagsLayout;
        this.tagOne = tagOne;
        this.tagTwo = tagTwo;
        this.tagThree = tagThree;
        this.actionLayout = actionLayout;
        this.actionButton = actionButton;
        this.descText = descText;
    }

    /**
     * Lookups run in the order the fields are declared, and id is overwritten before each one, so
     * on failure id names the first missing child. For example, if the first six children are
     * found but hospital_rating is not, the chain exits at that check with id equal to
     * R.id.hospital_rating. The thrown message then ends with that ID's resource name.
     */
    public static HospitalDetailBinding3 bind(View view) {
        int id = R.id.hospital_image;
        // findChildViewById searches below the given view rather than matching the view itself.
        // Each cast assumes the layout declares the ID on a widget of the cast type, and a
        // mismatch throws ClassCastException.
        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.hospital_name;
            AppCompatTextView nameView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (nameView != null) {
                id = R.id.hospital_address;
                AppCompatTextView addressView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (addressView != null) {
                    id = R.id.hospital_map;
                    FrameLayout mapLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (mapLayout != null) {
                        id = R.id.hospital_info;
                        HospitalInfoTextView infoView = (HospitalInfoTextView) ViewBindings.findChildViewById(view, id);
                        if (infoView != null) {
                            id = R.id.hospital_info_layout;
                            LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (infoLayout != null) {
                                id = R.id.hospital_rating;
                                StarRatingView ratingView = (StarRatingView) ViewBindings.findChildViewById(view, id);
                                if (ratingView != null) {
                                    id = R.id.hospital_tags_layout;
                                    LinearLayout tagsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (tagsLayout != null) {
                                        id = R.id.hospital_tag_one;
                                        AppCompatTextView tagOne = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                        if (tagOne != null) {
                                            id = R.id.hospital_tag_two;
                                            AppCompatTextView tagTwo = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                            if (tagTwo != null) {
                                                id = R.id.hospital_tag_three;
                                                // The three tag texts are looked up separately and
                                                // each is required, so removing any one of them from
                                                // the layout makes bind throw even though the others
                                                // are present.
                                                AppCompatTextView tagThree = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                if (tagThree != null) {
                                                    id = R.id.hospital_action_layout;
                                                    LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (actionLayout != null) {
                                                        id = R.id.hospital_action_button;
                                                        RoundRectTextView actionButton = (RoundRectTextView) ViewBindings.findChildViewById(view, id);
                                                        if (actionButton != null) {
                                                            id = R.id.hospital_desc;
                                                            AppCompatTextView descText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                            if (descText != null) {
                                                                // The root is cast to ConstraintLayout only at this
                                                                // point, after all fourteen lookups have succeeded.
                                                                return new HospitalDetailBinding3((ConstraintLayout) view, imageView, nameView, addressView, mapLayout, infoView, infoLayout, ratingView, tagsLayout, tagOne, tagTwo, tagThree, actionLayout, actionButton, descText);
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
        // getResourceName turns the numeric ID into its full package:type/name form for the
        // message. The exception type is NullPointerException even though the cause is a missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
