/*
 * Gives final-field access to the two RoundRectButtons and the TextViewCompatTint of
 * viewholder_prepayment_event_payment_buttons, under a ConstraintLayout root. Either inflate
 * overload inflates the layout and passes the root to bind. bind must find all three views before
 * it constructs the binding, and otherwise throws a NullPointerException naming the absent ID.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class ViewholderPrepaymentEventPaymentButtonsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundRectButton refundButton;

    @NonNull
    public final RoundRectButton repurchaseButton;

    @NonNull
    public final TextViewCompatTint warningMessage;

    /**
     * Private; bind is the only caller, after all three lookups succeed.
     */
    private ViewholderPrepaymentEventPaymentButtonsBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundRectButton refundButton, @NonNull RoundRectButton repurchaseButton,
            @NonNull TextViewCompatTint warningMessage) {
        this.rootView = rootView;
        this.refundButton = refundButton;
        this.repurchaseButton = repurchaseButton;
        this.warningMessage = warningMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderPrepaymentEventPaymentButtonsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root gets no parent-specific LayoutParams and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderPrepaymentEventPaymentButtonsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate returns root itself because attach is false; attachToParent true needs a
        // non-null parent for the addView call.
        View root = inflater.inflate(R.layout.viewholder_prepayment_event_payment_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding follows attachment, so a failed bind leaves root already added to parent.
        return bind(root);
    }

    @NonNull
    public static ViewholderPrepaymentEventPaymentButtonsBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first view that is missing.
        int id;
        missingId: {
            // refund_button is checked first, so it is the one named whenever it is absent,
            // whatever the state of the other two.
            id = R.id.refund_button;
            RoundRectButton refundButton = ViewBindings.findChildViewById(rootView, id);
            if (refundButton == null) {
                break missingId;
            }

            id = R.id.repurchase_button;
            RoundRectButton repurchaseButton = ViewBindings.findChildViewById(rootView, id);
            if (repurchaseButton == null) {
                break missingId;
            }

            id = R.id.warning_message;
            TextViewCompatTint warningMessage = ViewBindings.findChildViewById(rootView, id);
            if (warningMessage == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException after
            // every lookup has succeeded.
            return new ViewholderPrepaymentEventPaymentButtonsBinding((ConstraintLayout) rootView,
                    refundButton, repurchaseButton, warningMessage);
        }
        // id was set before the failed lookup, so it names that view, e.g.
        // com.ixverel.beautyplastic:id/warning_message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
