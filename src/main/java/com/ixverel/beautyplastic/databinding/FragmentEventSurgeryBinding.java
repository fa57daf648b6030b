/*
 * Wraps the fragment_event_surgery layout so callers reach its nine child views through typed
 * final fields instead of repeated findViewById calls. Either inflate overload builds the view
 * tree and hands it to bind, which looks up every child by id and either builds the binding or
 * throws, naming the first id it could not find. Callers keep the binding and show getRoot; the
 * fields all point into that same tree, so they stay valid for as long as that root view is in
 * use.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CategoriesTabLayout;
import com.ixverel.beautyplastic.view.custom.FiltersContainerView;
import com.ixverel.beautyplastic.view.custom.MissionFab;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;
import com.ixverel.beautyplastic.view.custom.SubCategoriesTableView;
import com.ixverel.beautyplastic.view.custom.TwoInOneFab;

public final class FragmentEventSurgeryBinding implements ViewBinding {
    /**
     * Held as a CoordinatorLayout because bind casts the layout's top view to that type; getRoot
     * returns exactly this object.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Each public field is assigned only after bind has checked it is non-null, so once a binding
     * exists none of them is null.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppBarLayout filterAppBar;

    @NonNull
    public final FiltersContainerView filterContainer;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final MissionFab missionFab;

    @NonNull
    public final ScrollTopButton scrollTop;

    @NonNull
    public final SubCategoriesTableView subCategories;

    @NonNull
    public final CategoriesTabLayout tabLayout;

    @NonNull
    public final TwoInOneFab twoInOneFab;

    /**
     * Private so a binding can only come from bind, which has already matched every argument
     * against the layout.
     */
    private FragmentEventSurgeryBinding(@NonNull CoordinatorLayout rootView,
                                        @NonNull AppBarLayout appBar, @NonNull AppBarLayout filterAppBar,
                                        @NonNull FiltersContainerView filterContainer,
                                        @NonNull FragmentContainerView fragmentContainer,
                                        @NonNull MissionFab missionFab,
                                        @NonNull ScrollTopButton scrollTop,
                                        @NonNull SubCategoriesTableView subCategories,
                                        @NonNull CategoriesTabLayout tabLayout,
                                        @NonNull TwoInOneFab twoInOneFab) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.filterAppBar = filterAppBar;
        this.filterContainer = filterContainer;
        this.fragmentContainer = fragmentContainer;
        this.missionFab = missionFab;
        this.scrollTop = scrollTop;
        this.subCategories = subCategories;
        this.tabLayout = tabLayout;
        this.twoInOneFab = twoInOneFab;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEventSurgeryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container; use the
        // three-argument form when the eventual parent is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEventSurgeryBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Always tells the inflater not to attach, and attaches by hand below; passing the parent
        // still lets the inflater create layout parameters that suit it.
        View root = inflater.inflate(R.layout.fragment_event_surgery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEventSurgeryBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup sets id before searching, so breaking out of this block leaves id holding
        // the id that failed. Lookups run in the order below and stop at the first miss: if
        // app_bar and filter_app_bar are found but filter_container is absent, id is
        // R.id.filter_container when the exception is built.
        missingId: {
            id = R.id.app_bar;
            // findChildViewById searches the views under rootView and returns null rather than
            // throwing when nothing carries the id.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.filter_app_bar;
            AppBarLayout filterAppBar = ViewBindings.findChildViewById(rootView, id);
            if (filterAppBar == null) {
                break missingId;
            }

            id = R.id.filter_container;
            FiltersContainerView filterContainer = ViewBindings.findChildViewById(rootView, id);
            if (filterContainer == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.mission_fab;
            MissionFab missionFab = ViewBindings.findChildViewById(rootView, id);
            if (missionFab == null) {
                break missingId;
            }

            id = R.id.scroll_top;
            ScrollTopButton scrollTop = ViewBindings.findChildViewById(rootView, id);
            if (scrollTop == null) {
                break missingId;
            }

            id = R.id.sub_categories;
            SubCategoriesTableView subCategories = ViewBindings.findChildViewById(rootView, id);
            if (subCategories == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            CategoriesTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.two_in_one_fab;
            TwoInOneFab twoInOneFab = ViewBindings.findChildViewById(rootView, id);
            if (twoInOneFab == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
            // the layout's top view is not a CoordinatorLayout.
            return new FragmentEventSurgeryBinding((CoordinatorLayout) rootView, appBar, filterAppBar,
                    filterContainer, fragmentContainer, missionFab, scrollTop, subCategories, tabLayout,
                    twoInOneFab);
        }
        // Reached only through a break; getResourceName turns the integer id into a readable name
        // ending in something like id/filter_container, so the message points at the layout entry
        // to check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
