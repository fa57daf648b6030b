/*
 * Wraps a ConstraintLayout whose single required child is an image slide view. bind finds that
 * child by ID and returns a binding, or throws NullPointerException naming the ID when it is
 * absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixverel.beautyplastic.view.custom.ImageSlideView;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageSlideBinding implements ViewBinding {
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ImageSlideBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.slideView;
            // A view that exists under this ID but is not an ImageSlideView fails here with
            // ClassCastException, not with the missing-view message.
            ImageSlideView slideView = (ImageSlideView) ViewBindings.findChildViewById(rootView, id);
            if (slideView == null) {
                break missingId;
            }

            return new ImageSlideBinding((ConstraintLayout) rootView, slideView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ImageSlideBinding(ConstraintLayout rootView, ImageSlideView slideView) {
        this.root = rootView;
        this.slideView = slideView;
    }

    private final ConstraintLayout root;
    public final ImageSlideView slideView;
}
