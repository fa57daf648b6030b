/*
 * Binds a RelativeLayout root and the ImageGridView inside it to two typed fields. Only one child
 * is looked up; the root doubles as contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import com.ixverel.beautyplastic.view.custom.ImageGridView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageGridBinding2 implements ViewBinding {
    private final RelativeLayout root;

    public final RelativeLayout contentLayout;

    public final ImageGridView imageGrid;

    private ImageGridBinding2(RelativeLayout root, RelativeLayout contentLayout,
            ImageGridView imageGrid) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.imageGrid = imageGrid;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static ImageGridBinding2 bind(View rootView) {
        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // even if the grid is present.
        RelativeLayout root = (RelativeLayout) rootView;
        int id = ResourceIds.imageGrid;
        ImageGridView imageGrid = (ImageGridView) ViewBindings.findChildViewById(rootView, id);
        if (imageGrid == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: "
                    .concat(missingId));
        }
        // root is passed twice: contentLayout is the root view itself, so it needs no lookup of
        // its own.
        return new ImageGridBinding2(root, root, imageGrid);
    }
}
