/*
 * Binds the popup bottom sheet layout to typed fields: two guidelines, title and subtext text
 * views, an image, a close button, a content container, positive and negative buttons, a pass text
 * view, and the button row with its spacer. Instances come only from bind, reached directly or
 * through either inflate overload. bind checks twelve child ids in a fixed order and fails on the
 * first absent one. The root is cast once and stored twice: privately for getRoot and in the
 * public rootView field.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class PopupBottomSheetBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the same cast root here and to rootView, so both fields
     * refer to one view.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final Space buttonSpace;

    /**
     * ConstraintLayout guidelines draw nothing; other children are positioned against them.
     */
    @NonNull
    public final Guideline guidelineBottom;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final AppCompatImageButton popupBottomClose;

    @NonNull
    public final LinearLayout popupBottomContents;

    @NonNull
    public final GlideImageView popupBottomImage;

    @NonNull
    public final RoundRectButton popupBottomNegative;

    @NonNull
    public final AppCompatTextView popupBottomPassButton;

    @NonNull
    public final RoundRectButton popupBottomPositive;

    @NonNull
    public final AppCompatTextView popupBottomSubtext;

    @NonNull
    public final AppCompatTextView popupBottomTitle;

    /**
     * Public alias of the root, the same object as rootLayout, so a change made through either
     * field affects one view.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Private; it takes the root twice, as the first and last argument, and bind supplies the same
     * object in both places.
     */
    private PopupBottomSheetBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayout buttonLayout, @NonNull Space buttonSpace,
            @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
            @NonNull AppCompatImageButton popupBottomClose,
            @NonNull LinearLayout popupBottomContents, @NonNull GlideImageView popupBottomImage,
            @NonNull RoundRectButton popupBottomNegative,
            @NonNull AppCompatTextView popupBottomPassButton,
            @NonNull RoundRectButton popupBottomPositive,
            @NonNull AppCompatTextView popupBottomSubtext,
            @NonNull AppCompatTextView popupBottomTitle, @NonNull ConstraintLayout rootView) {
        this.rootLayout = rootLayout;
        this.buttonLayout = buttonLayout;
        this.buttonSpace = buttonSpace;
        this.guidelineBottom = guidelineBottom;
        this.guidelineTop = guidelineTop;
        this.popupBottomClose = popupBottomClose;
        this.popupBottomContents = popupBottomContents;
        this.popupBottomImage = popupBottomImage;
        this.popupBottomNegative = popupBottomNegative;
        this.popupBottomPassButton = popupBottomPassButton;
        this.popupBottomPositive = popupBottomPositive;
        this.popupBottomSubtext = popupBottomSubtext;
        this.popupBottomTitle = popupBottomTitle;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PopupBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; a true attachToParent
        // needs a non-null parent for the addView that follows.
        View root = inflater.inflate(R.layout.popup_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupBottomSheetBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The twelve lookups run in declaration order. If popup_bottom_image is absent, the five
        // views before it have been found, id equals R.id.popup_bottom_image, the message names
        // that view, and the remaining five ids are skipped.
        missingId: {
            id = R.id.button_layout;
            LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.button_space;
            Space buttonSpace = ViewBindings.findChildViewById(rootView, id);
            if (buttonSpace == null) {
                break missingId;
            }

            id = R.id.guideline_bottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }

            id = R.id.guideline_top;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = R.id.popup_bottom_close;
            AppCompatImageButton popupBottomClose = ViewBindings.findChildViewById(rootView, id);
            if (popupBottomClose == null) {
                break missingId;
            }

            id = R.id.popup_bottom_contents;
            LinearLayout popupBottomContents = ViewBindings.findChildViewById(rootView, id);
            if (popupBottomContents == null) {
                break missingId;
            }

            id = R.id.popup_bottom_image;
            GlideImageView popupBottomImage = ViewBindings.findChildViewById(rootView, id);
            if (popupBottomImage == null) {
                break missingId;
            }

            id = R.id.popup_bottom_negative;
            RoundRectButton popupBottomNegative = ViewBindings.findChildViewById(rootView, id);
            if (popupBottomNegative == null) {
                break missingId;
            }

            id = R.id.popup_bottom_pass_button;
            AppCompatTextView popupBottomPassButton = ViewBindings.findChildViewById(rootView, id);
            if (popupBottomPassButton == null) {
                break missingId;
            }

            id = R.id.popup_bottom_positive;
            RoundRectButton popupBottomPositive = ViewBindings.findChildViewById(rootView, id);
            if (popupBottomPositive == null) {
                break missingId;
            }

            id = R.id.popup_bottom_subtext;
            AppCompatTextView popupBottomSubtext = ViewBindings.findChildViewById(rootView, id);
            if (popupBottomSubtext == null) {
                break missingId;
            }

            id = R.id.popup_bottom_title;
            AppCompatTextView popupBottomTitle = ViewBindings.findChildViewById(rootView, id);
            if (popupBottomTitle == null) {
                break missingId;
            }

            // The cast happens only after all twelve lookups succeed, so a missing child is
            // reported before a wrong root type; a root that is not a ConstraintLayout throws
            // ClassCastException here.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            // The same cast root goes in as both rootLayout and rootView_.
            return new PopupBottomSheetBinding((ConstraintLayout) rootView, buttonLayout,
                    buttonSpace, guidelineBottom, guidelineTop, popupBottomClose, popupBottomContents,
                    popupBottomImage, popupBottomNegative, popupBottomPassButton,
                    popupBottomPositive, popupBottomSubtext, popupBottomTitle, rootView_);
        }
        // Reports the resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
