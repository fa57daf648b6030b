/*
 * Gives typed access to a row layout whose root is a LinearLayoutCompat holding a RoundRectButton,
 * an icon and two text views. inflate creates the layout from LayoutIds2.buttonRowId and passes it
 * to bind. bind looks up each child by ID and builds the binding only when all four exist;
 * otherwise it throws, naming the first missing ID. The public fields are final and point at the
 * live views.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixverel.beautyplastic.view.custom.RoundRectButton;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;

    public final RoundRectButton roundButton;

    public final AppCompatImageView buttonIcon;

    public final AppCompatTextView buttonTitle;

    public final AppCompatTextView buttonSubtitle;

    private ButtonRowBinding(LinearLayoutCompat rootView, RoundRectButton roundButton,
            AppCompatImageView buttonIcon, AppCompatTextView buttonTitle,
            AppCompatTextView buttonSubtitle) {
        this.rootView = rootView;
        this.roundButton = roundButton;
        this.buttonIcon = buttonIcon;
        this.buttonTitle = buttonTitle;
        this.buttonSubtitle = buttonSubtitle;
    }

    @Override

    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Lookups run in a fixed order: button, icon, title, subtitle. Each one sits inside the
     * previous null check, so when control falls through to the throw, id holds the ID that
     * failed. Example: if the icon is present but the title is missing, id is button_title_id and
     * the message names it.
     */
    public static ButtonRowBinding bind(View rootView) {
        int id;
        id = R.id.round_button_id;
        RoundRectButton roundButton = (RoundRectButton) ViewBindings.findChildViewById(rootView, id);
        if (roundButton != null) {
            id = R.id.button_icon_id;
            AppCompatImageView buttonIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (buttonIcon != null) {
                id = R.id.button_title_id;
                AppCompatTextView buttonTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (buttonTitle != null) {
                    id = R.id.button_subtitle_id;
                    AppCompatTextView buttonSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (buttonSubtitle != null) {
                        // The root is cast without a check, so a root of another type fails with
                        // ClassCastException only after all four children were found.
                        return new ButtonRowBinding((LinearLayoutCompat) rootView, roundButton,
                                    buttonIcon, buttonTitle, buttonSubtitle);
                    }}}}
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ButtonRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false even when attaching, so parent only supplies layout
        // parameters and bind always receives the inflated root. A true flag with a null parent
        // fails at addView.
        View root = inflater.inflate(LayoutIds2.buttonRowId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
