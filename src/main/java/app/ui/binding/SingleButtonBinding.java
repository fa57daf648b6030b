/*
 * Wraps a FrameLayout root holding one required button whose id comes from ResourceIds rather than
 * R. Callers inflate the layout themselves and pass it to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleButtonBinding implements ViewBinding {
    private final FrameLayout root;
    public final AppCompatButton button;

    private SingleButtonBinding(
            FrameLayout root,
            AppCompatButton button
    ) {
        this.root = root;
        this.button = button;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Throws NullPointerException naming the id if the button is absent below rootView, and
     * ClassCastException if rootView is not a FrameLayout.
     */
    public static SingleButtonBinding bind(View rootView) {
        int id;

        id = ResourceIds.singleButton;
        AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new SingleButtonBinding(
                (FrameLayout) rootView,
                button
        );
    }
}
