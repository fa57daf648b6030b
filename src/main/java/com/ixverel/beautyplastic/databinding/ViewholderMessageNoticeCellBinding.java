/*
 * Inflates the viewholder_message_notice_cell layout and holds typed references to its
 * LinearLayout root and two text children, one of them a TextViewCompatTint. Both inflate
 * overloads call bind, which finds each child under the root and throws NullPointerException
 * naming the first one missing.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class ViewholderMessageNoticeCellBinding implements ViewBinding {
    /**
     * bind casts the given root to LinearLayout, so the layout's root must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView messageNoticeContents;

    @NonNull
    public final TextViewCompatTint messageNoticeTitle;

    private ViewholderMessageNoticeCellBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView messageNoticeContents,
            @NonNull TextViewCompatTint messageNoticeTitle) {
        this.rootView = rootView;
        this.messageNoticeContents = messageNoticeContents;
        this.messageNoticeTitle = messageNoticeTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the view is inflated detached and its layout_* attributes are not applied
     * from a container.
     */
    @NonNull
    public static ViewholderMessageNoticeCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is passed as false. With attachToParent true, the root is added via addView, so
     * parent must be non-null.
     */
    @NonNull
    public static ViewholderMessageNoticeCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.viewholder_message_notice_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * message_notice_contents is checked before message_notice_title, so if both are absent the
     * contents id is reported.
     */
    @NonNull
    public static ViewholderMessageNoticeCellBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.message_notice_contents;
            AppCompatTextView messageNoticeContents = ViewBindings.findChildViewById(rootView, id);
            if (messageNoticeContents == null) {
                break missingId;
            }

            id = R.id.message_notice_title;
            TextViewCompatTint messageNoticeTitle = ViewBindings.findChildViewById(rootView, id);
            if (messageNoticeTitle == null) {
                break missingId;
            }

            return new ViewholderMessageNoticeCellBinding((LinearLayout) rootView,
                    messageNoticeContents, messageNoticeTitle);
        }
        // Resolves the failing id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
