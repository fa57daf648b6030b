package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.ResourceIds;
import s7.a_2;
import s7.b_2;

/**
 * Binding for a ConstraintLayout root whose only required child is the list, found under the
 * recyclerView id.
 */
public final class RecyclerBinding implements a_2 {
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
        int id = ResourceIds.recyclerView;
        RecyclerView listView = (RecyclerView) b_2.a(view, id);
        if (listView != null) {
            return new RecyclerBinding(
                    (ConstraintLayout) view,
                    listView
            );
        } else {
            // The missing list is reported by its resource name, not its number.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
