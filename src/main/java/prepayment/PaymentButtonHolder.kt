/*
 * Binds a Payment to a notice message and two buttons: the view named cancelButton starts a
 * repurchase and the view named confirmButton starts a refund. Whether each button is usable
 * depends on whether its matching scheme is non-null. A click passes the payment to the handler
 * stored on the Payment, so the action itself is supplied by whoever set those handlers.
 */
package prepayment

import com.ixverel.beautyplastic.R

import android.view.View
import app.resources3.ResourceIds2
import app.ui.binding.DialogButtonsBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class PaymentButtonHolder(itemView: View) : BindingViewHolder<DialogButtonsBinding>(itemView) {
    override fun bindItem(model: Model) {
        bindPayment(model as Payment)
    }

    private val viewBinding: DialogButtonsBinding get() = binding

    override fun createBinding(itemView: View) = DialogButtonsBinding.bind(itemView)

    private val descriptionView by lazy { viewBinding.messageText }

    private val primaryButton by lazy { viewBinding.cancelButton }

    private val secondaryButton by lazy { viewBinding.confirmButton }

    fun bindPayment(data: Payment) {
        // Null and empty notice messages both hide the message view.
        if (!data.noticeMessage.isNullOrEmpty()) {
            showViews(descriptionView)
            descriptionView.text = data.noticeMessage
        } else {
            goneViews(descriptionView)
        }

        if (data.repurchaseScheme != null) {
            primaryButton.isEnabled = true
            primaryButton.text = Global.getInstance().getString(R.string.primary_button_text)
            primaryButton.setOnClickListener { onPrimaryClick(data, it) }
        } else {
            // Without a repurchase scheme the button stays visible but is disabled and shows
            // different text, whereas the refund button is hidden instead.
            primaryButton.isEnabled = false
            primaryButton.text = Global.getInstance().getString(R.string.primary_button_disabled_text)
        }

        if (data.refundScheme != null) {
            showViews(secondaryButton)
            secondaryButton.setOnClickListener { onSecondaryClick(data, it) }
        } else {
            goneViews(secondaryButton)
            // The refund listener is removed as well as hidden, so a reused row cannot refund a
            // previously bound payment.
            secondaryButton.setOnClickListener(null)
        }
    }

    private fun onPrimaryClick(payment: Payment, view: View) {
        // A null handler makes the click do nothing.
        payment.onRepurchaseClickHandler?.invoke(payment)
    }

    private fun onSecondaryClick(payment: Payment, view: View) {
        payment.onRefundClickHandler?.invoke(payment)
    }
}
