/*
 * Wraps a layout whose root is itself a SectionHeaderView and has no child views to look up, so
 * bind only rejects null and casts.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.view.custom.SectionHeaderView;

public final class SectionHeaderBinding implements ViewBinding {
    private final SectionHeaderView root;

    private SectionHeaderBinding(SectionHeaderView root) {
        this.root = root;
    }

    @Override
    public SectionHeaderView getRoot() {
        return root;
    }

    public static SectionHeaderBinding bind(View rootView) {
        // A non-null view of another type passes this check and then fails the cast with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SectionHeaderBinding((SectionHeaderView) rootView);
    }
}
