/*
 * Wraps a layout whose root is itself an AppCompatTextView, so binding needs no child lookups,
 * only a null check and a cast.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class CaptionTextBinding implements ViewBinding {
    private final AppCompatTextView root;

    private CaptionTextBinding(final AppCompatTextView root) {
        this.root = root;

    }

    /**
     * A null view throws NullPointerException with the message rootView; a non-null view of
     * another class fails the cast with ClassCastException.
     */
    public static CaptionTextBinding bind(final View view) {
        if (view != null) {
            return new CaptionTextBinding((AppCompatTextView) view);
        }
        throw new NullPointerException("rootView");
    }


    @Override
    public AppCompatTextView getRoot() {
        return root;
    }
}
