/*
 * Binds a CardView item layout holding an image and two text views. Its only inflate method always
 * takes a parent and an attach flag. It inflates without attaching, optionally adds the card to
 * parent, and passes the root to bind. bind resolves the image, title and subtitle in that order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.GlideImageView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class ImageCardBinding3 implements ViewBinding {
    private final CardView root;

    public final GlideImageView image;

    public final TextView titleText;

    public final TextView subtitleText;

    private ImageCardBinding3(final CardView root, final GlideImageView image, final TextView titleText, final TextView subtitleText) {
        this.root = root;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;

    }

    /**
     * Lookups stop at the first missing view, and id then holds that view's id. For example, a
     * missing subtitle leaves imageCardSubtitle in id, so the message names that resource.
     */
    public static ImageCardBinding3 bind(final View view) {
        int id = ResourceIds.imageCardImage;
        final var image = (GlideImageView) ViewBindings.findChildViewById(view, id);
        if (image != null) {
            id = ResourceIds.imageCardTitle;
            final var titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = ResourceIds.imageCardSubtitle;
                final var subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    // The root must be a CardView; any other top element fails this cast after all
                    // three children are found.
                    return new ImageCardBinding3((CardView) view, image, titleText, subtitleText);
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ImageCardBinding3 inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // The parent is passed only so the inflater can build LayoutParams. Attaching happens on
        // the next lines, so the returned binding wraps the card and not the parent.
        final var root = inflater.inflate(LayoutIds2.imageCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CardView getRoot() {
        return root;
    }
}
