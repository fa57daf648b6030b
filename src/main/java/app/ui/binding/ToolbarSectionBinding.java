/*
 * Binds a toolbar section laid out in a ConstraintLayout that holds a LinearLayoutCompat
 * container, a tinted label and a divider. bind takes an already inflated view, finds the three
 * children by R.id constants in field order, and either returns the binding or throws with the
 * resource name of the first missing id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

import app.resources3.ResourceIds;

public final class ToolbarSectionBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final LinearLayoutCompat container;

    public final TextViewCompatTint tintLabel;

    /**
     * Typed as plain View, so a widget of any kind with the divider id satisfies the lookup.
     */
    public final View divider;

    private ToolbarSectionBinding(ConstraintLayout root, LinearLayoutCompat container,
            TextViewCompatTint tintLabel, View divider) {
        this.root = root;
        this.container = container;
        this.tintLabel = tintLabel;
        this.divider = divider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The cast to ConstraintLayout runs only after all three lookups succeed. A wrong root type
     * whose children are all present therefore throws ClassCastException, not the missing-view
     * error.
     */
    public static ToolbarSectionBinding bind(View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.toolbar_section_container;
            LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.toolbar_section_tint_label;
            TextViewCompatTint tintLabel = ViewBindings.findChildViewById(rootView, id);
            if (tintLabel == null) {
                break missingId;
            }

            id = R.id.toolbar_section_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new ToolbarSectionBinding((ConstraintLayout) rootView, container, tintLabel, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
