/*
 * Binds a ConstraintLayout holding an icon and a label, either from an existing view through bind
 * or by inflating the imageTextItem layout and binding it. Both paths end in bind, which checks
 * for both children before building the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class ImageTextBinding3 implements ViewBinding {

    private final ConstraintLayout root;

    public final AppCompatImageView icon;

    public final AppCompatTextView label;

    private ImageTextBinding3(ConstraintLayout root, AppCompatImageView icon, AppCompatTextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    public static ImageTextBinding3 bind(View view) {
        int id = ResourceIds.icon;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (icon == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            id = ResourceIds.label;
            AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (label == null) {
                String missingId = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                return new ImageTextBinding3((ConstraintLayout) view, icon, label);
            }
        }
    }

    /**
     * Inflates without attaching so the returned view is the layout's own root rather than the
     * parent, then adds it by hand; attachToParent true with a null parent throws in addView.
     */
    public static ImageTextBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds2.imageTextItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        // bind runs after any addView, so a missing child fails only once the view is already in
        // the parent.
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
