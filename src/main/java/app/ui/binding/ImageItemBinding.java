/*
 * Wraps a LinearLayout root and the single GlideImageView found under R.id.image, throwing a
 * NullPointerException that names the id when that view is missing.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.GlideImageView;

import app.resources3.ResourceIds;

public final class ImageItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GlideImageView image;

    private ImageItemBinding(@NonNull LinearLayout rootView, @NonNull GlideImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageItemBinding bind(@NonNull View rootView) {
        // With only one view there is no labeled block. The null check throws at once with the
        // resource name of R.id.image.
        int id = R.id.image;
        GlideImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast to LinearLayout only after the image has been found.
        return new ImageItemBinding((LinearLayout) rootView, image);
    }
}
