/*
 * Inflates the viewholder_message_day layout and exposes its RelativeLayout root twice, as getRoot
 * and as dayLayout, plus the day_text child. bind throws NullPointerException naming day_text if
 * it is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderMessageDayBinding implements ViewBinding {
    /**
     * Same object as dayLayout, since bind passes the cast root for both.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout dayLayout;

    @NonNull
    public final TextView dayText;

    private ViewholderMessageDayBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout dayLayout, @NonNull TextView dayText) {
        this.rootView = rootView;
        this.dayLayout = dayLayout;
        this.dayText = dayText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderMessageDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false. With attachToParent true, the root is added by addView, which
     * needs a non-null parent.
     */
    @NonNull
    public static ViewholderMessageDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.viewholder_message_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderMessageDayBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The root is taken as dayLayout without a lookup, so only day_text can be missing. A
            // root that is not a RelativeLayout throws ClassCastException here.
            RelativeLayout dayLayout = (RelativeLayout) rootView;

            id = R.id.day_text;
            TextView dayText = ViewBindings.findChildViewById(rootView, id);
            if (dayText == null) {
                break missingId;
            }

            return new ViewholderMessageDayBinding((RelativeLayout) rootView, dayLayout, dayText);
        }
        // Only the day_text check can break to here, so the message always names day_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
