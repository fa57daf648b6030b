/*
 * Holds typed references to a ConstraintLayout root and three required children: a RoundRectButton
 * and two AppCompatTextViews. The static bind method looks the children up one after another by
 * resource id below the given view. It builds the holder only when all three are found, and
 * otherwise throws a NullPointerException naming the first id that came back null. getRoot returns
 * the view that was passed to bind, cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixverel.beautyplastic.view.custom.RoundRectButton;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonTextBinding4 implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final RoundRectButton actionButton;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;

    private ButtonTextBinding4(
            ConstraintLayout rootLayout,
            RoundRectButton actionButton,
            AppCompatTextView firstText,
            AppCompatTextView secondText
    ) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public static ButtonTextBinding4 bind(View view) {
        // The id variable is reassigned just before each lookup, so when a lookup fails it still
        // holds that lookup's id for the exception message.
        int id = ResourceIds.actionButton;
        RoundRectButton actionButton = (RoundRectButton) ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = ResourceIds.primaryText;
            AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (firstText != null) {
                id = ResourceIds.secondaryText;
                AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (secondText != null) {
                    return new ButtonTextBinding4(
                            (ConstraintLayout) view,
                            actionButton,
                            firstText,
                            secondText
                    );
                }
            }
        }

        // Reached only when a lookup returned null. For example, with the button present but no
        // primaryText child, id is ResourceIds.primaryText here and the message names that
        // resource.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
