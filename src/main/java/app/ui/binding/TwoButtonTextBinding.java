/*
 * Binds a LinearLayout-rooted row holding a start button, a text label and an end button, with all
 * three ids taken from ResourceIds. The row is created through inflate, optionally added to a
 * parent, and its root passed to bind. bind requires all three children before it builds the
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoButtonTextBinding implements ViewBinding {
    private final LinearLayout root;
    /**
     * Found under ResourceIds.startButton; secondButton is the view found under
     * ResourceIds.endButton.
     */
    public final RoundRectButton button;
    public final AppCompatTextView label;
    public final RoundRectButton secondButton;

    private TwoButtonTextBinding(
            LinearLayout root,
            RoundRectButton button,
            AppCompatTextView label,
            RoundRectButton secondButton
    ) {
        this.root = root;
        this.button = button;
        this.label = label;
        this.secondButton = secondButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TwoButtonTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so it returns the row itself. addView then attaches the
     * row when requested, which needs a non-null parent.
     */
    public static TwoButtonTextBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View view = inflater.inflate(LayoutIds2.twoButtonText, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run start button, label, end button. A row missing only the end button passes the
     * first two checks and then throws naming the endButton resource. The root cast to
     * LinearLayout runs after all three are found.
     */
    public static TwoButtonTextBinding bind(View rootView) {
        int id;

        id = ResourceIds.startButton;
        RoundRectButton button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.label;
        AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.endButton;
        RoundRectButton secondButton = ViewBindings.findChildViewById(rootView, id);
        if (secondButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new TwoButtonTextBinding(
                (LinearLayout) rootView,
                button,
                label,
                secondButton
        );
    }
}
