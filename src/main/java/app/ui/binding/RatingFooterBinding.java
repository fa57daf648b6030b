/*
 * Binds a FrameLayout rating panel, with two dividers, a content panel, submit and close buttons,
 * a header layout, a rating bar and title and subtitle texts, to typed fields. inflate builds the
 * view from LayoutIds2.ratingFooter and passes it to bind. bind resolves 9 children in a fixed
 * order and builds the binding only if all are found, so no field of a finished binding is null.
 * The first missing child ends the lookup, and its resource name goes into the thrown exception.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RatingBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RatingFooterBinding implements ViewBinding {
    private final FrameLayout root;

    /**
     * Kept as plain View, so bind needs no cast for either divider and any view type under that id
     * is accepted.
     */
    public final View topDivider;

    public final View bottomDivider;

    public final LinearLayout contentPanel;

    public final RoundRectButton submitButton;

    public final AppCompatImageButton closeButton;

    /**
     * Holds the view found under R.id.header_layout; the constructor takes it as headerLayout and
     * stores it under this name.
     */
    public final ConstraintLayout dropDownView;

    public final RatingBarView ratingBar;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    /**
     * Reached only from bind after every lookup has returned non-null.
     */
    private RatingFooterBinding(FrameLayout root, View topDivider, View bottomDivider,
            LinearLayout contentPanel, RoundRectButton submitButton, AppCompatImageButton closeButton,
            ConstraintLayout headerLayout, RatingBarView ratingBar, AppCompatTextView titleText,
            AppCompatTextView subtitleText) {
        this.root = root;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.contentPanel = contentPanel;
        this.submitButton = submitButton;
        this.closeButton = closeButton;
        this.dropDownView = headerLayout;
        this.ratingBar = ratingBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static RatingFooterBinding bind(View rootView) {
        // id tracks the lookup in progress so the message below names the view that came back
        // null; if, say, submitButton is absent, id equals R.id.submit_button when control falls
        // through.
        int id = R.id.top_divider;
        // No cast here: the divider lookups return View directly, so these two steps can fail only
        // by returning null.
        View topDivider = ViewBindings.findChildViewById(rootView, id);
        if (topDivider != null) {
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider != null) {
                id = R.id.contentPanel;
                LinearLayout contentPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (contentPanel != null) {
                    id = R.id.submit_button;
                    RoundRectButton submitButton = (RoundRectButton) ViewBindings.findChildViewById(rootView, id);
                    if (submitButton != null) {
                        id = R.id.close_button;
                        AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                        if (closeButton != null) {
                            id = R.id.header_layout;
                            ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (headerLayout != null) {
                                // R.id.rating_view is also bound in HospitalInfoBinding, as
                                // a StarRatingView. Here the same id must be a RatingBarView, or
                                // the cast throws ClassCastException.
                                id = R.id.rating_view;
                                RatingBarView ratingBar = (RatingBarView) ViewBindings.findChildViewById(rootView, id);
                                if (ratingBar != null) {
                                    id = R.id.rating_title_text;
                                    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (titleText != null) {
                                        id = R.id.rating_subtitle_text;
                                        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (subtitleText != null) {
                                            // The root cast to FrameLayout runs only after all
                                            // nine children are found, so a different root type
                                            // throws ClassCastException here.
                                            return new RatingFooterBinding((FrameLayout) rootView, topDivider, bottomDivider, contentPanel, submitButton, closeButton, headerLayout, ratingBar, titleText, subtitleText); }}}}}}}}}
        // getResourceName gives the failing id in "package:type/entry" form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

    public static RatingFooterBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    public static RatingFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so layout params match the parent while the
        // view is not yet added; adding is done explicitly below.
        View root = inflater.inflate(LayoutIds2.ratingFooter, parent, false);
        // Requires a non-null parent when attachToParent is true, or addView throws
        // NullPointerException; if bind then throws, the view remains attached.
        if (attachToParent) {
            parent.addView(root); }
        return bind(root);
    }
}
