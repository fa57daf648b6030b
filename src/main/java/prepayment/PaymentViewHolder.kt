/*
 * Binds a Payment item into a four-text layout: it sets the refund-term title and turns the first
 * two text views into links that look up named handlers in the item's handler map.
 */
package prepayment

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.FourTextBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class PaymentViewHolder (itemView: View) : BindingViewHolder<FourTextBinding>(itemView) {

    /**
     * The refund link is the binding's second text view and the privacy link its first; both are
     * read lazily from the binding.
     */
    private val refundLink :AppCompatTextView by lazy { binding.secondText }
    private val privacyLink :AppCompatTextView by lazy { binding.firstText }

    override fun bindItem(model: Model) {
        // Throws ClassCastException if the adapter hands this holder any model that is not a
        // Payment.
        bindPayment(model as Payment)
    }

    fun bindPayment(data: Payment) {

        binding.fourthText.text = data.refundTermTitle

      // Listeners are replaced on every bind, so a recycled holder calls the current item's
      // handlers; a missing key makes the click do nothing.
      refundLink.setOnClickListener {
          data.handlers["term_refund"]?.invoke(data)
      }

      privacyLink.setOnClickListener {
          data.handlers["term_privacy_3rd"]?.invoke(data)
      }
    }

    override fun createBinding(itemView: View) = FourTextBinding.bind(itemView)


}
