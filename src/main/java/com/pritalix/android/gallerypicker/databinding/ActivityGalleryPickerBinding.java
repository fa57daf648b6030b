/*
 * Gives typed access to the six required views of the gallery picker layout: an app bar and
 * toolbar, two text views and two RecyclerViews. Both inflate overloads end in bind. bind looks
 * the views up in a fixed order and either throws on the first one absent or builds the instance
 * through the private constructor. All public fields are therefore set and non-null on any
 * instance, and getRoot returns the same ConstraintLayout that bind received.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritalix.android.gallerypicker.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityGalleryPickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final AppCompatTextView bucketName;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView selectedImageRecyclerView;

    @NonNull
    public final AppCompatTextView sendButton;

    @NonNull
    public final Toolbar toolbar;

    private ActivityGalleryPickerBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull AppCompatTextView bucketName,
            @NonNull RecyclerView recyclerView, @NonNull RecyclerView selectedImageRecyclerView,
            @NonNull AppCompatTextView sendButton, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.bucketName = bucketName;
        this.recyclerView = recyclerView;
        this.selectedImageRecyclerView = selectedImageRecyclerView;
        this.sendButton = sendButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGalleryPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGalleryPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate from attaching. The branch below attaches by hand, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_gallery_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGalleryPickerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run appbar, bucket_name, recycler_view, selected_image_recycler_view,
        // send_button, then toolbar. The first null breaks out with id still holding that view's
        // ID, and later views are not looked up.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.bucket_name;
            AppCompatTextView bucketName = ViewBindings.findChildViewById(rootView, id);
            if (bucketName == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.selected_image_recycler_view;
            RecyclerView selectedImageRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (selectedImageRecyclerView == null) {
                break missingId;
            }

            id = R.id.send_button;
            AppCompatTextView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityGalleryPickerBinding((ConstraintLayout) rootView, appbar, bucketName,
                    recyclerView, selectedImageRecyclerView, sendButton, toolbar);
        }
        // getResourceName turns the numeric ID into a readable name of the form
        // package:type/entry. A missing send_button therefore gives a message ending in
        // id/send_button rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
