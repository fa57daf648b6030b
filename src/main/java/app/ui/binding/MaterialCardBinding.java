/*
 * Binds a MaterialCardView item holding a title, a thumbnail image and a subtitle. The only
 * inflate method takes a parent and an attach flag. It inflates detached, attaches on request and
 * passes the root to bind. bind reads its ids from the generated R.id class, checks the title,
 * thumbnail and subtitle in that order, and stops at the first one that is missing.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class MaterialCardBinding implements ViewBinding {
    private final MaterialCardView root;

    public final AppCompatTextView title;

    public final GlideImageView thumbnail;

    public final AppCompatTextView subtitle;

    private MaterialCardBinding(final MaterialCardView root, final AppCompatTextView title, final GlideImageView thumbnail, final AppCompatTextView subtitle) {
        this.root = root;
        this.title = title;
        this.thumbnail = thumbnail;
        this.subtitle = subtitle;

    }

    /**
     * When a lookup fails, id still holds that view's id. For example, a missing thumbnail yields
     * a message naming card_thumbnail's resource, and the subtitle is never searched.
     */
    public static MaterialCardBinding bind(final View view) {
        int id = R.id.card_title;
        final var title = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = R.id.card_thumbnail;
            final var thumbnail = (GlideImageView) ViewBindings.findChildViewById(view, id);
            if (thumbnail != null) {
                id = R.id.card_subtitle;
                final var subtitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (subtitle != null) {
                    // The root must be a MaterialCardView; any other top element fails this cast
                    // after all children are found.
                    return new MaterialCardBinding((MaterialCardView) view, title, thumbnail, subtitle);
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static MaterialCardBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attach false returns the card itself, so bind can cast it; attaching to
        // parent is done explicitly below.
        final var root = inflater.inflate(LayoutIds2.materialCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
