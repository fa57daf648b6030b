/*
 * Binds a FrameLayout list screen, with a RecyclerView inside a SwipeRefreshLayout plus an
 * empty-state layout and icon, to typed fields. inflate builds the view and hands it to bind,
 * which resolves the four children in a fixed order and constructs the binding only when all are
 * present. The first missing child stops bind with an exception naming its resource.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerRefreshBinding2 implements ViewBinding {
    private final FrameLayout root;

    public final AppCompatImageView emptyIcon;

    public final RelativeLayout emptyLayout;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    private RecyclerRefreshBinding2(FrameLayout root, AppCompatImageView emptyIcon,
            RelativeLayout emptyLayout, RecyclerView recyclerView,
            SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.emptyIcon = emptyIcon;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Nested null checks stop at the first absent child; id holds that child's id, so if
     * recycler_view is missing the message names R.id.recycler_view.
     */
    public static RecyclerRefreshBinding2 bind(View rootView) {
        int id = R.id.empty_icon;
        AppCompatImageView emptyIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (emptyIcon != null) {
            id = R.id.emptyLayout;
            RelativeLayout emptyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout != null) {
                id = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = R.id.refresh_layout;
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                    if (refreshLayout != null) {
                        // The root cast to FrameLayout happens only after all four children are
                        // found.
                        return new RecyclerRefreshBinding2((FrameLayout) rootView, emptyIcon, emptyLayout, recyclerView, refreshLayout); }}}
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

    /**
     * The only inflate variant here; a true attachToParent needs a non-null parent, or addView
     * throws NullPointerException.
     */
    public static RecyclerRefreshBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so layout params come from it, while
        // attaching is left to the check below.
        View root = inflater.inflate(com.ixverel.beautyplastic.R.layout.recycler_refresh2, parent, false);
        if (attachToParent) {
            parent.addView(root); }
        return bind(root);
    }
}
