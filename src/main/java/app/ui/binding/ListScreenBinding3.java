/*
 * Binds a navigation bar, a RecyclerView and a SwipeRefreshLayout on a list screen whose root is a
 * ConstraintLayout. inflate and inflateInto both build LayoutIds2.list_screen, with inflate
 * passing no parent and no attaching. Both end in bind, which looks up the three children in order
 * and returns a binding or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.NavigationBarView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class ListScreenBinding3 implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NavigationBarView navigationBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private ListScreenBinding3(@NonNull ConstraintLayout rootView,
                               @NonNull NavigationBarView navigationBar,
                               @NonNull RecyclerView recyclerView,
                               @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.navigationBar = navigationBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding3 bind(@NonNull View rootView) {
        // Tracks the current lookup so that a break leaves the missing id in place for the
        // message.
        int id;
        missingId: {
            id = ResourceIds.navigation_bar;
            NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar != null) {
                id = ResourceIds.recycler_view;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = ResourceIds.refresh_layout;
                    SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                    if (refreshLayout != null) {
                        // The root is cast only after all three lookups succeed.
                        return new ListScreenBinding3((ConstraintLayout) rootView, navigationBar,
                                recyclerView, refreshLayout);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Example: if ResourceIds.refresh_layout is absent, the navigation bar and list were
        // found, id equals refresh_layout, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout parameters from a parent, and
        // nothing is attached. The caller adds the root itself.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding3 inflateInto(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching, then adding below, keeps the root returned by getRoot as
        // the inflated view rather than parent.
        View root = inflater.inflate(LayoutIds2.list_screen, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
