/*
 * Binds a layout that exposes only its ConstraintLayout root, with no child lookups. It can also
 * inflate that layout and optionally add it to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.resources3.LayoutIds2;

public final class EmptyLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private EmptyLayoutBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    public static EmptyLayoutBinding bind(View view) {
        // The explicit null check raises a NullPointerException with the message rootView. A
        // non-null root that is not a ConstraintLayout fails the cast with ClassCastException
        // instead.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new EmptyLayoutBinding((ConstraintLayout) view);
    }

    public static EmptyLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        View emptyView = layoutInflater.inflate(LayoutIds2.emptyLayout, viewGroup, false);
        if (attach) {
            viewGroup.addView(emptyView);
        }
        return bind(emptyView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
