/*
 * Exposes two rounded buttons from a button group layout that is inflated directly into an
 * existing container. inflateInto attaches the layout's views to parent and then calls bind on
 * parent, so the binding's root is the container rather than a view of its own.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoButtonGroupBinding implements ViewBinding {
    private final View root;
    public final RoundRectButton firstButton;
    public final RoundRectButton secondButton;

    private TwoButtonGroupBinding(
            View root,
            RoundRectButton firstButton,
            RoundRectButton secondButton
    ) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Rejects a null parent up front, because the layout is added under parent and parent is the
     * only place the buttons are later searched for.
     */
    public static TwoButtonGroupBinding inflateInto(
            LayoutInflater inflater,
            ViewGroup parent
    ) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds2.twoButtonGroup, parent);
        return bind(parent);
    }

    /**
     * first_button is checked before second_button. The binding keeps rootView as given, so any
     * View that has both ids below it is accepted. If parent already held another view with
     * first_button, the first match in its child order is returned.
     */
    public static TwoButtonGroupBinding bind(View rootView) {
        int id;

        id = R.id.first_button;
        RoundRectButton firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.second_button;
        RoundRectButton secondButton = ViewBindings.findChildViewById(rootView, id);
        if (secondButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new TwoButtonGroupBinding(
                rootView,
                firstButton,
                secondButton
        );
    }
}
