/*
 * Fills a container with one HospitalRequestInputView per hospital request of a Payment, and
 * copies checkbox and comment edits back into each HospitalRequest. bindItem casts the model and
 * calls bindRequests. bindRequests clears the container and builds each row through
 * createRequestView. Every edit changes the request object in place and then calls
 * payment.invokeUpdateHandler, so the Payment and its requests are state shared with whoever
 * handles updates.
 */
package prepayment

import android.view.View
import app.ui.binding.TextRowBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.HospitalRequest
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.view.custom.HospitalRequestInputView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class HospitalRequestListHolder(itemView: View) : BindingViewHolder<TextRowBinding>(itemView) {
    override fun bindItem(model: Model) {
        // This is an unchecked cast, so a model that is not a Payment throws ClassCastException.
        bindRequests(model as Payment)
    }

    private val viewBinding: TextRowBinding get() = binding

    override fun createBinding(itemView: View) = TextRowBinding.bind(itemView)

    private val container by lazy { findContainer() }

    private fun findContainer() = viewBinding.listLayout

    private fun createRequestView(payment: Payment, request: HospitalRequest): HospitalRequestInputView {
        val inputView = HospitalRequestInputView(itemView.context)

        inputView.buttonText = request.text ?: ""
        inputView.comment = request.comment ?: ""
        // Selection is written straight into the request before the payment is notified, so the
        // update handler sees the new value.
        inputView.onCheckChangeListener = { isChecked ->
            request.isSelected = isChecked
            payment.invokeUpdateHandler()
        }

        val textObservable = inputView.textChangedObservable
        // Only an explicit true enables comment input; a null writeComment counts as false.
        inputView.canWriteComment = request.writeComment == true

        val d = textObservable.subscribe {
            // Each text change overwrites request.comment with the field's full current text, not
            // an appended fragment.
            request.comment = it.toString()
            payment.invokeUpdateHandler()
        }

        subscriptions.add(d)
        // The subscription is kept in subscriptions and, when disposables is non-null, in
        // disposables too.
        disposables?.add(d)

        inputView.isChecked = request.isSelected == true

        return inputView
    }

    fun bindRequests(data: Payment) {
        // A null request list leaves the earlier rows in place, while an empty list clears the
        // container.
        data.hospitalRequests?.let { requests ->
            container.removeAllViews()
            requests.asSequence().map {
                createRequestView(data, it)
            }.forEach {
                container.addView(it)
            }
        }
    }
}
