/*
 * Wraps one grid row: a SquareImageView, a FrameLayout button, a count text view and two plain
 * background views, all inside a ConstraintLayout root. bind resolves each view by ID and stops at
 * the first one absent with a NullPointerException. Only a complete set reaches the private
 * constructor. The three-argument inflate adds the root to parent only when asked, and both
 * inflate overloads end in bind, so every instance has all five fields non-null.
 */
package com.pritalix.android.gallerypicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritalix.android.gallerypicker.R;
import com.pritalix.android.gallerypicker.view.SquareImageView;

public final class RowImageViewBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout imageDetailButton;

    @NonNull
    public final SquareImageView imageView;

    @NonNull
    public final AppCompatTextView selectCount;

    /**
     * This and selectedImageCountBg are typed as plain View, so callers get only View methods
     * without a cast.
     */
    @NonNull
    public final View selectImageBg;

    @NonNull
    public final View selectedImageCountBg;

    private RowImageViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout imageDetailButton, @NonNull SquareImageView imageView,
            @NonNull AppCompatTextView selectCount, @NonNull View selectImageBg,
            @NonNull View selectedImageCountBg) {
        this.rootView = rootView;
        this.imageDetailButton = imageDetailButton;
        this.imageView = imageView;
        this.selectCount = selectCount;
        this.selectImageBg = selectImageBg;
        this.selectedImageCountBg = selectedImageCountBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowImageViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards gives the same attached
        // result. It also keeps root as the layout's own root view for bind, rather than the
        // parent.
        View root = inflater.inflate(R.layout.row_image_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowImageViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If image_view is absent, id already holds R.id.image_view when the block breaks, so
        // getResourceName below reports that view; the earlier image_detail_button lookup has
        // already succeeded.
        missingId: {
            id = R.id.image_detail_button;
            FrameLayout imageDetailButton = ViewBindings.findChildViewById(rootView, id);
            if (imageDetailButton == null) {
                break missingId;
            }

            id = R.id.image_view;
            SquareImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.select_count;
            AppCompatTextView selectCount = ViewBindings.findChildViewById(rootView, id);
            if (selectCount == null) {
                break missingId;
            }

            id = R.id.select_image_bg;
            View selectImageBg = ViewBindings.findChildViewById(rootView, id);
            if (selectImageBg == null) {
                break missingId;
            }

            id = R.id.selected_image_count_bg;
            View selectedImageCountBg = ViewBindings.findChildViewById(rootView, id);
            if (selectedImageCountBg == null) {
                break missingId;
            }

            // Casting rootView requires the layout's root to be a ConstraintLayout.
            return new RowImageViewBinding((ConstraintLayout) rootView, imageDetailButton, imageView,
                    selectCount, selectImageBg, selectedImageCountBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
