/*
 * Binds the children of a form row laid out in a ConstraintLayout: label, value, input, hint,
 * action and footer texts, a tinted label, two plain views, a Barrier and a Group. bind is the
 * only factory, so the row must already be inflated elsewhere. bind looks up eleven children by
 * R.id constants in field order and returns a binding only when all are present; otherwise it
 * throws with the resource name of the first missing id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

import app.resources3.ResourceIds;

public final class FormRowBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Barrier and Group are ConstraintLayout helpers rather than drawn widgets, but they still
     * carry ids and are found the same way as the other children.
     */
    public final Barrier barrier;

    public final AppCompatTextView labelText;

    public final AppCompatTextView valueText;

    /**
     * As a ConstraintLayout Group, viewSet applies its visibility to the views it references, and
     * those references are set in the layout, not here.
     */
    public final Group viewSet;

    public final AppCompatEditText inputField;

    public final AppCompatTextView hintText;

    /**
     * divider and separator are typed as plain View, so a widget of any kind with these ids passes
     * the lookup.
     */
    public final View divider;

    public final View separator;

    public final TextViewCompatTint tintLabel;

    public final AppCompatTextView actionText;

    public final AppCompatTextView footerText;

    private FormRowBinding(ConstraintLayout root, Barrier barrier,
            AppCompatTextView labelText, AppCompatTextView valueText, Group viewSet,
            AppCompatEditText inputField, AppCompatTextView hintText, View divider, View separator,
            TextViewCompatTint tintLabel, AppCompatTextView actionText,
            AppCompatTextView footerText) {
        this.root = root;
        this.barrier = barrier;
        this.labelText = labelText;
        this.valueText = valueText;
        this.viewSet = viewSet;
        this.inputField = inputField;
        this.hintText = hintText;
        this.divider = divider;
        this.separator = separator;
        this.tintLabel = tintLabel;
        this.actionText = actionText;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * rootView must be a ConstraintLayout. The cast runs only after all eleven lookups succeed, so
     * a wrong root type whose children are all present ends in ClassCastException instead of the
     * missing-view error.
     */
    public static FormRowBinding bind(View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.form_row_barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.form_row_label_text;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.form_row_value_text;
            AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.form_row_view_set;
            Group viewSet = ViewBindings.findChildViewById(rootView, id);
            if (viewSet == null) {
                break missingId;
            }

            id = R.id.form_row_input_field;
            AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.form_row_hint_text;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.form_row_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.form_row_separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.form_row_tint_label;
            TextViewCompatTint tintLabel = ViewBindings.findChildViewById(rootView, id);
            if (tintLabel == null) {
                break missingId;
            }

            id = R.id.form_row_action_text;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.form_row_footer_text;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Arguments follow the constructor's order. labelText, valueText, hintText, actionText
            // and footerText are all AppCompatTextView, so swapping any two of them compiles and
            // misassigns fields.
            return new FormRowBinding((ConstraintLayout) rootView, barrier, labelText, valueText,
                    viewSet, inputField, hintText, divider, separator, tintLabel, actionText,
                    footerText);
        }
        // Reached only through a break, with id still holding the constant set just before the
        // lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
