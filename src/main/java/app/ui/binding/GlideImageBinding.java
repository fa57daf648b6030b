/*
 * Binds a ConstraintLayout layout holding a GlideImageView and a caption text view. inflate builds
 * it from R.layout.glide_image and calls bind, which requires both children and throws naming the
 * first missing ID.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixverel.beautyplastic.view.custom.GlideImageView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GlideImageBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final GlideImageView glideImage;

    public final AppCompatTextView captionText;

    private GlideImageBinding(ConstraintLayout rootView, GlideImageView glideImage,
            AppCompatTextView captionText) {
        this.rootView = rootView;
        this.glideImage = glideImage;
        this.captionText = captionText;
    }

    @Override

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GlideImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach false so bind always gets the new root. Parent, when given,
        // supplies layout parameters, and attachToParent adds the view afterwards.
        View root = inflater.inflate(R.layout.glide_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up glide_image_id first, then caption_text_id. id moves on only after a successful
     * lookup, so on failure the message names the missing child. A root that is not a
     * ConstraintLayout fails at the cast.
     */
    public static GlideImageBinding bind(View rootView) {
        int id;
        id = R.id.glide_image_id;
        GlideImageView glideImage = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
        if (glideImage != null) {
            id = R.id.caption_text_id;
            AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText != null) {
                return new GlideImageBinding((ConstraintLayout) rootView, glideImage,
                            captionText);
            }}
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
