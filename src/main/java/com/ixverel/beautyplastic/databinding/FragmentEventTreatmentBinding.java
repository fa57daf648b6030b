/*
 * Wraps the fragment_event_treatment layout, exposing ten child views as typed final fields next
 * to its CoordinatorLayout root. Its layout matches the surgery screen's binding plus an extended
 * floating action button, recentSurgeryEvent. Both inflate overloads funnel into bind, which
 * resolves the children in a fixed order and either returns a complete binding or throws for the
 * first id it cannot find. The fields are read after bind returns and all refer into the tree
 * returned by getRoot.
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
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CategoriesTabLayout;
import com.ixverel.beautyplastic.view.custom.FiltersContainerView;
import com.ixverel.beautyplastic.view.custom.MissionFab;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;
import com.ixverel.beautyplastic.view.custom.SubCategoriesTableView;
import com.ixverel.beautyplastic.view.custom.TwoInOneFab;

public final class FragmentEventTreatmentBinding implements ViewBinding {
    /**
     * Stored with the CoordinatorLayout type that bind casts to; getRoot hands back this same
     * object.
     */
    @NonNull
    private final CoordinatorLayout rootView;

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

    /**
     * An ExtendedFloatingActionButton from the Material library, looked up between mission_fab and
     * scroll_top, so a layout lacking it fails after those earlier checks pass.
     */
    @NonNull
    public final ExtendedFloatingActionButton recentSurgeryEvent;

    @NonNull
    public final ScrollTopButton scrollTop;

    @NonNull
    public final SubCategoriesTableView subCategories;

    @NonNull
    public final CategoriesTabLayout tabLayout;

    @NonNull
    public final TwoInOneFab twoInOneFab;

    /**
     * Private: bind is the only caller, and it passes views it has already confirmed are present,
     * so every field here is non-null.
     */
    private FragmentEventTreatmentBinding(@NonNull CoordinatorLayout rootView,
                                          @NonNull AppBarLayout appBar, @NonNull AppBarLayout filterAppBar,
                                          @NonNull FiltersContainerView filterContainer,
                                          @NonNull FragmentContainerView fragmentContainer,
                                          @NonNull MissionFab missionFab,
                                          @NonNull ExtendedFloatingActionButton recentSurgeryEvent,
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
        this.recentSurgeryEvent = recentSurgeryEvent;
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
    public static FragmentEventTreatmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the inflated root receives no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEventTreatmentBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach even when attachToParent is true; attaching happens
        // in the next step, and the parent, if given, only shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.fragment_event_treatment, parent, false);
        if (attachToParent) {
            // Adds the root as the parent's last child, after inflation has finished, and before
            // bind looks up its children.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEventTreatmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is overwritten before each lookup, so on a break it names the view that was missing.
        // For example, with app_bar through mission_fab present but recent_surgery_event absent,
        // the block exits with id equal to R.id.recent_surgery_event and the remaining lookups
        // never run.
        missingId: {
            id = R.id.app_bar;
            // findChildViewById searches beneath rootView and returns null for a missing id
            // instead of throwing, which is what lets each check below break out.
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

            id = R.id.recent_surgery_event;
            ExtendedFloatingActionButton recentSurgeryEvent = ViewBindings.findChildViewById(rootView, id);
            if (recentSurgeryEvent == null) {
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

            // Only reached after all ten lookups found a view; the cast fails with
            // ClassCastException if the layout's root is some other type.
            return new FragmentEventTreatmentBinding((CoordinatorLayout) rootView, appBar,
                    filterAppBar, filterContainer, fragmentContainer, missionFab, recentSurgeryEvent,
                    scrollTop, subCategories, tabLayout, twoInOneFab);
        }
        // Runs only after a break; getResourceName resolves the stored integer to its
        // package-qualified name so the thrown message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
