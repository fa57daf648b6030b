/*
 * Pairs a ConstraintLayout root with the single TooltipView found under R.id.tooltip, throwing a
 * NullPointerException named after that id when it is absent.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.TooltipView;

import app.resources3.ResourceIds;

public final class TooltipBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TooltipView tooltip;

    private TooltipBinding(@NonNull ConstraintLayout rootView, @NonNull TooltipView tooltip) {
        this.rootView = rootView;
        this.tooltip = tooltip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TooltipBinding bind(@NonNull View rootView) {
        int id = R.id.tooltip;
        // A single lookup needs no labeled block. The null check below throws at once with the
        // resource name of R.id.tooltip.
        TooltipView tooltip = ViewBindings.findChildViewById(rootView, id);
        if (tooltip == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast follows the lookup, so a wrong root type only surfaces once the tooltip
        // has been found.
        return new TooltipBinding((ConstraintLayout) rootView, tooltip);
    }
}
