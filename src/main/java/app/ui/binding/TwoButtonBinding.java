/*
 * Binds two rounded buttons whose views are inflated straight into a caller's container.
 * inflateInto adds the layout's views to parent and binds against parent. bind can also be called
 * on any view that holds both button ids below it.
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

public final class TwoButtonBinding implements ViewBinding {
    /**
     * Plain View because it is whatever was passed to bind; after inflateInto it is the caller's
     * parent.
     */
    private final View root;
    public final RoundRectButton firstButton;
    public final RoundRectButton secondButton;

    private TwoButtonBinding(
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
     * parent must be non-null because the inflated views are reached only through it. The inflater
     * attaches them to parent and its return value is dropped, so both buttons are then searched
     * for under parent.
     */
    public static TwoButtonBinding inflateInto(
            LayoutInflater inflater,
            ViewGroup parent
    ) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds2.twoButton, parent);
        return bind(parent);
    }

    public static TwoButtonBinding bind(View rootView) {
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

        return new TwoButtonBinding(
                rootView,
                firstButton,
                secondButton
        );
    }
}
