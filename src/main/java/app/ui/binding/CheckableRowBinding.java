/*
 * Wraps an already-inflated row whose root is a ConstraintLayout and holds typed references to its
 * four required children: a divider, a list row, a separator and a check box. The static bind
 * method is the only way to build one. It looks up each child by ID and either returns a binding
 * with every field set or throws, naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckableRowBinding implements ViewBinding {
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static CheckableRowBinding bind(View rootView) {
        int id;
        // The labelled block lets every failed lookup jump to the shared error path below. id
        // always holds the ID tried last, so the message names the view that was missing: a found
        // divider with an absent list row reports the listRow ID's name.
        missingId: {
            id = ResourceIds.checkDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.listRow;
            LinearLayoutCompat listRow = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (listRow == null) {
                break missingId;
            }

            id = ResourceIds.checkSeparator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = ResourceIds.checkBox;
            AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // The root is cast only after all children are found, so a missing child is reported
            // before a root of the wrong type could raise ClassCastException.
            return new CheckableRowBinding((ConstraintLayout) rootView, divider, listRow, separator,
                    checkBox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private CheckableRowBinding(ConstraintLayout rootView, View divider,
            LinearLayoutCompat listRow, View separator,
            AppCompatCheckBox checkBox) {
        this.root = rootView;
        this.divider = divider;
        this.listRow = listRow;
        this.separator = separator;
        this.checkBox = checkBox;
    }

    /**
     * Kept private and reached through getRoot, whose return type narrows ViewBinding's View to
     * ConstraintLayout; the public fields below are all non-null once bind returns.
     */
    private final ConstraintLayout root;
    public final View divider;
    public final LinearLayoutCompat listRow;
    public final View separator;
    public final AppCompatCheckBox checkBox;
}
