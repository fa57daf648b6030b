/*
 * Binds the views of the activity_prepayment_review_gateway_popup layout, whose root is a
 * FrameLayout, to final fields. inflate builds the layout detached from any parent, optionally
 * adds it, and hands the root to bind. bind looks up nine required views by ID in a fixed order
 * and throws on the first one that is absent, so a returned instance always has every field set.
 * background and backgroundBody are typed as plain View, so callers get no subclass methods on
 * them.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RatingBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivityPrepaymentReviewGatewayPopupBinding implements ViewBinding {
    /**
     * Root of the popup layout; unlike the other fields it is private and exposed only through
     * getRoot as a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View background;

    @NonNull
    public final View backgroundBody;

    @NonNull
    public final LinearLayout bodyBox;

    @NonNull
    public final RoundRectButton bottomButton;

    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final ConstraintLayout dropDownView;

    @NonNull
    public final RatingBarView ratingBar;

    @NonNull
    public final AppCompatTextView tvPopupTitle;

    @NonNull
    public final AppCompatTextView viewCountText;

    /**
     * Private, so instances come only from bind after every lookup succeeded; argument order must
     * mirror the constructor call there.
     */
    private ActivityPrepaymentReviewGatewayPopupBinding(@NonNull FrameLayout rootView,
            @NonNull View background, @NonNull View backgroundBody, @NonNull LinearLayout bodyBox,
            @NonNull RoundRectButton bottomButton, @NonNull AppCompatImageButton closeButton,
            @NonNull ConstraintLayout dropDownView, @NonNull RatingBarView ratingBar,
            @NonNull AppCompatTextView tvPopupTitle, @NonNull AppCompatTextView viewCountText) {
        this.rootView = rootView;
        this.background = background;
        this.backgroundBody = backgroundBody;
        this.bodyBox = bodyBox;
        this.bottomButton = bottomButton;
        this.closeButton = closeButton;
        this.dropDownView = dropDownView;
        this.ratingBar = ratingBar;
        this.tvPopupTitle = tvPopupTitle;
        this.viewCountText = viewCountText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for an unattached popup with no parent; the caller adds getRoot to a container
     * itself.
     */
    @NonNull
    public static ActivityPrepaymentReviewGatewayPopupBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrepaymentReviewGatewayPopupBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view; the optional addView below attaches
        // it, and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_prepayment_review_gateway_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrepaymentReviewGatewayPopupBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is reassigned before each lookup so that, after a break, it identifies the view that
        // was not found; the remaining lookups are skipped.
        missingId: {
            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.background_body;
            View backgroundBody = ViewBindings.findChildViewById(rootView, id);
            if (backgroundBody == null) {
                break missingId;
            }

            id = R.id.body_box;
            LinearLayout bodyBox = ViewBindings.findChildViewById(rootView, id);
            if (bodyBox == null) {
                break missingId;
            }

            id = R.id.bottom_button;
            RoundRectButton bottomButton = ViewBindings.findChildViewById(rootView, id);
            if (bottomButton == null) {
                break missingId;
            }

            id = R.id.close_button;
            AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.drop_down_view;
            ConstraintLayout dropDownView = ViewBindings.findChildViewById(rootView, id);
            if (dropDownView == null) {
                break missingId;
            }

            id = R.id.rating_bar;
            RatingBarView ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            // This ID is camelCase, unlike the other snake_case IDs, and the field name mirrors it
            // exactly; renaming it in the layout requires changing this constant.
            id = R.id.tvPopupTitle;
            AppCompatTextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPopupTitle == null) {
                break missingId;
            }

            id = R.id.view_count_text;
            AppCompatTextView viewCountText = ViewBindings.findChildViewById(rootView, id);
            if (viewCountText == null) {
                break missingId;
            }

            // The cast requires the root view to be a FrameLayout; any other root type throws
            // ClassCastException after all lookups have passed.
            return new ActivityPrepaymentReviewGatewayPopupBinding((FrameLayout) rootView, background,
                    backgroundBody, bodyBox, bottomButton, closeButton, dropDownView, ratingBar,
                    tvPopupTitle, viewCountText);
        }
        // Resolves the failed integer ID to a name such as package:id/close_button, so the
        // exception says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
