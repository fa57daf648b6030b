/*
 * Gives typed access to a ConstraintLayout page containing a single themed compose view whose id
 * comes from ResourceIds. inflate builds the page and passes its root to bind, and bind may also
 * be used on a view inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThemeComposeBinding2 implements ViewBinding {
    private final ConstraintLayout root;
    public final BabiThemeComposeView composeView;

    private ThemeComposeBinding2(
            ConstraintLayout root,
            BabiThemeComposeView composeView
    ) {
        this.root = root;
        this.composeView = composeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ThemeComposeBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachment disabled and attaches by addView only when asked, so the binding's
     * root stays the inflated ConstraintLayout. Passing attachToParent true requires a non-null
     * parent.
     */
    public static ThemeComposeBinding2 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View view = inflater.inflate(LayoutIds2.themeCompose, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Throws NullPointerException naming the id if the compose view is not found below rootView.
     * The root is cast only after that check passes.
     */
    public static ThemeComposeBinding2 bind(View rootView) {
        int id = ResourceIds.themeComposeView;
        BabiThemeComposeView composeView = ViewBindings.findChildViewById(rootView, id);
        if (composeView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new ThemeComposeBinding2(
                (ConstraintLayout) rootView,
                composeView
        );
    }
}
