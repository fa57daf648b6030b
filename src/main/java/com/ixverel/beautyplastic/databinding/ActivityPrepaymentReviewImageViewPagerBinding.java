/*
 * Wraps the activity_prepayment_review_image_view_pager layout and exposes only its
 * CoordinatorLayout root; no child views are bound by ID. inflate builds the layout, and bind just
 * wraps the root.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;

public final class ActivityPrepaymentReviewImageViewPagerBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    private ActivityPrepaymentReviewImageViewPagerBinding(@NonNull CoordinatorLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrepaymentReviewImageViewPagerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrepaymentReviewImageViewPagerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_prepayment_review_image_view_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrepaymentReviewImageViewPagerBinding bind(@NonNull View rootView) {
        // This is the only check, since there are no child lookups. The explicit null check throws
        // NullPointerException naming rootView instead of failing later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a CoordinatorLayout, for example when bind
        // is given the root of another layout.
        return new ActivityPrepaymentReviewImageViewPagerBinding((CoordinatorLayout) rootView);
    }
}
