/*
 * Wraps a layout whose root is itself a FrameLayout. inflate creates it from
 * LayoutIds2.frameLayoutId and hands it to bind, which casts it and stores the same object as both
 * root and frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources3.LayoutIds2;
import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout frame;

    private FrameBinding(FrameLayout rootView, FrameLayout frame) {
        this.rootView = rootView;
        this.frame = frame;
    }

    @Override

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FrameBinding bind(View view) {

        if (view == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout frame = (FrameLayout)view;

        return new FrameBinding(frame, frame);
    }

    public static FrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Parent is used only for layout parameters here. Attaching is done by hand below, so bind
        // gets the inflated view rather than the parent.
        View root = inflater.inflate(LayoutIds2.frameLayoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
