/*
 * Inflates the viewholder_message_action_other layout and holds typed references to its root and
 * ten named child views, so callers can fill them without repeated lookups. Both inflate overloads
 * funnel into bind. bind looks up each required view under the root in a fixed order, then either
 * builds the holder through the private constructor or throws, naming the first id it could not
 * find. The fields are final and set once, so a holder always points at the views of the one
 * hierarchy it was bound to.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderMessageActionOtherBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed root to LinearLayout, so binding a root of
     * another type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout actionLayout;

    /**
     * bind does not search for this view: it assigns the root itself here, so this is the same
     * object getRoot returns.
     */
    @NonNull
    public final LinearLayout bubbleLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final AppCompatImageView goToHospitalDetail;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final LinearLayout linkReviewLayout;

    @NonNull
    public final RoundRectImageView profileImage;

    @NonNull
    public final GlideImageView thumbnailImage;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    /**
     * Private, so instances come only from bind, after every required view has been found
     * non-null.
     */
    private ViewholderMessageActionOtherBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout actionLayout, @NonNull LinearLayout bubbleLayout,
            @NonNull TextView descriptionText, @NonNull AppCompatImageView goToHospitalDetail,
            @NonNull LinearLayout infoLayout, @NonNull TextView infoText,
            @NonNull LinearLayout linkReviewLayout, @NonNull RoundRectImageView profileImage,
            @NonNull GlideImageView thumbnailImage, @NonNull TextView timeText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionLayout = actionLayout;
        this.bubbleLayout = bubbleLayout;
        this.descriptionText = descriptionText;
        this.goToHospitalDetail = goToHospitalDetail;
        this.infoLayout = infoLayout;
        this.infoText = infoText;
        this.linkReviewLayout = linkReviewLayout;
        this.profileImage = profileImage;
        this.thumbnailImage = thumbnailImage;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes are not resolved against any
     * container and the view stays detached.
     */
    @NonNull
    public static ViewholderMessageActionOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only so it can build the root's layout params, always with
     * attachToRoot false. When attachToParent is true it adds the view itself with addView, so
     * that case needs a non-null parent.
     */
    @NonNull
    public static ViewholderMessageActionOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.viewholder_message_action_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads end here, so a layout missing any required id throws at inflate
        // time.
        return bind(root);
    }

    /**
     * Checks the ids in the order written against rootView's descendants. If both info_text and
     * time_text were absent, info_text is the one reported because it is checked first.
     */
    @NonNull
    public static ViewholderMessageActionOtherBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is set before every lookup so that, on a break, it still holds the id that
            // failed.
            id = R.id.action_layout;
            RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            // bubbleLayout is the root itself, cast rather than searched. This cast is only
            // reached once action_layout is found, so a missing action_layout is reported before
            // any cast can fail.
            LinearLayout bubbleLayout = (LinearLayout) rootView;

            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.go_to_hospital_detail;
            AppCompatImageView goToHospitalDetail = ViewBindings.findChildViewById(rootView, id);
            if (goToHospitalDetail == null) {
                break missingId;
            }

            id = R.id.info_layout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.info_text;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.link_review_layout;
            LinearLayout linkReviewLayout = ViewBindings.findChildViewById(rootView, id);
            if (linkReviewLayout == null) {
                break missingId;
            }

            id = R.id.profile_image;
            RoundRectImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.thumbnail_image;
            GlideImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ViewholderMessageActionOtherBinding((LinearLayout) rootView, actionLayout,
                    bubbleLayout, descriptionText, goToHospitalDetail, infoLayout, infoText,
                    linkReviewLayout, profileImage, thumbnailImage, timeText, titleText);
        }
        // Turns the numeric id into its package:type/entry name for the message, for example
        // com.ixverel.beautyplastic:id/title_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
