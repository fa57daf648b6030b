package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Like the caption binding, this wraps a layout made of a single AppCompatTextView root and does
 * no child lookups.
 */
public final class LabelTextBinding implements ViewBinding {
    private final AppCompatTextView root;

    private LabelTextBinding(final AppCompatTextView root) {
        this.root = root;

    }

    /**
     * Null input throws NullPointerException with the message rootView; a view of another class
     * fails the cast.
     */
    public static LabelTextBinding bind(final View view) {
        if (view != null) {
            return new LabelTextBinding((AppCompatTextView) view);
        }
        throw new NullPointerException("rootView");
    }


    @Override
    public AppCompatTextView getRoot() {
        return root;
    }
}
