/*
 * Wraps an already inflated layout whose root is a ConstraintLayout and exposes its
 * CategoriesTabLayout and SwitchTapView children as final fields. The constructor is private, so
 * bind is the only way to get an instance; it either returns a binding with both views found or
 * throws.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.CategoriesTabLayout;
import com.ixverel.beautyplastic.view.custom.SwitchTapView;

public final class CategoryTabsBinding implements androidx.viewbinding.ViewBinding {

    private final ConstraintLayout root;

    public final CategoriesTabLayout tabLayout;
    public final SwitchTapView switchTabView;

    private CategoryTabsBinding(@NonNull ConstraintLayout root, @NonNull CategoriesTabLayout tabLayout, @NonNull SwitchTapView switchTabView) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.switchTabView = switchTabView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CategoryTabsBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so at the throw it holds the id that failed; if
        // tab_layout is missing, switch_tab_view is never looked up and the message names
        // tab_layout.
        int id;
        id = R.id.tab_layout;
        CategoriesTabLayout tabLayout = (CategoriesTabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tabLayout != null) {
            id = R.id.switch_tab_view;
            SwitchTapView switchTabView = (SwitchTapView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (switchTabView != null) {
                return new CategoryTabsBinding((ConstraintLayout) rootView, tabLayout, switchTabView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
