/*
 * Binds a ConstraintLayout root to its single RecyclerView child, found under the recycler_view
 * id. bind either returns the holder or throws a NullPointerException naming that id, since it is
 * the only lookup.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final RecyclerView listView;

    private RecyclerBinding(
            ConstraintLayout rootLayout,
            RecyclerView listView
    ) {
        this.rootLayout = rootLayout;
        this.listView = listView;
    }

    public static RecyclerBinding bind(View view) {
        int id = R.id.recycler_view;
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (listView != null) {
            // The cast of the root can still throw ClassCastException if view is not a
            // ConstraintLayout.
            return new RecyclerBinding(
                    (ConstraintLayout) view,
                    listView
            );
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
