/*
 * Shows a Payment's merchant id, its purchase time and, when present, the on-site hospital name. A
 * button copies the merchant id to the clipboard and confirms with a toast.
 */
package prepayment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.ButtonLabelsBinding
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast

class PaymentDetailViewHolder(itemView: View) : BindingViewHolder<ButtonLabelsBinding>(itemView) {
    private val idView by lazy { binding.titleView }
    private val doctorView by lazy { binding.subtitleView }

    private val hospitalView by lazy { binding.captionView }
    private val copyButton by lazy { binding.button }

    override fun createBinding(itemView: View): ButtonLabelsBinding = ButtonLabelsBinding.bind(itemView)

    override fun bindItem(item: Model) {
        item as Payment
        bindPayment(item)
    }

    fun bindPayment(payment: Payment) {
        // Each line fills a string resource format with a single model field, using String.format.
        val idText = String.format(Global.appContext().getString(R.string.sub_header_id_format), payment.merchantUid)
        idView.text = idText
        val text = String.format(Global.appContext().getString(R.string.sub_option_result_format), payment.purchasedAt)
        doctorView.text = text

        // A null hospital name makes the row GONE; both branches set visibility because a recycled
        // holder may still show an earlier payment's row.
        if (payment.onsiteHospitalName != null) {
            hospitalView.text = "결제한 병원: ${payment.onsiteHospitalName}"
            hospitalView.visibility = View.VISIBLE
        } else {
            hospitalView.visibility = View.GONE
        }

        // The listener captures this payment, so each bind replaces it and a click copies the id
        // of the payment bound last.
        copyButton.setOnClickListener { copyPaymentId(payment, it) }
    }

    private fun copyPaymentId(payment: Payment, view: View) {
        (itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
            setPrimaryClip(
                ClipData.newPlainText(
                    Global.appContext().getString(R.string.header_id),
                    payment.merchantUid ?: "",
                )
            )
        }.also {
             Global.appContext().showToast(Global.appContext().getString(R.string.id_copied_message))
        }
    }
}
