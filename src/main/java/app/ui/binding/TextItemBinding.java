/*
 * Binds a layout with a LinearLayout root and one AppCompatTextView child, whose id comes from
 * ResourceIds.itemText rather than the R class the other bindings use. bind returns the pair or
 * throws a NullPointerException naming that id when the child is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources3.ResourceIds;

public final class TextItemBinding implements androidx.viewbinding.ViewBinding {

    private final LinearLayout root;

    public final AppCompatTextView text;

    private TextItemBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextItemBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.itemText;
        AppCompatTextView text = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (text != null) {
            // Both casts are unchecked, so a root that is not a LinearLayout or a child of another
            // class throws ClassCastException.
            return new TextItemBinding((LinearLayout) rootView, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
