/*
 * Inflates the viewholder_message_warning layout and keeps typed references to its LinearLayout
 * root and its single message_warning_text child. bind either builds the holder or throws
 * NullPointerException with that id's resource name.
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

public final class ViewholderMessageWarningBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so a root of another type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView messageWarningText;

    private ViewholderMessageWarningBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView messageWarningText) {
        this.rootView = rootView;
        this.messageWarningText = messageWarningText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent, so the root's layout_* attributes are not resolved against
     * a container.
     */
    @NonNull
    public static ViewholderMessageWarningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false; attaching is done by addView, which requires a non-null parent
     * when attachToParent is true.
     */
    @NonNull
    public static ViewholderMessageWarningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.viewholder_message_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderMessageWarningBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.message_warning_text;
            AppCompatTextView messageWarningText = ViewBindings.findChildViewById(rootView, id);
            if (messageWarningText == null) {
                break missingId;
            }

            return new ViewholderMessageWarningBinding((LinearLayout) rootView,
                    messageWarningText);
        }
        // Only message_warning_text is looked up, so this message always names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
