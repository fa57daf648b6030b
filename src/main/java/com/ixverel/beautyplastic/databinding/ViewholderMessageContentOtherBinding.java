/*
 * Inflates the viewholder_message_content_other layout, rooted in a ConstraintLayout, and keeps
 * typed references to six child views: two RoundRectImageViews, one AppCompatImageView and the
 * rest text and layout views. Both inflate overloads hand the root to bind. bind resolves the
 * required ids under it in a fixed order, then either calls the private constructor with all of
 * them or throws, naming the first missing id. Fields are final, so a holder stays tied to one
 * view hierarchy.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderMessageContentOtherBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed root to ConstraintLayout, so another root type
     * fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bubbleLayout;

    @NonNull
    public final AppCompatImageView imageviewSelectMessage;

    @NonNull
    public final RoundRectImageView messageImage;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final RoundRectImageView profileImage;

    @NonNull
    public final AppCompatTextView timeText;

    /**
     * Private, so the only way to obtain an instance is bind, which has already checked every view
     * for null.
     */
    private ViewholderMessageContentOtherBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bubbleLayout, @NonNull AppCompatImageView imageviewSelectMessage,
            @NonNull RoundRectImageView messageImage, @NonNull AppCompatTextView messageText,
            @NonNull RoundRectImageView profileImage, @NonNull AppCompatTextView timeText) {
        this.rootView = rootView;
        this.bubbleLayout = bubbleLayout;
        this.imageviewSelectMessage = imageviewSelectMessage;
        this.messageImage = messageImage;
        this.messageText = messageText;
        this.profileImage = profileImage;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Takes no parent and does not attach, so the root's layout_* attributes are not resolved from
     * a container.
     */
    @NonNull
    public static ViewholderMessageContentOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation, since attachToRoot is passed as
     * false. Attaching happens by addView, so attachToParent true needs a non-null parent.
     */
    @NonNull
    public static ViewholderMessageContentOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.viewholder_message_content_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks ids in the order bubble_layout, imageview_select_message, message_image,
     * message_text, profile_image, time_text; the first absent one in this order is the one
     * reported.
     */
    @NonNull
    public static ViewholderMessageContentOtherBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.bubble_layout;
            LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
            if (bubbleLayout == null) {
                break missingId;
            }

            // id is reassigned before each lookup, so a break leaves it at the id that failed.
            id = R.id.imageview_select_message;
            AppCompatImageView imageviewSelectMessage = ViewBindings.findChildViewById(rootView, id);
            if (imageviewSelectMessage == null) {
                break missingId;
            }

            id = R.id.message_image;
            RoundRectImageView messageImage = ViewBindings.findChildViewById(rootView, id);
            if (messageImage == null) {
                break missingId;
            }

            id = R.id.message_text;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.profile_image;
            RoundRectImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.time_text;
            AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            return new ViewholderMessageContentOtherBinding((ConstraintLayout) rootView, bubbleLayout,
                    imageviewSelectMessage, messageImage, messageText, profileImage, timeText);
        }
        // Converts the id to its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
