/*
 * Binds a list layout with a RoundRectButton, an EmptyView, a RecyclerView and a NavigationBarView
 * under a ConstraintLayout root. inflate and inflateAndAttach both inflate the layout and then
 * call bind. bind looks up the four children in order and throws, naming the first missing ID.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.EmptyView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class ListScreenBinding2 implements ViewBinding {
    private final ConstraintLayout root;

    public final RoundRectButton actionButton;
    public final EmptyView emptyView;
    public final RecyclerView listView;
    public final NavigationBarView navigationBar;

    private ListScreenBinding2(
            ConstraintLayout root,
            RoundRectButton actionButton,
            EmptyView emptyView,
            RecyclerView listView,
            NavigationBarView navigationBar
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.emptyView = emptyView;
        this.listView = listView;
        this.navigationBar = navigationBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookup order decides which ID the error names when several are absent. With both the empty
     * view and the navigation bar absent, i is R.id.list_empty_view when the throw runs.
     */
    public static ListScreenBinding2 bind(View view) {
        int i = R.id.list_action_button;
        RoundRectButton actionButton = (RoundRectButton) ViewBindings.findChildViewById(view, i);
        if (actionButton != null) {
            i = R.id.list_empty_view;
            EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(view, i);
            if (emptyView != null) {
                // Uses the unprefixed recycler_view ID. findChildViewById searches only this
                // view's subtree, so the same ID in other layouts does not clash.
                i = R.id.recycler_view;
                RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                if (listView != null) {
                    i = R.id.list_navigation_bar;
                    NavigationBarView navigationBar = (NavigationBarView) ViewBindings.findChildViewById(view, i);
                    if (navigationBar != null) {
                        return new ListScreenBinding2(
                                (ConstraintLayout) view,
                                actionButton,
                                emptyView,
                                listView,
                                navigationBar
                        );
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(i)
        );
    }

    /**
     * Passes a null parent without attaching, so the returned root has no LayoutParams built from
     * its XML layout attributes until it is added to a parent.
     */
    public static ListScreenBinding2 inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static ListScreenBinding2 inflateAndAttach(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // inflate always receives false so that it returns the inflated root rather than parent;
        // addView below does the attaching.
        View view = inflater.inflate(LayoutIds2.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

}
