/*
 * Holds typed references to the four named views of the image-detail layout so callers avoid
 * repeated lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * finds each view by ID and throws a NullPointerException naming the first one that is absent;
 * otherwise it passes them to the private constructor. Because that constructor is reached only
 * through bind, every public field is non-null once an instance exists.
 */
package com.pritalix.android.gallerypicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritalix.android.gallerypicker.R;
import com.pritalix.android.gallerypicker.view.PinchZoomImageView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityGalleryImageDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final PinchZoomImageView imageView;

    @NonNull
    public final AppCompatTextView selectCount;

    @NonNull
    public final Toolbar toolbar;

    private ActivityGalleryImageDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull PinchZoomImageView imageView,
            @NonNull AppCompatTextView selectCount, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.imageView = imageView;
        this.selectCount = selectCount;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGalleryImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGalleryImageDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the parent supply layout parameters
        // without adding the view. Attaching is then done explicitly below, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_gallery_image_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGalleryImageDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores the ID in id before looking it up, so a break leaves id naming the view
        // that was missing. For example, if select_count is absent, appbar and image_view succeed
        // and the error names select_count.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.image_view;
            PinchZoomImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.select_count;
            AppCompatTextView selectCount = ViewBindings.findChildViewById(rootView, id);
            if (selectCount == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new ActivityGalleryImageDetailBinding((ConstraintLayout) rootView, appbar,
                    imageView, selectCount, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
