/*
 * Binds an already inflated LinearLayout whose single required child is a RoundRectButton, found
 * by an id from the generated R class.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.RoundRectButton;

import app.resources3.ResourceIds;

public final class RoundButtonBinding implements ViewBinding {
    private final LinearLayout root;

    public final RoundRectButton button;

    private RoundButtonBinding(final LinearLayout root, final RoundRectButton button) {
        this.root = root;
        this.button = button;

    }

    /**
     * With only one lookup, a failure can only concern round_button, so the message always names
     * that resource. The root must be a LinearLayout or the cast throws.
     */
    public static RoundButtonBinding bind(final View view) {
        final int id = R.id.round_button;
        final var button = (RoundRectButton) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            return new RoundButtonBinding((LinearLayout) view, button);
        }
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
