/*
 * Binds a ConstraintLayout layout that holds one required AppCompatTextView. inflate and
 * inflateWithParent inflate the layout and pass its root to bind. bind finds the text view by id
 * and casts the root. Callers can also call bind directly on a view that is already inflated.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class ConstraintTextBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatTextView textView;

    private ConstraintTextBinding(final ConstraintLayout root, final AppCompatTextView textView) {
        this.root = root;
        this.textView = textView;

    }

    public static ConstraintTextBinding bind(final View view) {
        final int element = R.id.constraint_text_view;
        final var textView = (AppCompatTextView) ViewBindings.findChildViewById(view, element);
        if (textView != null) {
            return new ConstraintTextBinding((ConstraintLayout) view, textView);
        }
        // getResourceName returns the id in package:type/entry form, so the message names the
        // exact view that the layout lacks.
        final String resourceName = view.getResources().getResourceName(element);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * No parent is given, so the root gets no parent-specific LayoutParams and stays detached.
     */
    public static ConstraintTextBinding inflate(final LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Passing parent with attachToRoot false lets the inflater build LayoutParams for that parent
     * but still return the layout root. The root is added to parent only on request, so bind
     * always receives the ConstraintLayout and never the parent.
     */
    public static ConstraintTextBinding inflateWithParent(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final var root = inflater.inflate(LayoutIds2.constraintText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
