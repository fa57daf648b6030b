/*
 * Binds a card rooted at a LinearLayout that holds an inner container, a rounded thumbnail and
 * five texts for title, subtitle, caption, price and badge. There is no inflate here, so callers
 * pass an already inflated view to bind. bind checks each child id in field order and builds the
 * binding only if all seven are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

import app.resources3.ResourceIds;

public final class ImageCardBinding4 implements ViewBinding {
    private final LinearLayout root;

    /**
     * container is a separate LinearLayout found by id under the root. It is not the root itself,
     * which getRoot returns.
     */
    public final LinearLayout container;

    /**
     * Five fields share the TextView type, so the positional constructor relies on argument order
     * alone to tell them apart.
     */
    public final TextView titleText;

    public final TextView subtitleText;

    public final RoundRectImageView thumbnail;

    public final TextView captionText;

    public final TextView priceText;

    public final TextView badgeText;

    private ImageCardBinding4(LinearLayout root, LinearLayout container,
            TextView titleText, TextView subtitleText, RoundRectImageView thumbnail,
            TextView captionText, TextView priceText, TextView badgeText) {
        this.root = root;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.thumbnail = thumbnail;
        this.captionText = captionText;
        this.priceText = priceText;
        this.badgeText = badgeText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * On success rootView is cast to LinearLayout, which throws ClassCastException for a root of
     * any other type. That check runs only after every child has been found.
     */
    public static ImageCardBinding4 bind(View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ResourceIds.image_card_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.image_card_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.image_card_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.image_card_thumbnail;
            RoundRectImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = ResourceIds.image_card_caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ResourceIds.image_card_price_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ResourceIds.image_card_badge_text;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            return new ImageCardBinding4((LinearLayout) rootView, container, titleText, subtitleText,
                    thumbnail, captionText, priceText, badgeText);
        }
        // The message carries the resource name, not the number. For example, a missing price text
        // reports the name of ResourceIds.image_card_price_text, because that constant was the
        // last value assigned to id before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
