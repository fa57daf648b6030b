/*
 * Binds the main2 screen, a ConstraintLayout holding a navigation bar, an action button and a
 * list, and can also inflate that layout itself before binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class MainBinding2 implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final NavigationBarView navigationBar;
    public final RoundRectButton actionButton;
    public final RecyclerView listView;

    private MainBinding2(ConstraintLayout rootView,
            NavigationBarView navigationBar,
            RoundRectButton actionButton,
            RecyclerView listView) {
        this.rootView = rootView;
        this.navigationBar = navigationBar;
        this.actionButton = actionButton;
        this.listView = listView;
    }

    public static MainBinding2 bind(View rootView) {
        // Ids here come from ResourceIds rather than R.id; id is overwritten before each lookup so
        // the failure tail reports the view that was not found.
        int id = ResourceIds.navigationBar;
        NavigationBarView navigationBar = (NavigationBarView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (navigationBar != null) {
            id = ResourceIds.mainActionButton;
            RoundRectButton actionButton = (RoundRectButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = ResourceIds.listView;
                RecyclerView listView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (listView != null) {
                    return new MainBinding2((ConstraintLayout) rootView, navigationBar, actionButton, listView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shorthand for inflating with no parent and without attaching.
     */
    public static MainBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and attaches by hand afterwards, so inflate
        // returns the layout's own root rather than the parent, which is what bind needs; parent
        // is still passed so the root gets layout params from it.
        View root = inflater.inflate(com.ixverel.beautyplastic.R.layout.main2, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
