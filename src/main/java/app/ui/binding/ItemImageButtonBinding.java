/*
 * Binds a button, an image and two text views under a LinearLayoutCompat root. bind is the only
 * entry point and expects an already inflated view. It looks up the four children in a fixed order
 * and either returns the binding or throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

import app.resources3.ResourceIds;

public final class ItemImageButtonBinding implements ViewBinding {

    /**
     * Assigned from the root passed to bind, which is cast to LinearLayoutCompat only once every
     * child has been found.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RoundRectButton button;

    @NonNull
    public final GlideImageView image;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    private ItemImageButtonBinding(@NonNull LinearLayoutCompat rootView,
                                   @NonNull RoundRectButton button,
                                   @NonNull GlideImageView image,
                                   @NonNull AppCompatTextView titleText,
                                   @NonNull AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.button = button;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageButtonBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the failing id survives the break out of missingId.
        int id;
        missingId: {
            // The button is checked first, so whenever item_button is among several missing
            // children, the message names item_button.
            id = R.id.item_button;
            RoundRectButton button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = R.id.item_image;
                GlideImageView image = ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    id = R.id.item_title;
                    AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = R.id.item_subtitle;
                        AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // Constructor arguments follow the lookup order: button, image, title,
                            // subtitle.
                            return new ItemImageButtonBinding((LinearLayoutCompat) rootView, button,
                                    image, titleText, subtitleText);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Example: with item_image absent, id equals R.id.item_image here, and the lookups for
        // item_title and item_subtitle never ran.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
