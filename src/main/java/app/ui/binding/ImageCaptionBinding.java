/*
 * Binds the image and three text views of a caption layout whose root is a ConstraintLayout. There
 * is no inflate, so the caller supplies an already inflated view. bind looks up the four children
 * in a fixed order and either wraps them together with the root or throws, naming the first id
 * that came back null.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

import app.resources3.ResourceIds;

public final class ImageCaptionBinding implements ViewBinding {

    /**
     * Set only through bind, which casts the given root to ConstraintLayout after every child has
     * been found.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundRectImageView image;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView footerText;

    private ImageCaptionBinding(@NonNull ConstraintLayout rootView,
                                @NonNull RoundRectImageView image,
                                @NonNull AppCompatTextView titleText,
                                @NonNull AppCompatTextView subtitleText,
                                @NonNull AppCompatTextView footerText) {
        this.rootView = rootView;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageCaptionBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so after a break it names the missing view. For
        // example, with caption_title absent, the chain never reaches caption_subtitle or
        // caption_footer, and the message names caption_title.
        int id;
        missingId: {
            id = R.id.caption_image;
            RoundRectImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = R.id.caption_title;
                AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.caption_subtitle;
                    AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = R.id.caption_footer;
                        AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
                        if (footerText != null) {
                            // The cast comes last, so a missing child is reported before a root of
                            // the wrong type would raise ClassCastException.
                            return new ImageCaptionBinding((ConstraintLayout) rootView, image,
                                    titleText, subtitleText, footerText);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Reached only through a break; every success path returns inside the block.
        // getResourceName yields the package:type/entry form of the failing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
