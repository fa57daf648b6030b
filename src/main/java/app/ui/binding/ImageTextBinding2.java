/*
 * Binds a FrameLayout root with one ImageView and one TextView, found by ResourceIds.imageView and
 * ResourceIds.textView. inflate builds the view from LayoutIds2.imageText and hands it to bind.
 * bind throws naming the first missing id when either lookup returns null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding2 implements ViewBinding {
    private final FrameLayout rootLayout;
    public final ImageView imageView;
    public final TextView textView;

    private ImageTextBinding2(
            FrameLayout rootLayout,
            ImageView imageView,
            TextView textView
    ) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.textView = textView;
    }

    public static ImageTextBinding2 bind(View view) {
        int id = ResourceIds.imageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = ResourceIds.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                return new ImageTextBinding2(
                        (FrameLayout) view,
                        imageView,
                        textView
                );
            }
        }

        // When imageView is missing, id is still ResourceIds.imageView, because the textView
        // lookup was never reached.
        String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resName);
    }

    public static ImageTextBinding2 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean addToParent
    ) {
        // attachToRoot is false, so the inflated root itself is returned and can be cast to
        // FrameLayout. Passing addToParent true with a null parent fails at addView.
        View view = inflater.inflate(LayoutIds2.imageText, parent, false);
        if (addToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
