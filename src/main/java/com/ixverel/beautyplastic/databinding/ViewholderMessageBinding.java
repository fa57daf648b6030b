/*
 * Inflates the viewholder_message layout and keeps typed references to its root and six child
 * views, including a ToggleButton and a plain View. Both inflate overloads end in bind, which
 * resolves each id under the root in a fixed order and either builds the holder or throws with the
 * name of the first missing id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderMessageBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the passed root to it; a root of another type
     * throws ClassCastException there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToggleButton messageCheckButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView nameText;

    /**
     * Looked up as a plain View, so any view type carrying the new_icon id satisfies bind.
     */
    @NonNull
    public final View newIcon;

    @NonNull
    public final RoundRectImageView profileImage;

    @NonNull
    public final TextView timeText;

    private ViewholderMessageBinding(@NonNull LinearLayout rootView,
            @NonNull ToggleButton messageCheckButton, @NonNull TextView messageText,
            @NonNull TextView nameText, @NonNull View newIcon,
            @NonNull RoundRectImageView profileImage, @NonNull TextView timeText) {
        this.rootView = rootView;
        this.messageCheckButton = messageCheckButton;
        this.messageText = messageText;
        this.nameText = nameText;
        this.newIcon = newIcon;
        this.profileImage = profileImage;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent, so the root's layout_* attributes are not applied from a
     * container.
     */
    @NonNull
    public static ViewholderMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false here. When attachToParent is true, the root is added by
     * addView, which needs a non-null parent.
     */
    @NonNull
    public static ViewholderMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.viewholder_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks ids in the order message_check_button, message_text, name_text, new_icon,
     * profile_image, time_text. If several are absent, the earliest in that order is reported.
     */
    @NonNull
    public static ViewholderMessageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Assigning id before each lookup keeps it equal to the failing id when the block is
            // left.
            id = R.id.message_check_button;
            ToggleButton messageCheckButton = ViewBindings.findChildViewById(rootView, id);
            if (messageCheckButton == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.new_icon;
            View newIcon = ViewBindings.findChildViewById(rootView, id);
            if (newIcon == null) {
                break missingId;
            }

            id = R.id.profile_image;
            RoundRectImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            return new ViewholderMessageBinding((LinearLayout) rootView, messageCheckButton,
                    messageText, nameText, newIcon, profileImage, timeText);
        }
        // Resolves the id to its package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
