/*
 * Binds an already inflated LinearLayout holding a spinner, a MaterialCardView and an edit text,
 * all looked up through the generated R.id class. bind checks them in that order and builds the
 * binding only when all three are present.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources3.ResourceIds;

public final class SpinnerCardBinding implements ViewBinding {
    private final LinearLayout root;

    public final AppCompatSpinner spinner;

    public final MaterialCardView card;

    public final AppCompatEditText input;

    private SpinnerCardBinding(final LinearLayout root, final AppCompatSpinner spinner, final MaterialCardView card, final AppCompatEditText input) {
        this.root = root;
        this.spinner = spinner;
        this.card = card;
        this.input = input;

    }

    /**
     * id is updated before each search so that the exception names the first absent view. For
     * example, a layout missing option_card reports that id and never searches for option_input.
     */
    public static SpinnerCardBinding bind(final View view) {
        int id = R.id.option_spinner;
        final var spinnerView = (AppCompatSpinner) ViewBindings.findChildViewById(view, id);
        if (spinnerView != null) {
            id = R.id.option_card;
            final var cardView = (MaterialCardView) ViewBindings.findChildViewById(view, id);
            if (cardView != null) {
                id = R.id.option_input;
                final var inputView = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                if (inputView != null) {
                    // The local names differ from the field names but map one to one in
                    // constructor order: spinner, card, input.
                    return new SpinnerCardBinding((LinearLayout) view, spinnerView, cardView, inputView);
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
