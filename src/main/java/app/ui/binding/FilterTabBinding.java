/*
 * Holds typed references to a tabbed page rooted in a ConstraintLayout: a filter button, a flexbox
 * for tags, a navigation bar, a TabLayout and a ViewPager2. inflate creates the page from its
 * layout and hands the new root to bind, and bind can also be called on an existing view. All five
 * children are required, and a binding is constructed only once every one has been found.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixverel.beautyplastic.view.custom.FilterButton;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterTabBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final FilterButton filterButton;
    public final FlexboxLayout tagLayout;
    public final NavigationBarView navigationBar;
    public final TabLayout tabLayout;
    public final ViewPager2 pager;

    private FilterTabBinding(
            ConstraintLayout root,
            FilterButton filterButton,
            FlexboxLayout tagLayout,
            NavigationBarView navigationBar,
            TabLayout tabLayout,
            ViewPager2 pager
    ) {
        this.root = root;
        this.filterButton = filterButton;
        this.tagLayout = tagLayout;
        this.navigationBar = navigationBar;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Convenience form with no parent and no attachment.
     */
    public static FilterTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is done by addView after inflation rather than by the inflater, so the binding's
     * root is the page itself and not the parent. With attachToParent true, parent must be
     * non-null.
     */
    public static FilterTabBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View view = inflater.inflate(LayoutIds2.filterTab, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run filter_button, filter_tag_layout, navigationBar, tab_layout, view_pager, and the
     * exception reports only the first missing id. A layout lacking both tab_layout and view_pager
     * therefore reports tab_layout. The tab layout and pager are only referenced here, not linked
     * to each other.
     */
    public static FilterTabBinding bind(View rootView) {
        int id;

        id = R.id.filter_button;
        FilterButton filterButton = ViewBindings.findChildViewById(rootView, id);
        if (filterButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.filter_tag_layout;
        FlexboxLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
        if (tagLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.navigationBar;
        NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
        if (navigationBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tab_layout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.view_pager;
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new FilterTabBinding(
                (ConstraintLayout) rootView,
                filterButton,
                tagLayout,
                navigationBar,
                tabLayout,
                pager
        );
    }
}
