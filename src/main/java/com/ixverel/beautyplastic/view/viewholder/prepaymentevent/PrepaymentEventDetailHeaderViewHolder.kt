/*
 * Shows a prepayment event as a detail header. bindByModel hands the model to
 * setupByPrepaymentEvent, which wires the rating click, sets the installment and
 * voucher-discounted price from the raw numbers, then turns the model into a Header of display
 * strings. setupDetailHeader then shows or hides every view from that Header. The text sizes and
 * rate color read at construction are put back whenever the voucher is unavailable, so a holder
 * bound again loses the earlier voucher styling.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentEventDetailHeaderBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PrepaymentEventDetailHeaderViewHolder(itemView: View): ModelBindingViewHolder<ViewholderPrepaymentEventDetailHeaderBinding, PrepaymentEvent>(itemView) {

    /**
     * Display-ready snapshot of the event. Prices are already formatted strings, so later checks
     * compare formatted text, not numbers.
     */
    private data class Header(
        val name: String?,
        val description: String?,
        val applyCountText: String?,
        val discountRate: Int,
        val discountPrice: String?,
        val price: String?,
        val startDate: String?,
        val endDate: String?,
        val ratingScore: Float?,
        val ratingCount: Int?,
        val voteBadge: String?,
        val isDiscountVoucherAvailable: Boolean = false
    )

    /**
     * Blanks the name on top of the base cleanup so the previous event's title does not linger.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        binding.nameText.text = ""
    }

    /**
     * Read once at construction, before any bind changes them. textSize is in pixels, which is why
     * the restore below passes COMPLEX_UNIT_PX.
     */
    private val defaultDiscountPriceTextSize = binding.discountVoucherDiscountPriceText.textSize
    private val defaultDiscountRateTextSize = binding.discountVoucherDiscountRateText.textSize
    private val defaultDiscountRateTextColors = binding.discountVoucherDiscountRateText.textColors

    init {
        // Stays hidden until a bind decides whether the installment line applies.
        setViewsGone(binding.installmentPrice)
        binding.discountVoucherPriceText.run {
            // OR keeps the existing paint flags and adds strike-through, so the original price
            // shows crossed out.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    override fun createBinding(itemView: View): ViewholderPrepaymentEventDetailHeaderBinding {
        return ViewholderPrepaymentEventDetailHeaderBinding.bind(itemView)
    }

    /**
     * A null paymentUserCount, price or discountPrice stays null, and the matching view is then
     * hidden. A null discountRate becomes 0, which also hides the rate text.
     */
    private fun makeDetailHeaderValueBy(data: PrepaymentEvent): Header {
        return with (data) {
            Header(
                name = name,
                description = description,
                applyCountText = data.paymentUserCount?.let { String.format(Global.appContext.getString(R.string.format_prepayment_event_detail_apply_count), StringUtil.toDefaultNumFormat(it.toInt())) },
                discountRate = discountRate ?: 0,
                discountPrice = discountPrice?.let { StringUtil.toDefaultNumFormat(it) },
                price = price?.let { StringUtil.toDefaultNumFormat(it) },
                startDate = startDate,
                endDate = endDate,
                ratingScore = reviewScore,
                ratingCount = reviewCount,
                voteBadge = voteBadge,
                isDiscountVoucherAvailable = data.isDiscountVoucherAvailable
            )
        }
    }

    private fun setupByPrepaymentEvent(prepaymentEvent: PrepaymentEvent) {

        // If no "review_scheme" handler exists or it is not a (Model) -> Unit, the safe cast gives
        // null and the tap does nothing.
        binding.ratingBox.setOnClickListener {
            @Suppress("UNCHECKED_CAST")
            (prepaymentEvent.handlers["review_scheme"] as? (Model) -> Unit)?.invoke(prepaymentEvent)
        }

        // A null discountPrice counts as 0. For example, 60000 shows the six-month text built from
        // toInstallmentPriceFormat(60000), while 49999 hides the line. With a voucher, a fixed
        // string is shown instead.
        if ((prepaymentEvent.discountPrice?:0) >= 50000)  {
            setViewsVisible(binding.installmentPrice)
            binding.installmentPrice.text = if(prepaymentEvent.isDiscountVoucherAvailable) {
                Global.appContext.getString(R.string.discount_voucher_installment_price)
            } else {
                String.format(Global.appContext.getString(R.string.format_installment_price_six_month), StringUtil.toInstallmentPriceFormat(prepaymentEvent.discountPrice?:0))
            }
        } else {
            setViewsGone(binding.installmentPrice)
        }

        // For example, a discountPrice of 100000 and a voucher amount of 20000 formats 80000. The
        // text is not cleared otherwise, but discountedPriceBox is hidden in that case.
        if (prepaymentEvent.isDiscountVoucherAvailable) {
            binding.discountedPrice.text =  prepaymentEvent.discountPrice?.run { StringUtil.toDefaultNumFormat(this - prepaymentEvent.discountVoucherAmount) }
        }

        setupDetailHeader(makeDetailHeaderValueBy(prepaymentEvent))
    }

    private fun setupDetailHeader(header: Header?) {
        // Every block below sets visibility both ways, so nothing from an earlier bind stays
        // shown.
        header ?: return

        if (!header.applyCountText.isNullOrEmpty()) {
            setViewsVisible(binding.badgeAskUserCount)
            binding.badgeAskUserCount.badgeText = header.applyCountText
        } else setViewsGone(binding.badgeAskUserCount)

        if (!header.voteBadge.isNullOrEmpty()) {
            setViewsVisible(binding.badgeVote)
            binding.badgeVote.badgeText = header.voteBadge
        } else setViewsGone(binding.badgeVote)

        // Reads the visibility just set above, so it must run after both badge blocks.
        binding.badgeBox.visibility = if(binding.badgeAskUserCount.isVisible || binding.badgeVote.isVisible) View.VISIBLE else View.GONE

        binding.nameText.text = header.name

        // A null, zero or negative score hides the whole rating box. The count falls back to 0 and
        // goes through fromHtml, so the format string's markup is rendered.
        if (header.ratingScore?:0f > 0f) {
            setViewsVisible(binding.ratingBox)
            binding.ratingScore.text = header.ratingScore?.toString()
            binding.ratingCount.text = String.format(Global.appContext.getString(R.string.review_rating_count_text), StringUtil.toNumFormat(header.ratingCount ?: 0)).fromHtml()
        } else setViewsGone(binding.ratingBox)

        // Compared as formatted strings. If price and discountPrice are both 100000, no
        // struck-through original is shown.
        if (!header.price.isNullOrEmpty() && header.price != header.discountPrice) {
            setViewsVisible(binding.discountVoucherPriceText)
            binding.discountVoucherPriceText.text = "${header.price}원"
        }
        else setViewsGone(binding.discountVoucherPriceText)
        if (header.discountRate > 0) {
            setViewsVisible(binding.discountVoucherDiscountRateText)
            // %% escapes the sign: a rate of 30 gives "30%".
            binding.discountVoucherDiscountRateText.text = String.format("%s%%", header.discountRate)
        } else setViewsGone(binding.discountVoucherDiscountRateText)

        if (!header.discountPrice.isNullOrEmpty()) {
            setViewsVisible(binding.discountVoucherDiscountPriceText)
            binding.discountVoucherDiscountPriceText.text = header.discountPrice
        } else setViewsGone(binding.discountVoucherDiscountPriceText)

        if(header.isDiscountVoucherAvailable){
            setViewsVisible(binding.discountedPriceBox)
            setViewsGone(binding.vatPrice)
            // The single-argument setTextSize uses sp units, unlike the pixel restore below.
            binding.discountVoucherDiscountPriceText.textSize = 20f
            binding.discountVoucherDiscountRateText.textSize = 20f
            binding.discountVoucherDiscountRateText.setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_900))
        } else {
            setViewsGone(binding.discountedPriceBox)
            setViewsVisible(binding.vatPrice)
            // Restores the captured pixel sizes and color list that voucher mode overrode.
            binding.discountVoucherDiscountPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultDiscountPriceTextSize)
            binding.discountVoucherDiscountRateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultDiscountRateTextSize)
            binding.discountVoucherDiscountRateText.setTextColor(defaultDiscountRateTextColors)
        }
    }

    /**
     * Single entry point for binding; all view state derives from this call.
     */
    override fun bindByModel(data: PrepaymentEvent) {
        setupByPrepaymentEvent(data)
    }
}
