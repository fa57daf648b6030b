/*
 * Binds the benefit popup sheet: a ConstraintLayout root holding top and bottom sections, a title
 * row and title, a badge, a pass text view, a close button, a button frame, a content container
 * and a RecyclerView. Instances come only from bind, which both inflate overloads reach. bind
 * checks ten child ids in a fixed order and fails on the first absent one. The root is stored in
 * two fields: the private rootLayout for getRoot and the public rootView.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class PopupSheetBenefitBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as the public rootView field.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView badgePopup;

    @NonNull
    public final AppCompatTextView btnPassPopup;

    @NonNull
    public final AppCompatImageButton btnPopupClose;

    @NonNull
    public final ConstraintLayout clPopupBottom;

    @NonNull
    public final ConstraintLayout clPopupTop;

    @NonNull
    public final ConstraintLayout clTitleTop;

    @NonNull
    public final FrameLayout flButton;

    /**
     * Typed as ConstraintLayout. The lookup result is cast to the declared type on assignment, so
     * if the layout used another container type for flContent, bind would throw
     * ClassCastException.
     */
    @NonNull
    public final ConstraintLayout flContent;

    /**
     * The same object as rootLayout, exposed publicly.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The content list; this class sets no adapter on it.
     */
    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final AppCompatTextView tvPopupTitle;

    /**
     * Private; bind passes the cast root both as rootLayout and as rootView.
     */
    private PopupSheetBenefitBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatTextView badgePopup, @NonNull AppCompatTextView btnPassPopup,
            @NonNull AppCompatImageButton btnPopupClose,
            @NonNull ConstraintLayout clPopupBottom, @NonNull ConstraintLayout clPopupTop,
            @NonNull ConstraintLayout clTitleTop, @NonNull FrameLayout flButton,
            @NonNull ConstraintLayout flContent, @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvContent, @NonNull AppCompatTextView tvPopupTitle) {
        this.rootLayout = rootLayout;
        this.badgePopup = badgePopup;
        this.btnPassPopup = btnPassPopup;
        this.btnPopupClose = btnPopupClose;
        this.clPopupBottom = clPopupBottom;
        this.clPopupTop = clPopupTop;
        this.clTitleTop = clTitleTop;
        this.flButton = flButton;
        this.flContent = flContent;
        this.rootView = rootView;
        this.rvContent = rvContent;
        this.tvPopupTitle = tvPopupTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PopupSheetBenefitBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupSheetBenefitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; a true attachToParent
        // needs a non-null parent for the addView that follows.
        View root = inflater.inflate(R.layout.popup_sheet_benefit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupSheetBenefitBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups follow declaration order. If clTitleTop is absent, id equals R.id.clTitleTop
        // when the block exits, and flButton and the later views are never checked.
        missingId: {
            id = R.id.badgePopup;
            AppCompatTextView badgePopup = ViewBindings.findChildViewById(rootView, id);
            if (badgePopup == null) {
                break missingId;
            }

            id = R.id.btnPassPopup;
            AppCompatTextView btnPassPopup = ViewBindings.findChildViewById(rootView, id);
            if (btnPassPopup == null) {
                break missingId;
            }

            id = R.id.btnPopupClose;
            AppCompatImageButton btnPopupClose = ViewBindings.findChildViewById(rootView, id);
            if (btnPopupClose == null) {
                break missingId;
            }

            id = R.id.clPopupBottom;
            ConstraintLayout clPopupBottom = ViewBindings.findChildViewById(rootView, id);
            if (clPopupBottom == null) {
                break missingId;
            }

            id = R.id.clPopupTop;
            ConstraintLayout clPopupTop = ViewBindings.findChildViewById(rootView, id);
            if (clPopupTop == null) {
                break missingId;
            }

            id = R.id.clTitleTop;
            ConstraintLayout clTitleTop = ViewBindings.findChildViewById(rootView, id);
            if (clTitleTop == null) {
                break missingId;
            }

            id = R.id.flButton;
            FrameLayout flButton = ViewBindings.findChildViewById(rootView, id);
            if (flButton == null) {
                break missingId;
            }

            id = R.id.flContent;
            ConstraintLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            // The root is cast before the last two lookups. A root that is not a ConstraintLayout
            // therefore throws ClassCastException here, even if rvContent or tvPopupTitle is also
            // missing, once flContent has been found.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            id = R.id.rvContent;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.tvPopupTitle;
            AppCompatTextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPopupTitle == null) {
                break missingId;
            }

            // The first argument casts the root again; it is the same object as rootView_.
            return new PopupSheetBenefitBinding((ConstraintLayout) rootView, badgePopup,
                    btnPassPopup, btnPopupClose, clPopupBottom, clPopupTop, clTitleTop, flButton,
                    flContent, rootView_, rvContent, tvPopupTitle);
        }
        // Reports the resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
