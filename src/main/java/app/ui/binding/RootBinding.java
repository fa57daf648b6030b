/*
 * Wraps any View as a ViewBinding with no child lookups. bind rejects null with a
 * NullPointerException, and getRoot returns the same view it was given.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class RootBinding implements ViewBinding {
    private final View rootView;

    private RootBinding(View rootView) {
        this.rootView = rootView;
    }

    public static RootBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RootBinding(rootView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
