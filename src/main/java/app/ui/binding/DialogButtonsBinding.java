/*
 * Binds a dialog's ConstraintLayout root to its cancel button, confirm button and message text,
 * checking each id in that order and throwing on the first one not found.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class DialogButtonsBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final RoundRectButton cancelButton;
    public final RoundRectButton confirmButton;
    public final TextViewCompatTint messageText;

    private DialogButtonsBinding(ConstraintLayout rootView,
            RoundRectButton cancelButton,
            RoundRectButton confirmButton,
            TextViewCompatTint messageText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
    }

    /**
     * Returns a binding only when all three lookups succeed; if, say, both buttons are found but
     * the message is not, id still holds dialog_message_text and the exception names it.
     */
    public static DialogButtonsBinding bind(View rootView) {
        int id = R.id.dialog_cancel_button;
        RoundRectButton cancelButton = (RoundRectButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (cancelButton != null) {
            id = R.id.dialog_confirm_button;
            RoundRectButton confirmButton = (RoundRectButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (confirmButton != null) {
                id = R.id.dialog_message_text;
                TextViewCompatTint messageText = (TextViewCompatTint) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (messageText != null) {
                    // The unchecked cast of rootView fails with ClassCastException when the dialog
                    // root is not a ConstraintLayout.
                    return new DialogButtonsBinding((ConstraintLayout) rootView,
                            cancelButton,
                            confirmButton,
                            messageText);
                }
            }
        }
        // The message carries the resource name, not the raw integer, so the log shows which id
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
