package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps a layout whose root is a LinearLayout and exposes only that root, with no child views
 * looked up.
 */
public final class LinearRootBinding implements ViewBinding {
    private final LinearLayout root;

    private LinearRootBinding(final LinearLayout root) {
        this.root = root;

    }

    /**
     * Rejects null with NullPointerException with the message rootView; any non-LinearLayout view
     * fails the cast.
     */
    public static LinearRootBinding bind(final View view) {
        if (view != null) {
            return new LinearRootBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }


    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
