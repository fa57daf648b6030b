/*
 * Binds a refreshable list screen: a ConstraintLayout root with a NavigationBarView, a
 * RecyclerView and a SwipeRefreshLayout. Both inflate overloads build the layout from
 * LayoutIds2.refreshableListId and call bind. bind requires all three children and otherwise
 * throws, naming the first one missing.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixverel.beautyplastic.view.custom.NavigationBarView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding5 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final NavigationBarView navigationBar;

    public final RecyclerView listView;

    public final SwipeRefreshLayout refreshLayout;

    private ListScreenBinding5(ConstraintLayout rootView, NavigationBarView navigationBar,
            RecyclerView listView, SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.navigationBar = navigationBar;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

    @Override

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookup order is navigation bar, list, refresh layout. id is reassigned just before each
     * lookup, so when one returns null the throw reports that view's ID. Example: a layout without
     * the refresh layout reports refresh_layout_id.
     */
    public static ListScreenBinding5 bind(View rootView) {
        int id;
        id = R.id.navigation_bar_id;
        NavigationBarView navigationBar = (NavigationBarView) ViewBindings.findChildViewById(rootView, id);
        if (navigationBar != null) {
            id = R.id.recycler_view_id;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView != null) {
                id = R.id.refresh_layout_id;
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                if (refreshLayout != null) {
                    return new ListScreenBinding5((ConstraintLayout) rootView, navigationBar,
                                listView, refreshLayout);
                }}}
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent, so no container supplies layout parameters and nothing is
     * attached. The caller must add getRoot to a hierarchy itself.
     */
    public static ListScreenBinding5 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding5 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is added after inflation so that bind receives the inflated root. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(LayoutIds2.refreshableListId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
