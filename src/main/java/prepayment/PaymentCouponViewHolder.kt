/*
 * Binds a PaymentCoupon into a card: its texts, colours and background by usage status, an
 * optional review area with a rating, an optional badge, a click on the whole row, and a Compose
 * row of two buttons drawn only for blind coupons. Taps are passed back to callbacks carried by
 * the coupon itself: its delete action, its "restore" handler, its review handler and its detail
 * handler. The holder keeps no coupon state of its own beyond the last listeners and composition
 * it installed. Because holders are reused, most bind steps set both the shown and the hidden
 * state.
 */
package prepayment

import com.ixverel.beautyplastic.R

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.resources3.ColorRes
import app.resources3.DrawableRes
import app.resources3.ResourceIds2
import app.ui.binding.OrderDetailBinding
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentCoupon
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.DebouncedClickListener
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class PaymentCouponViewHolder(itemView: View) : BindingViewHolder<OrderDetailBinding>(itemView) {

    /**
     * Each lazy property is read from the binding on first use and then cached. Its name differs
     * from the binding field it wraps: for example, titleText is binding.totalText.
     */
    private val container: ConstraintLayout by lazy { binding.contentLayout }

    private val titleText: AppCompatTextView by lazy { binding.totalText }

    private val subtitleText: AppCompatTextView by lazy { binding.summaryText }

    private val descriptionText: AppCompatTextView by lazy { binding.footerText }

    private val clickArea: LinearLayout by lazy { binding.optionsLayout }

    private val detailText: AppCompatTextView by lazy { binding.noteText }

    private val expiryLayout: LinearLayout by lazy { binding.optionsTwoLayout }

    private val expiryText: AppCompatTextView by lazy { binding.optionOneText }

    private val badgeView: BadgeTextView by lazy { binding.badgeText }

    private val contentLayout: LinearLayout by lazy { binding.headerLayout }

    @Composable
    private fun renderCoupon(coupon: PaymentCoupon) {
        // Non-blind coupons emit nothing, so for them the compose container shows no content.
        if (coupon.isBlind) {
            Row(
                modifier = Modifier.Companion.padding(horizontal = 18.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Companion.CenterVertically
            ) {
                BottomButtonUnitComponent(
                    onClick = { runPrimaryAction(coupon) },
                    modifier = Modifier.Companion
                        .weight(1f)
                        .height(52f.dp),
                    text = stringResource(R.string.delete_button_text),
                    type = ButtonColorType.COMMON_SECONDARY
                )
                BottomButtonUnitComponent(
                    onClick = { runRestoreAction(coupon) },
                    modifier = Modifier.Companion
                        .weight(1f)
                        .height(52.dp),
                    text = if (coupon.restoreReservationAt.isNullOrEmpty()) {
                        stringResource(R.string.restore_button_text)
                    } else {
                        stringResource(R.string.restore_reserved_button_text)
                    },
                    enabled = coupon.restoreReservationAt.isNullOrEmpty(),
                    type = ButtonColorType.COMMON_PRIMARY
                )
            }
        }
    }

    /**
     * Gets the delete action from the coupon and invokes it at once.
     */
    private fun runPrimaryAction(coupon: PaymentCoupon) {
        coupon.getDeleteAction().invoke()
    }

    private fun runRestoreAction(coupon: PaymentCoupon) {
        // Looks up the handler stored under the "restore" key; if no such handler exists, the safe
        // call does nothing.
        coupon.handlers["restore"]?.invoke(coupon)
    }

    private fun onCouponClick(coupon: PaymentCoupon, view: View) {
        // The review handler is nullable, so a tap does nothing when the coupon has no handler.
        coupon.onReviewClickHandler?.invoke(coupon)
    }

    fun bindCoupon(data: PaymentCoupon) {
        titleText.text = data.couponNumber
        subtitleText.text = data.couponName
        descriptionText.text = data.statusStr

        // Only AVAILABLE gets the available background, the default subtitle colour and the accent
        // description colour. Any other status gets the unavailable background with both texts in
        // the disabled colour. titleText's colour is left unchanged in both cases.
        if (data.status == PaymentCoupon.UsageStatus.AVAILABLE) {
            container.background = ContextCompat.getDrawable(
                Global.appContext(),
                R.drawable.coupon_available_background
            )
            subtitleText.setTextColor(
                ContextCompat.getColor(
                    Global.appContext(),
                    R.color.default_text
                )
            )
            descriptionText.setTextColor(
                ContextCompat.getColor(
                    Global.appContext(),
                    R.color.accent_text
                )
            )
        } else {
            container.background = ContextCompat.getDrawable(
                Global.appContext(),
                R.drawable.coupon_unavailable_background
            )
            val grayColor = ContextCompat.getColor(Global.appContext(), R.color.disabled_text)
            subtitleText.setTextColor(grayColor)
            descriptionText.setTextColor(grayColor)
        }

        // This layout is visible only for blind coupons, which matches the buttons renderCoupon
        // draws.
        contentLayout.isVisible = data.isBlind

        // With null or empty review text, the area is hidden and its listener removed, so a reused
        // row cannot fire the previous coupon's review handler.
        if (data.reviewButtonText.isNullOrEmpty()) {
            clickArea.visibility = View.GONE
            clickArea.setOnClickListener(null)
        } else {
            detailText.text = data.reviewButtonText
            // A null rating hides the rating row. Otherwise the rating is shown as text, but only
            // for coupons that are not blind.
            if (data.reviewButtonRating == null) {
                expiryLayout.visibility = View.GONE
            } else {
                expiryText.text = data.reviewButtonRating.toString()
                expiryLayout.isVisible = !data.isBlind
            }
            clickArea.visibility = View.VISIBLE
            clickArea.setOnClickListener { onCouponClick(data, it) }
        }

        // A badge uses SMALL and PRIMARY_600 when the coupon gives no size or colour, and it is
        // hidden for blind coupons. With no badgeText, the Elvis branch hides the badge view.
        data.badgeText?.let {
            badgeView.textBadgeSize = data.badgeSize ?: BadgeTextView.BadgeTextViewSize.SMALL
            badgeView.textBadgeColor = data.badgeColor ?: BadgeTextView.BadgeTextViewColor.PRIMARY_600
            badgeView.badgeTextView.text = it
            badgeView.isVisible = !data.isBlind
        } ?: goneViews(badgeView)

        // Installing a new listener on each bind replaces the earlier one, so a row tap always
        // reaches the currently bound coupon's detail handler.
        itemView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                data.invokeDetailHandler()
            }
        })

        // Setting the content on every bind replaces the previous composition with one built for
        // this coupon.
        binding.composeContainer.setContent {
            renderCoupon(data)
        }
    }

    override fun createBinding(itemView: View): OrderDetailBinding {
        return OrderDetailBinding.bind(itemView)
    }

    /**
     * After the parent's cleanup, only the three main texts are cleared. Colours, visibility and
     * listeners stay as they are until the next bind.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()

        titleText.text = ""
        subtitleText.text = ""
        descriptionText.text = ""
    }

    override fun bindItem(model: Model) {
        bindCoupon(model as PaymentCoupon)
    }
}
