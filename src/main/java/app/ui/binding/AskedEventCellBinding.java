/*
 * Wraps a view that is itself an AskedEventCell so it can be handled through the ViewBinding
 * interface. bind is the only way to create one, and getRoot and askedEventCell both return that
 * same view object.
 */
package app.ui.binding;

import android.view.View;

import com.ixverel.beautyplastic.view.custom.AskedEventCell;

import androidx.viewbinding.ViewBinding;

public final class AskedEventCellBinding implements ViewBinding {
    private final AskedEventCell rootView;

    public final AskedEventCell askedEventCell;

    private AskedEventCellBinding(AskedEventCell rootView, AskedEventCell askedEventCell) {
        this.rootView = rootView;
        this.askedEventCell = askedEventCell;
    }

    @Override

    public AskedEventCell getRoot() {
        return rootView;
    }

    public static AskedEventCellBinding bind(View view) {

        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // A view of any other class fails here with ClassCastException. Null was already rejected
        // just above.
        AskedEventCell cell = (AskedEventCell)view;

        return new AskedEventCellBinding(cell, cell);
    }
}
