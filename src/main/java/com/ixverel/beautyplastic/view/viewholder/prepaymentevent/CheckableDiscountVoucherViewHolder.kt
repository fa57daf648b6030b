/*
 * Binds a discount voucher to a selectable card row that shows the discount amount, the name, the
 * minimum purchase and an expiry badge. When the list is checkable, tapping the card flips the
 * voucher's applied flag, restyles the border and calls the voucher's update handler. A voucher
 * that expires within a day gets a badge that a coroutine refreshes every second while the hosting
 * activity is resumed. clearSubscriptions cancels that job and removes the click listener, so a
 * recycled holder stops updating or toggling the previous voucher.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.graphics.Typeface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.string as ResourceIds2
import app.ui.binding.SelectableCardBinding
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.ServerClock
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CheckableDiscountVoucherViewHolder(itemView: View) :
    ModelBindingViewHolder<SelectableCardBinding, DiscountVoucher>(itemView) {
    companion object {
        /**
         * Flips applied on the model itself, so a later rebind shows the same state. Only the
         * border is restyled here, not the whole row.
         */
        private fun onVoucherClicked(voucher: DiscountVoucher, holder: CheckableDiscountVoucherViewHolder, view: View) {
            voucher.applied = !voucher.applied
            holder.applyStrokeColors(voucher.applied)
            voucher.invokeUpdateHandler()
        }
    }

    override fun createBinding(itemView: View): SelectableCardBinding {
        return SelectableCardBinding.bind(itemView)
    }

    /**
     * The caller passes !disable, so these colours show whether the voucher is enabled, not
     * whether it is applied.
     */
    private fun applyTextColors(selected: Boolean) {
        if (selected) {
            binding.detail.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.accent))
            binding.price.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.text_primary))
            binding.subtitle.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.text_primary))
            binding.subtitle.setTypeface(null, Typeface.NORMAL)
            binding.badge.textBadgeColor = BadgeTextView.BadgeTextViewColor.TREATMENT_100
            binding.title.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.text_secondary))
        } else {
            binding.detail.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.text_secondary))
            binding.price.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.text_secondary))
            binding.subtitle.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.text_muted))
            binding.subtitle.setTypeface(null, Typeface.BOLD)
            binding.badge.textBadgeColor = BadgeTextView.BadgeTextViewColor.GREY_100
            binding.title.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.text_tertiary))
        }
    }

    /**
     * A selected card gets a 2dp accent border and any other card a 1dp default border.
     * root.isSelected is kept in step with the same flag.
     */
    private fun applyStrokeColors(selected: Boolean) {
        binding.root.isSelected = selected

        if (selected) {
            binding.root.strokeColor = ContextCompat.getColor(itemView.context, ColorRes.accent)
            binding.root.strokeWidth = dpIntToPx(2)
        } else {
            binding.root.strokeColor = ContextCompat.getColor(itemView.context, ColorRes.stroke_default)
            binding.root.strokeWidth = dpIntToPx(1)
        }
    }

    /**
     * Holds the per-second countdown coroutine. It is only started when the expiry is less than a
     * day away.
     */
    private var job: Job? = null
    override fun clearSubscriptions() {
        super.clearSubscriptions()

        job?.cancel()
        job = null

        binding.root.setOnClickListener(null)
    }

    override fun bindByModel(data: DiscountVoucher) {
        binding.checkbox.isVisible = data.isCheckableVoucherList
        binding.root.isClickable = data.isCheckableVoucherList
        this.applyStrokeColors(data.applied)

        if (data.isCheckableVoucherList) {
            binding.root.isEnabled = !data.disable
            this.applyTextColors(!data.disable)
            binding.root.setOnClickListener {
                onVoucherClicked(data, this, it)
            }
        }

        binding.detail.text = FormatUtils.formatWonAmount(data.discountAmount)
        binding.price.text = data.name
        binding.subtitle.text = itemView.context.getString(
            ResourceIds2.minimum_purchase_format,
            FormatUtils.formatWonAmount(data.minimumPurchaseAmount)
        )

        // Badge and title are cleared first, so a recycled view shows no old expiry when
        // expiryDate is null.
        binding.badge.badgeText = ""
        binding.title.text = ""

        data.expiryDate?.let {
            // Milliseconds left until expiry, measured against the server clock rather than the
            // device clock.
            val difference = it.time - ServerClock.currentTime.time

            // One day is 86,400,000 ms. For example, 90,000,000 ms left (25 hours) takes this
            // branch, and integer division gives dayDiff = 1.
            if (difference >= 24 * 60 * 60 * 1_000) {
                val dayDiff = difference / (24 * 60 * 60 * 1_000)
                binding.badge.badgeText = itemView.context.getString(ResourceIds2.days_remaining_format, dayDiff)
            } else {
                // Less than a day left, or already expired, shows a duration instead. A negative
                // difference is clamped to 0.
                binding.badge.badgeText = DateUtils.formatMillisDuration(difference.coerceAtLeast(0L))
                // A lifecycleScope only exists when the context is an AppCompatActivity. Otherwise
                // job stays null and the badge keeps its first value.
                val scope = itemView.context.let { it as? AppCompatActivity }?.lifecycleScope

                // Refresh the remaining-time badge every second while the screen is resumed.
                job = scope?.launch {
                    (itemView.context as? AppCompatActivity)?.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        // repeatOnLifecycle cancels this loop when the activity leaves RESUMED and
                        // starts it again on return. The loop otherwise ends only on cancellation
                        // or a null expiry, and it keeps showing 0 after expiry.
                        while (true) {
                            delay(1000L)

                            // The expiry is read again on each tick, and the loop exits if it has
                            // become null.
                            val expiresAt = data.expiryDate ?: break
                            val remainingTime = (expiresAt.time - ServerClock.currentTime.time).coerceAtLeast(0L)
                            binding.badge.badgeText = DateUtils.formatMillisDuration(remainingTime)
                        }
                    }
                }
            }

            // The title shows the absolute expiry time in yy.MM.dd HH:mm format, in both branches.
            binding.title.text = itemView.context.getString(ResourceIds2.expiry_date_format, DateUtils.formatDateNullable("yy.MM.dd HH:mm", data.expiryDate))
        }
    }
}
