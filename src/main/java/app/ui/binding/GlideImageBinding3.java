/*
 * Binds a ConstraintLayout root to its single GlideImageView child, offering only bind for an
 * already inflated view.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class GlideImageBinding3 implements ViewBinding {

    private final ConstraintLayout root;

    /**
     * Never null once bind returns; set once in the constructor.
     */
    public final GlideImageView image;

    private GlideImageBinding3(ConstraintLayout root, GlideImageView image) {
        this.root = root;
        this.image = image;
    }

    /**
     * Throws NullPointerException naming the ID when the child is absent, and ClassCastException
     * if the child or the root has another class.
     */
    public static GlideImageBinding3 bind(View view) {
        int id = ResourceIds.roundImage;
        GlideImageView image = (GlideImageView) ViewBindings.findChildViewById(view, id);
        if (image == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            return new GlideImageBinding3((ConstraintLayout) view, image);
        }
    }

    /**
     * Returns the root passed to bind.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
