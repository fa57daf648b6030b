/*
 * Renders a payment's hospital requests as a rebuilt list of HospitalRequestInputView rows, one
 * row per request, inside the bound container. Each row's check and text changes write straight
 * back into its request item and then call data.runUpdate(), so the Payment model is edited in
 * place from the views.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderPaymentHospitalRequestBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.view.custom.HospitalRequestInputView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PaymentHospitalRequestViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderPaymentHospitalRequestBinding, Payment>(itemView) {

    private val hospitalRequestsView by lazy {
        binding.hospitalRequestList
    }

    override fun createBinding(itemView: View): ViewholderPaymentHospitalRequestBinding = ViewholderPaymentHospitalRequestBinding.bind(itemView)

    override fun bindByModel(data: Payment) {
        // With a null list the bind ends here, before the container is cleared.
        val hospitalRequests = data.hospitalRequests ?: return

        hospitalRequestsView.run {
            // Rows from an earlier bind are dropped so that rebinding a recycled holder starts
            // from an empty container.
            removeAllViews()
        }

        hospitalRequests.asSequence().map {
            // The sequence is lazy, so forEach builds and adds one row at a time, in list order.
            HospitalRequestInputView(itemView.context).apply {
                buttonText = it.text.orEmpty()
                comment = it.comment.orEmpty()
                // The listener captures both this request item and the Payment bound now, so a
                // toggle edits that item's isSelected.
                onCheckChangeListener = { checked ->
                    it.isSelected = checked
                    data.runUpdate()
                }
                // A null writeComment counts as false, just as a null isSelected below counts as
                // unchecked.
                canWriteComment = it.writeComment == true
                val subscription = textChangedObservable
                    .subscribe { text ->
                        it.comment = text.toString()
                        data.runUpdate()
                    }
                // Kept in both the holder's subscriptions and the detach subscriptions, if any
                this@PaymentHospitalRequestViewHolder.subscriptions.add(subscription)
                this@PaymentHospitalRequestViewHolder.detachDisposable?.add(subscription)
                isChecked = it.isSelected == true
            }
        }.forEach {
            hospitalRequestsView.addView(it)
        }
    }
}
