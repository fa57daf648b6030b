/*
 * Binds the seven child views of viewholder_prepayment_event_option_price (four text views, a
 * Barrier, a RoundRectButton and an image view) to final fields under a ConstraintLayout root.
 * inflate creates the tree and hands it to bind. bind looks up each child by ID and only then
 * calls the private constructor, so an instance never holds a null view. A missing child stops
 * binding with a NullPointerException naming its ID.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ViewholderPrepaymentEventOptionPriceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView availableRefundCount;

    /**
     * Bound under the plain ID R.id.barrier, so the layout's barrier must keep exactly that ID.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final RoundRectButton goRefundedInfo;

    @NonNull
    public final AppCompatTextView optionName;

    @NonNull
    public final AppCompatTextView optionPaymentPrice;

    @NonNull
    public final AppCompatTextView optionPaymentType;

    @NonNull
    public final AppCompatImageView refundCheckBox;

    /**
     * Private, so it is reached only from bind; it stores the found views without checking them.
     */
    private ViewholderPrepaymentEventOptionPriceBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView availableRefundCount, @NonNull Barrier barrier,
            @NonNull RoundRectButton goRefundedInfo, @NonNull AppCompatTextView optionName,
            @NonNull AppCompatTextView optionPaymentPrice,
            @NonNull AppCompatTextView optionPaymentType,
            @NonNull AppCompatImageView refundCheckBox) {
        // Four arguments share the AppCompatTextView type, so the call in bind must keep this
        // order or views end up in the wrong fields without a compile error.
        this.rootView = rootView;
        this.availableRefundCount = availableRefundCount;
        this.barrier = barrier;
        this.goRefundedInfo = goRefundedInfo;
        this.optionName = optionName;
        this.optionPaymentPrice = optionPaymentPrice;
        this.optionPaymentType = optionPaymentType;
        this.refundCheckBox = refundCheckBox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderPrepaymentEventOptionPriceBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent LayoutParams and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderPrepaymentEventOptionPriceBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false lets inflate return the layout root itself; attaching, when requested, is done by
        // addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.viewholder_prepayment_event_option_price, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderPrepaymentEventOptionPriceBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first view that is missing.
        int id;
        missingId: {
            // Order decides which ID the exception names: with available_refund_count and barrier
            // both absent, available_refund_count is reported.
            id = R.id.available_refund_count;
            AppCompatTextView availableRefundCount = ViewBindings.findChildViewById(rootView, id);
            if (availableRefundCount == null) {
                break missingId;
            }

            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.go_refunded_info;
            RoundRectButton goRefundedInfo = ViewBindings.findChildViewById(rootView, id);
            if (goRefundedInfo == null) {
                break missingId;
            }

            id = R.id.option_name;
            AppCompatTextView optionName = ViewBindings.findChildViewById(rootView, id);
            if (optionName == null) {
                break missingId;
            }

            id = R.id.option_payment_price;
            AppCompatTextView optionPaymentPrice = ViewBindings.findChildViewById(rootView, id);
            if (optionPaymentPrice == null) {
                break missingId;
            }

            id = R.id.option_payment_type;
            AppCompatTextView optionPaymentType = ViewBindings.findChildViewById(rootView, id);
            if (optionPaymentType == null) {
                break missingId;
            }

            id = R.id.refund_check_box;
            AppCompatImageView refundCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (refundCheckBox == null) {
                break missingId;
            }

            // The cast runs only after all seven lookups succeed, so a root that is not a
            // ConstraintLayout fails here rather than at a lookup.
            return new ViewholderPrepaymentEventOptionPriceBinding((ConstraintLayout) rootView,
                    availableRefundCount, barrier, goRefundedInfo, optionName, optionPaymentPrice,
                    optionPaymentType, refundCheckBox);
        }
        // E.g. com.ixverel.beautyplastic:id/refund_check_box when that is the only view not found.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName throws Resources.NotFoundException instead if id cannot be resolved.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
