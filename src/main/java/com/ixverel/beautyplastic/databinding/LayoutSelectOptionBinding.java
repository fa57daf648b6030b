/*
 * Binds layout_select_option, whose root is a RelativeLayout, to typed references for its check
 * image and its option text. Either inflate overload inflates the layout and passes the root to
 * bind. bind looks up option_check and then option_text, and builds an instance only when both are
 * found; otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class LayoutSelectOptionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView optionCheck;

    @NonNull
    public final TextView optionText;

    /**
     * The constructor is private, so it is reached only from bind, after both lookups have
     * succeeded.
     */
    private LayoutSelectOptionBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView optionCheck, @NonNull TextView optionText) {
        this.rootView = rootView;
        this.optionCheck = optionCheck;
        this.optionText = optionText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSelectOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSelectOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflater returns the option root itself, which bind
        // needs; parent only supplies the LayoutParams type.
        View root = inflater.inflate(R.layout.layout_select_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSelectOptionBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its ID kept in id.
        int id;
        missingId: {
            id = R.id.option_check;
            AppCompatImageView optionCheck = ViewBindings.findChildViewById(rootView, id);
            if (optionCheck == null) {
                break missingId;
            }

            id = R.id.option_text;
            TextView optionText = ViewBindings.findChildViewById(rootView, id);
            if (optionText == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails here with ClassCastException, even when
            // both child views were found.
            return new LayoutSelectOptionBinding((RelativeLayout) rootView, optionCheck, optionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
