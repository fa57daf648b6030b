/*
 * Binds a pull-to-refresh list screen: a ConstraintLayout root with an empty-state view, a
 * navigation bar, a RecyclerView and a SwipeRefreshLayout, all required. It can inflate its own
 * layout, resolved through LayoutIds2, and then runs the same checked bind.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.EmptyView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class RefreshListBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final EmptyView emptyView;
    public final NavigationBarView navigationBar;
    public final RecyclerView listView;
    /**
     * Only referenced here; this class sets up no refresh listener and no link between
     * refreshLayout and listView.
     */
    public final SwipeRefreshLayout refreshLayout;

    private RefreshListBinding(ConstraintLayout rootView,
            EmptyView emptyView,
            NavigationBarView navigationBar,
            RecyclerView listView,
            SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.navigationBar = navigationBar;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Checks the four ids in field order using R.id constants. Each is assigned to id before its
     * lookup, so a missing recycler_view, for instance, leaves id equal to recycler_view for the
     * tail.
     */
    public static RefreshListBinding bind(View rootView) {
        int id = R.id.empty_view;
        EmptyView emptyView = (EmptyView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (emptyView != null) {
            id = R.id.navigationBar;
            NavigationBarView navigationBar = (NavigationBarView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (navigationBar != null) {
                id = R.id.recycler_view;
                RecyclerView listView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (listView != null) {
                    id = R.id.refresh_layout;
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (refreshLayout != null) {
                        return new RefreshListBinding((ConstraintLayout) rootView,
                                emptyView,
                                navigationBar,
                                listView,
                                refreshLayout);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent, so the root gets no parent layout params and is not attached.
     */
    public static RefreshListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is always done by hand below, so the inflated view itself, not the parent, is
        // handed to bind.
        View root = inflater.inflate(LayoutIds2.refreshList, parent, false);
        // With attachToParent true, parent must not be null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
