/*
 * Wraps a stats block whose root is a ConstraintLayout and exposes eight required descendants, in
 * lookup order: title and subtitle texts, a rolling counter, a divider, two labels, a separator
 * and a footer row. bind looks them up by R.id in that order. It either returns a binding with
 * every field non-null or throws NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixverel.beautyplastic.view.custom.RollingTextView;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RollingStatsBinding implements ViewBinding {
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RollingStatsBinding bind(View rootView) {
        int id;
        // On a break, id still holds the ID just tried: if counter is found but divider is not,
        // the message names the divider's resource.
        missingId: {
            id = R.id.rolling_title;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.counter;
            // A different class under this ID raises ClassCastException here instead of the
            // missing-view error.
            RollingTextView counter = (RollingTextView) ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = R.id.divider;
            // divider, and separator below, are taken as plain View, so any widget class under
            // these IDs passes; only their presence is checked.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.label_a;
            AppCompatTextView labelA = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelA == null) {
                break missingId;
            }

            id = R.id.label_b;
            AppCompatTextView labelB = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelB == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.footer;
            LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The root cast comes after all children are found. title, subtitle, labelA and labelB
            // share the AppCompatTextView type, so their argument order must match the constructor
            // or they would be silently swapped.
            return new RollingStatsBinding((ConstraintLayout) rootView, title, subtitle, counter,
                    divider, labelA, labelB, separator, footer);
        }
        // Reached only through a break; the failing ID is turned into its full resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private RollingStatsBinding(ConstraintLayout rootView, AppCompatTextView title,
            AppCompatTextView subtitle, RollingTextView counter,
            View divider, AppCompatTextView labelA, AppCompatTextView labelB,
            View separator, LinearLayout footer) {
        this.root = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.counter = counter;
        this.divider = divider;
        this.labelA = labelA;
        this.labelB = labelB;
        this.separator = separator;
        this.footer = footer;
    }

    /**
     * Kept private and exposed through getRoot as ConstraintLayout.
     */
    private final ConstraintLayout root;
    /**
     * The public fields are final and set once by bind, and none is null afterwards.
     */
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;
    public final RollingTextView counter;
    public final View divider;
    public final AppCompatTextView labelA;
    public final AppCompatTextView labelB;
    public final View separator;
    public final LinearLayout footer;
}
