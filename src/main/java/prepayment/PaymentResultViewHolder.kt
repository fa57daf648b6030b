/*
 * Shows a PaymentResult as a status title above its message, with the message colored by whether
 * the payment succeeded.
 */
package prepayment

import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentResult
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.TextPairBinding2
import com.ixverel.beautyplastic.R

class PaymentResultViewHolder(itemView: View) : BindingViewHolder<TextPairBinding2>(itemView) {

    override fun createBinding(itemView: View): TextPairBinding2 = TextPairBinding2.bind(itemView)

    override fun bindItem(item: Model) {
        bindPaymentResult(item as PaymentResult)
    }

    fun bindPaymentResult(result: PaymentResult) {

        // isPaymentSuccessful() chooses the title here and the message color below: success gives
        // payment_result_success with payment_success_text color, otherwise payment_result_failed
        // with payment_failure_text.
        binding.firstText.text = if (result.isPaymentSuccessful()) {
            Global.appContext().getString(R.string.payment_result_success)
        } else {
            Global.appContext().getString(R.string.payment_result_failed)
        }
        // The message text is shown as given in both outcomes.
        binding.secondText.text = result.paymentResultMessage
        binding.secondText.setTextColor(if (result.isPaymentSuccessful()) ContextCompat.getColor(Global.appContext(), R.color.payment_success_text) else ContextCompat.getColor(Global.appContext(), R.color.payment_failure_text))
    }
}
