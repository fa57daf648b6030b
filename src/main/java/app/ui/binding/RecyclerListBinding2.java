/*
 * Binds a ConstraintLayout containing one RecyclerView found by recycler_view_id, the same ID
 * ListScreenBinding5 uses for its list. bind is the only entry point, since this class has no
 * inflate.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    private RecyclerListBinding2(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RecyclerListBinding2 bind(View rootView) {
        int id;
        id = R.id.recycler_view_id;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        // A missing RecyclerView throws with the ID's resource name. The root is cast only after
        // that check, so a wrong root type shows up as ClassCastException.
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new RecyclerListBinding2((ConstraintLayout) rootView, recyclerView);
    }
}
