/*
 * Binds the single-view selected-image row: a SquareImageView inside a ConstraintLayout root.
 * inflate builds the layout and delegates to bind, which returns an instance only if
 * selected_image_view is found. The field is therefore never null on any instance.
 */
package com.pritalix.android.gallerypicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritalix.android.gallerypicker.R;
import com.pritalix.android.gallerypicker.view.SquareImageView;

public final class RowSelectedImageViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SquareImageView selectedImageView;

    private RowSelectedImageViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull SquareImageView selectedImageView) {
        this.rootView = rootView;
        this.selectedImageView = selectedImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSelectedImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSelectedImageViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters. Attachment happens in the branch below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.row_selected_image_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSelectedImageViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // With one required view, the labeled block has a single exit: a null lookup jumps to the
        // error path with id set to selected_image_view's ID.
        missingId: {
            id = R.id.selected_image_view;
            SquareImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
            if (selectedImageView == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
            return new RowSelectedImageViewBinding((ConstraintLayout) rootView, selectedImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
