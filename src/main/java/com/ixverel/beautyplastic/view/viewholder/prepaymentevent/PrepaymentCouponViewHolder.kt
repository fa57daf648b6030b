/*
 * Binds one prepayment coupon to a list row. The row is styled by status, parts of it are masked
 * for blind coupons, and the review area and row tap call back into the model. Each call to
 * bindByModel sets the background, colours, badge, review area and listeners, so a recycled row
 * does not keep the previous coupon's look or handlers. The isBlind flag is read in three places:
 * it shows blindBox, and it hides the rating and the badge even when they have data.
 * clearSubscriptions only blanks the three text fields before the holder is reused.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentCouponBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentCoupon
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PrepaymentCouponViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderPrepaymentCouponBinding, PrepaymentCoupon>(itemView) {

    /**
     * Each view is resolved from binding on first access and then cached for the life of this
     * holder.
     */
    private val background by lazy { binding.background }
    private val couponNumberTextView by lazy { binding.couponNumberText }
    private val couponNameTextView by lazy { binding.couponNameText }
    private val statusTextView by lazy { binding.statusText }
    private val reviewBox by lazy { binding.reviewBox }
    private val reviewTextView by lazy { binding.reviewText }
    private val reviewRatingBox by lazy { binding.reviewRatingBox }
    private val reviewRatingTextView by lazy { binding.reviewRating }
    private val actionPointBadge by lazy { binding.badgeActionPoint }
    private val blindBox by lazy { binding.blindBox }

    override fun createBinding(itemView: View): ViewholderPrepaymentCouponBinding {
        return ViewholderPrepaymentCouponBinding.bind(itemView)
    }

    override fun bindByModel(data: PrepaymentCoupon) {
        couponNumberTextView.text = data.couponNumber
        couponNameTextView.text = data.couponName
        statusTextView.text = data.statusStr

        // Statuses 0 and 1 get the white card with dark name text and primary status text. Any
        // other value gets the grey card, with both texts in grey_500.
        if (data.status == 0 || data.status == 1) {
            background.background = ContextCompat.getDrawable(
                Global.appContext,
                R.drawable.radius12_white_solid_ececef_stroke
            )
            couponNameTextView.setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_800))
            statusTextView.setTextColor(ContextCompat.getColor(Global.appContext, R.color.primary_600))
        } else {
            background.background =
                ContextCompat.getDrawable(Global.appContext, R.drawable.radius12_f7f7f9_solid_ececef_stroke)
            val color = ContextCompat.getColor(Global.appContext, R.color.grey_500)
            couponNameTextView.setTextColor(color)
            statusTextView.setTextColor(color)
        }

        blindBox.isVisible = data.isBlind

        val reviewButtonText = data.reviewButtonText
        if (reviewButtonText.isNullOrEmpty()) {
            reviewBox.visibility = View.GONE
            // The listener is cleared because holders are recycled. Without this, a hidden review
            // box could still carry the handler of a coupon bound earlier.
            reviewBox.setOnClickListener(null)
        } else {
            reviewTextView.text = data.reviewButtonText
            // A null rating hides the rating box whether or not the coupon is blind. A present
            // rating is shown as its toString text, and only when the coupon is not blind.
            if (data.reviewButtonRating == null) {
                reviewRatingBox.visibility = View.GONE
            } else {
                reviewRatingTextView.text = data.reviewButtonRating.toString()
                reviewRatingBox.isVisible = !data.isBlind
            }
            reviewBox.isVisible = true
            reviewBox.setOnClickListener {
                // The handler is optional on the model; when it is null, the tap does nothing.
                data.onReviewClickHandler?.invoke(data)
            }
        }

        val badgeText = data.badgeText
        if (badgeText != null) {
            // A missing size or colour defaults to SMALL and PRIMARY_600. The badge is still
            // hidden for blind coupons, even when it has text.
            actionPointBadge.textBadgeSize =
                data.badgeSize ?: BadgeTextView.BadgeTextViewSize.SMALL
            actionPointBadge.textBadgeColor =
                data.badgeColor ?: BadgeTextView.BadgeTextViewColor.PRIMARY_600
            actionPointBadge.badgeTextView.text = badgeText
            actionPointBadge.isVisible = !data.isBlind
        } else {
            setViewsGone(actionPointBadge)
        }

        // The listener is replaced on every bind, so the tap reaches runDetail of the coupon bound
        // now.
        itemView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                data.runDetail()
            }
        })
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // The background, colours and listeners are left as they are here, because the next
        // bindByModel sets them all again.
        couponNumberTextView.text = ""
        couponNameTextView.text = ""
        statusTextView.text = ""
    }
}
