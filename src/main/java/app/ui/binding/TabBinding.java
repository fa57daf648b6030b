/*
 * Binds a ConstraintLayout whose one required child is a Material TabLayout. inflate builds the
 * view from LayoutIds2.tabContainer, optionally adds it to a parent, then passes it to bind for
 * the single lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TabLayout tabLayout;

    private TabBinding(ConstraintLayout root, TabLayout tabLayout) {
        this.root = root;
        this.tabLayout = tabLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static TabBinding bind(View rootView) {
        int id = ResourceIds.tabLayout;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
        // With only one lookup there is no chain: a null result throws at once, naming
        // ResourceIds.tabLayout.
        if (tabLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: "
                    .concat(missingId));
        }
        // The root cast runs after the tab layout is found, so a non-ConstraintLayout root throws
        // ClassCastException here.
        return new TabBinding((ConstraintLayout) rootView, tabLayout);
    }

    public static TabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent without attaching, so layout params fit the parent; if
        // attachToParent is true, parent must be non-null for addView below.
        View root = inflater.inflate(LayoutIds2.tabContainer, parent, false);
        if (attachToParent) {
            parent.addView(root); }
        return bind(root);
    }
}
