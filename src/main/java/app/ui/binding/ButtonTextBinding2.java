/*
 * Binds a LinearLayout-rooted layout containing a rounded button and a text label to typed fields.
 * Only bind is offered, so the view must be inflated elsewhere. bind checks the button id before
 * the label id and throws NullPointerException on the first one missing.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonTextBinding2 implements ViewBinding {
    private final LinearLayout root;
    public final RoundRectButton button;
    public final AppCompatTextView label;

    private ButtonTextBinding2(
            LinearLayout root,
            RoundRectButton button,
            AppCompatTextView label
    ) {
        this.root = root;
        this.button = button;
        this.label = label;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The cast to LinearLayout happens only after both lookups succeed. A root of another type
     * therefore passes the child checks and then fails with ClassCastException.
     */
    public static ButtonTextBinding2 bind(View rootView) {
        int id;

        id = R.id.round_button;
        RoundRectButton button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.button_label;
        AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new ButtonTextBinding2(
                (LinearLayout) rootView,
                button,
                label
        );
    }
}
