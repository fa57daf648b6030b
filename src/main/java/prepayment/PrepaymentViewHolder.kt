/*
 * Binds a PrepaymentEvent into a stats panel. bindItem goes through bindEvent to bindPrepayment,
 * which sets the review-row click, the voucher label and the voucher-adjusted price, then maps the
 * event into a private Header of display strings for bindHeader. bindHeader shows or hides the
 * badges, rating row, original price, discount rate and discounted price, then switches between
 * voucher and default styling. The default text sizes and colour are captured at construction so
 * that the default branch can undo what the voucher branch changed on a recycled holder.
 */
package prepayment

import com.ixverel.beautyplastic.R

import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.resources3.ColorRes
import app.resources3.ResourceIds2
import app.ui.binding.StatsPanelBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class PrepaymentViewHolder(itemView: View) : BindingViewHolder<StatsPanelBinding>(itemView) {

    /**
     * Captured before any bind restyles these views; textSize is in pixels, which is why the
     * restore below uses COMPLEX_UNIT_PX.
     */
    private val defaultLabelOneTextSize = binding.statsPanelLabelOne.textSize
    private val defaultLabelTwoTextSize = binding.statsPanelLabelTwo.textSize
    private val defaultLabelTwoTextColors = binding.statsPanelLabelTwo.textColors

    /**
     * Label five starts hidden, and label three is struck through once here because it only ever
     * shows the original price.
     */
    init {
        goneViews(binding.statsPanelLabelFive)
        binding.statsPanelLabelThree.paintFlags = binding.statsPanelLabelThree.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Turns the event into display values: a null count or price stays null, so bindHeader hides
     * its view, and a null discount rate becomes 0.
     */
    private fun PrepaymentEvent.toHeader() = Header(
        name = name,
        description = description,
        applyCountText = paymentUserCount?.let {
            Global.appContext().getString(R.string.apply_count_format)
                .format(FormatUtils.formatThousands(it.toInt()))
        },
        discountRate = discountRate ?: 0,
        discountPrice = discountPrice?.let { FormatUtils.formatThousands(it) },
        price = price?.let { FormatUtils.formatThousands(it) },
        startDate = startDate,
        endDate = endDate,
        ratingScore = reviewScore,
        ratingCount = reviewCount,
        voteBadge = voteBadge,
        isDiscountVoucherAvailable = isDiscountVoucherAvailable
    )

    private fun bindPrepayment(data: PrepaymentEvent) {

        // Reassigned on each bind so that a recycled holder reports the current event.
        binding.statsPanelRowThree.setOnClickListener {
            onReviewClick(data, it)
        }

        // A null discounted price counts as 0, so the label stays hidden; 50000 shows it and 49999
        // hides it.
        val amount = data.discountPrice ?: 0
        if (amount >= 50000) {
            showViews(binding.statsPanelLabelFive)
            binding.statsPanelLabelFive.text = if (data.isDiscountVoucherAvailable) {
                Global.appContext().getString(R.string.voucher_available)
            } else {
                Global.appContext().getString(R.string.voucher_amount_format)
                    .format(FormatUtils.formatThousands(amount))
            }
        } else goneViews(binding.statsPanelLabelFive)


        // Label four is written only in the voucher case, and only when discountPrice is non-null;
        // for example, 80000 minus a voucher amount of 10000 gives 70000, which is then formatted.
        if (data.isDiscountVoucherAvailable) {

            binding.statsPanelLabelFour.text = data.discountPrice
                ?.toInt()
                ?.let { it - (data.discountVoucherAmount) }?.let { FormatUtils.formatThousands(it) }

        }
        // Runs after the voucher handling, so bindHeader's styling applies on top of what was set
        // above.
        bindHeader(data.toHeader())
    }

    private fun onReviewClick(data: PrepaymentEvent, v: View) {
        // A missing review_scheme handler makes the click do nothing.
        data.handlers["review_scheme"]?.invoke(data)
    }

    private fun bindHeader(header: Header?) {

        // toHeader never returns null, so this only guards the nullable parameter.
        header ?: return

        if (!header.applyCountText.isNullOrEmpty()) {
            showViews(binding.statsPanelBadgeOne)
            binding.statsPanelBadgeOne.badgeText = header.applyCountText
        } else goneViews(binding.statsPanelBadgeOne)

        if (!header.voteBadge.isNullOrEmpty()) {

            showViews(binding.statsPanelBadgeTwo)
            binding.statsPanelBadgeTwo.badgeText = header.voteBadge

        } else goneViews(binding.statsPanelBadgeTwo)


        // This must run after both badge branches because it reads their visibility; the container
        // is shown only when at least one badge is visible.
        val badgeLabelNeedsSpace = binding.statsPanelBadgeOne.isVisible || binding.statsPanelBadgeTwo.isVisible

        binding.statsPanelContainerOne.visibility = if (badgeLabelNeedsSpace) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.statsPanelLabelSix.text = header.name

        // A null score counts as 0, and any score of 0 or below hides the whole rating row,
        // including the count.
        if ((header.ratingScore ?: 0f) > 0f) {
            showViews(binding.statsPanelRowThree)
            binding.statsPanelLabelEight.text = header.ratingScore?.toString()
            binding.statsPanelLabelSeven.text = Global.appContext().getString(R.string.review_count_format)
                .format(FormatUtils.formatKoreanCount(header.ratingCount ?: 0)).toSpanned()
        } else {
            goneViews(binding.statsPanelRowThree)
        }

        // The struck-through original price appears only when it is non-empty and its formatted
        // string differs from the discounted one; if both are the same string, it is hidden. The
        // let block yields Unit, so goneViews runs only when the price is null or filtered out.
        header.price
            ?.takeIf { it.isNotEmpty() && header.price != header.discountPrice }?.let {
                showViews(binding.statsPanelLabelThree)
                binding.statsPanelLabelThree.text = "${it}원"
            }
            ?: goneViews(binding.statsPanelLabelThree)

        if (header.discountRate > 0) {
            showViews(binding.statsPanelLabelTwo)
            // The doubled percent sign is a literal percent, so a rate of 25 is shown with a
            // percent sign after 25.
            binding.statsPanelLabelTwo.text = "%s%%".format(header.discountRate)
        } else goneViews(binding.statsPanelLabelTwo)


        header.discountPrice
            ?.takeIf { it.isNotEmpty() }?.let {
                showViews(binding.statsPanelLabelOne)
                // This is already thousands-formatted by toHeader, so it is shown as is.
                binding.statsPanelLabelOne.text = header.discountPrice
            }
            ?: goneViews(binding.statsPanelLabelOne)

        // The voucher case hides label ten, enlarges both price labels to 20 in scaled units and
        // recolours the rate. The other case restores the captured defaults, so voucher styling
        // does not leak into the next item bound to this holder.
        if (header.isDiscountVoucherAvailable) {
            goneViews(binding.statsPanelLabelTen)
            binding.statsPanelLabelOne.textSize = 20f
            binding.statsPanelLabelTwo.setTextSize(20f)
            binding.statsPanelLabelTwo.setTextColor(ContextCompat.getColor(Global.appContext(), R.color.text_default))
            showViews(binding.statsPanelRowTwo)

        } else {
            goneViews(binding.statsPanelRowTwo)
            showViews(binding.statsPanelLabelTen)
            binding.statsPanelLabelOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultLabelOneTextSize)
            binding.statsPanelLabelTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultLabelTwoTextSize)
            binding.statsPanelLabelTwo.setTextColor(defaultLabelTwoTextColors)
        }
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // Besides the base cleanup, the name is blanked so a recycled holder shows no stale title.
        binding.statsPanelLabelSix.text = ""
    }

    override fun bindItem(model: Model) {
        // Throws ClassCastException for any model that is not a PrepaymentEvent.
        bindEvent(model as PrepaymentEvent)
    }

    fun bindEvent(data: PrepaymentEvent) {
        bindPrepayment(data)
    }

    override fun createBinding(itemView: View) =
        StatsPanelBinding.bind(itemView)

    /**
     * Display-ready values built by toHeader; the prices are formatted strings, so bindHeader
     * compares text rather than numbers.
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
        val isDiscountVoucherAvailable: Boolean,
    )
}
