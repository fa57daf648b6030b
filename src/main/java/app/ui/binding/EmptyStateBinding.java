/*
 * Binds the required image and text children of an empty-state layout with a ConstraintLayout root
 * to final fields. bind is the only way to build an instance, and it throws with the missing ID if
 * either child is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class EmptyStateBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatImageView iconView;
    public final AppCompatTextView messageText;

    private EmptyStateBinding(
            ConstraintLayout root,
            AppCompatImageView iconView,
            AppCompatTextView messageText
    ) {
        this.root = root;
        this.iconView = iconView;
        this.messageText = messageText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * No inflate helper exists here, so the caller supplies an already inflated view. The
     * ConstraintLayout cast on view runs only after both children are found.
     */
    public static EmptyStateBinding bind(View view) {
        int i = ResourceIds.emptyIconView;
        AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
        if (iconView != null) {
            i = ResourceIds.emptyMessageText;
            AppCompatTextView messageText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
            if (messageText != null) {
                return new EmptyStateBinding(
                        (ConstraintLayout) view,
                        iconView,
                        messageText
                );
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(i)
        );
    }

}
