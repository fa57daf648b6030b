/*
 * Creates or wraps a LinearLayout item holding two image views and a title, and exposes them as
 * typed final fields. inflate builds the view tree from the layout resource and hands it to bind.
 * bind looks up each required child by ID and either returns a fully populated binding or throws
 * for the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixverel.beautyplastic.view.custom.GlideImageView;
import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImagePairItemBinding implements ViewBinding {
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ImagePairItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater derive layout params from
        // parent, and the view is then added by hand when asked. parent must be non-null when
        // attachToParent is true, because addView is called on it.
        View root = inflater.inflate(LayoutIds2.image_pair_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImagePairItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.firstImage;
            GlideImageView firstImage = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = ResourceIds.secondImage;
            GlideImageView secondImage = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            // container is the root itself, not a child lookup, so container and getRoot() return
            // the same object. This cast runs before the title lookup, so a root that is not a
            // LinearLayout fails with ClassCastException even when title is missing.
            LinearLayout container = (LinearLayout) rootView;

            id = ResourceIds.title;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ImagePairItemBinding((LinearLayout) rootView, firstImage, secondImage,
                    container, title);
        }
        // Reached only through a break; getResourceName turns the ID left in id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ImagePairItemBinding(LinearLayout root, GlideImageView firstImage,
            GlideImageView secondImage, LinearLayout container,
            AppCompatTextView title) {
        this.root = root;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.container = container;
        this.title = title;
    }

    private final LinearLayout root;
    public final GlideImageView firstImage;
    public final GlideImageView secondImage;
    public final LinearLayout container;
    public final AppCompatTextView title;
}
