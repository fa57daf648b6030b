/*
 * Fills a purchase summary card from a Payment: purchase date, the event's image, name and
 * hospital name, and four count lines built from localized format strings with thousands
 * separators. Three buttons are shown, disabled or hidden depending on whether reviewButtonText,
 * repurchaseScheme and refundScheme are present. Every click is passed on to a handler held by the
 * Payment, so this holder keeps no state of its own. Listeners are reassigned on each bind so they
 * capture the Payment currently shown.
 */
package prepayment

import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import app.resources3.ResourceIds2
import app.ui.binding.ProductDetailBinding

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.RoundRectButton
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class PrepaymentEventViewHolder3(itemView: View) : BindingViewHolder<ProductDetailBinding>(itemView) {

    private val titleText: AppCompatTextView by lazy { binding.originalPriceText }
    private val imageView: RoundRectImageView by lazy { binding.image }
    private val actionButton: AppCompatButton by lazy { binding.actionButton }
    private val eventNameText: AppCompatTextView by lazy { binding.infoTextOne }
    private val eventDateText: AppCompatTextView by lazy { binding.subtitleText }
    private val paidText: AppCompatTextView by lazy { binding.priceText }
    private val unpaidText: AppCompatTextView by lazy { binding.titleText }
    private val totalText: AppCompatTextView by lazy { binding.badgeText }
    private val discountText: AppCompatTextView by lazy { binding.infoTextTwo }
    private val confirmButton: RoundRectButton by lazy { binding.secondaryButton }
    private val cancelButton: RoundRectButton by lazy { binding.primaryButton }

    override fun createBinding(itemView: View): ProductDetailBinding = ProductDetailBinding.bind(itemView)

    override fun bindItem(model: Model) = bindPrepaymentEvent(model as Payment)

    fun bindPrepaymentEvent(data: Payment) {
        titleText.text = data.purchasedAt
        // prepaymentEvent may be null; the safe calls then pass null to the image loader and the
        // text views.
        val prepaymentEvent = data.prepaymentEvent
        imageView.loadUrl(prepaymentEvent?.image)
        eventNameText.text = prepaymentEvent?.name
        eventDateText.text = prepaymentEvent?.hospitalName
        // Missing counts are shown as 0 rather than passing null into the format call.
        paidText.text = String.format(Global.requireAppContext().getString(ResourceIds2.remainCountFormat), FormatUtils.formatThousands(data.remainCount ?: 0))
        unpaidText.text = String.format(Global.requireAppContext().getString(ResourceIds2.totalCountFormat), FormatUtils.formatThousands(data.totalCount ?: 0))
        // The third line sums two counts: refundCount 3 with a null expireCount gives 3 + 0 = 3.
        val refundCount = data.refundCount ?: 0
        totalText.text = String.format(Global.requireAppContext().getString(ResourceIds2.refundExpireCountFormat), FormatUtils.formatThousands(refundCount + (data.expireCount
            ?: 0)))
        discountText.text = String.format(Global.requireAppContext().getString(ResourceIds2.usedCountFormat), FormatUtils.formatThousands(data.usedCount ?: 0))

        if (data.reviewButtonText.isNullOrEmpty()) {
            actionButton.visibility = View.GONE
            // Clearing the listener drops the one captured from an earlier item bound to this
            // recycled holder.
            actionButton.setOnClickListener(null)
        } else {
            actionButton.text = data.reviewButtonText
            actionButton.visibility = View.VISIBLE
            actionButton.setOnClickListener {
                onConfirmClick(data, it)
            }
        }
        if (data.repurchaseScheme == null) {
            // With no repurchaseScheme the button stays visible but disabled, labeled with the
            // unavailable string instead of being hidden.
            confirmButton.isEnabled = false
            confirmButton.text = Global.requireAppContext().getString(ResourceIds2.repurchaseUnavailable)
        } else {
            confirmButton.isEnabled = true
            confirmButton.text = Global.requireAppContext().getString(ResourceIds2.repurchase)
            confirmButton.setOnClickListener {
                onSecondaryClick(data, it)
            }
        }
        if (data.refundScheme == null) {
            goneViews(cancelButton)
            cancelButton.setOnClickListener(null)
        } else {
            showViews(cancelButton)
            cancelButton.setOnClickListener {
                onCancelClick(data, it)
            }
        }
        itemView.setOnClickListener { onItemClick(data, it) }
    }

    private fun onConfirmClick(payment: Payment, view: View) {
        // The handlers are nullable, so a click does nothing when the Payment has none set.
        payment.onReviewClickHandler?.invoke(payment)
    }

    private fun onSecondaryClick(payment: Payment, view: View) {
        payment.onRepurchaseClickHandler?.invoke(payment)

    }

    private fun onCancelClick(payment: Payment, view: View) {
        payment.onRefundClickHandler?.invoke(payment)
    }

    private fun onItemClick(payment: Payment, view: View) {
        // Card taps go through the Payment's own invokeDetailHandler rather than through a
        // nullable handler field.
        payment.invokeDetailHandler()
    }

}
