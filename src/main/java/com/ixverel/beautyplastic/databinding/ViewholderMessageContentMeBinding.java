/*
 * Inflates the viewholder_message_content_me layout, rooted in a ConstraintLayout, and holds typed
 * references to four of its child views. Both inflate overloads route through bind, which finds
 * each required id under the root and either builds the holder or throws NullPointerException
 * naming the first id not found.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderMessageContentMeBinding implements ViewBinding {
    /**
     * bind casts the given root to ConstraintLayout, so it must be that type or a subclass.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bubbleLayout;

    @NonNull
    public final RoundRectImageView messageImage;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final AppCompatTextView timeText;

    private ViewholderMessageContentMeBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bubbleLayout, @NonNull RoundRectImageView messageImage,
            @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView timeText) {
        this.rootView = rootView;
        this.bubbleLayout = bubbleLayout;
        this.messageImage = messageImage;
        this.messageText = messageText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the view is inflated detached, and its layout_* attributes are not
     * resolved against a container.
     */
    @NonNull
    public static ViewholderMessageContentMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes attachToRoot false; attaching is done afterwards by addView, so
     * parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ViewholderMessageContentMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.viewholder_message_content_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks ids in the order bubble_layout, message_image, message_text, time_text. If
     * message_image and time_text are both absent, message_image is reported.
     */
    @NonNull
    public static ViewholderMessageContentMeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.bubble_layout;
            LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
            if (bubbleLayout == null) {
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

            id = R.id.time_text;
            AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            return new ViewholderMessageContentMeBinding((ConstraintLayout) rootView, bubbleLayout,
                    messageImage, messageText, timeText);
        }
        // Maps the failing id to its resource name, such as
        // com.ixverel.beautyplastic:id/time_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
