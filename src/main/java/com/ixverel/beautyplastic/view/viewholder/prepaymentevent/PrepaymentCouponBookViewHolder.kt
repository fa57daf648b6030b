/*
 * Binds one prepayment coupon book entry to a list row: thumbnail, status, a dated used-or-expired
 * line, names, an optional review button and an optional badge. Each call to bindByModel sets
 * every view from the model, and it explicitly shows or hides each optional view, so a recycled
 * row does not keep values from the model it held before. clearSubscriptions empties the image and
 * text before the holder is reused, and a tap on the row hands control to the model's runDetail.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentCouponBookBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentCouponBook
import com.ixverel.beautyplastic.utils.DateUtil
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PrepaymentCouponBookViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderPrepaymentCouponBookBinding, PrepaymentCouponBook>(itemView) {

    /**
     * Each view is looked up from binding on first access and then cached for the life of this
     * holder.
     */
    private val statusTextView by lazy { binding.statusText }
    private val expiredTextView by lazy { binding.expiredText }
    private val image by lazy { binding.image }
    private val nameTextView by lazy { binding.nameText }
    private val hospitalNameTextView by lazy { binding.hospitalNameText }
    private val reviewBox by lazy { binding.reviewBox }
    private val reviewButton by lazy { binding.reviewButton }
    private val actionPointBadge by lazy { binding.badgeActionPoint }

    override fun createBinding(itemView: View): ViewholderPrepaymentCouponBookBinding {
        return ViewholderPrepaymentCouponBookBinding.bind(itemView)
    }

    override fun bindByModel(data: PrepaymentCouponBook) {
        image.load(data.timg, 3)
        statusTextView.text = data.statusStr
        statusTextView.setTextColor(
            if (data.status == 1) {
                ContextCompat.getColor(Global.appContext, R.color.primary_700)
            } else {
                ContextCompat.getColor(Global.appContext, R.color.grey_700)
            }
        )
        // Used coupons show the date of use, others their expiry date
        val date = DateUtil.convertStringToDate(
            "yyyy-MM-dd",
            data.usedAt.ifEmpty { data.expiredAt }
        )
        // The suffix uses the same test as the date choice: a non-empty usedAt gives the date of
        // use followed by 완료, otherwise the expiry date followed by 만료. Both inputs are parsed as
        // yyyy-MM-dd.
        val expiredText = DateUtil.convertDateToString(
            "yy년 MM월 dd일 ${if (data.usedAt.isNotEmpty()) "완료" else "만료"}",
            date
        )
        expiredTextView.text = expiredText

        nameTextView.text = data.name
        hospitalNameTextView.text = data.hospitalName

        val reviewButtonText = data.reviewButtonText
        // Null and empty both hide the whole review area, so the button is only shown when it has
        // a label.
        if (reviewButtonText.isNullOrEmpty()) {
            reviewBox.visibility = View.GONE
        } else {
            reviewButton.text = data.reviewButtonText
            reviewBox.visibility = View.VISIBLE
        }

        val badgeText = data.badgeText
        if (badgeText != null) {
            // A missing size or colour falls back to SMALL and PRIMARY_600, so a badge that only
            // has text still renders.
            actionPointBadge.textBadgeSize =
                data.badgeSize ?: BadgeTextView.BadgeTextViewSize.SMALL
            actionPointBadge.textBadgeColor =
                data.badgeColor ?: BadgeTextView.BadgeTextViewColor.PRIMARY_600
            actionPointBadge.badgeTextView.text = badgeText
            setViewsVisible(actionPointBadge)
        } else {
            setViewsGone(actionPointBadge)
        }

        // A new listener is set on every bind, so a tap always reaches the model bound now and not
        // one bound earlier.
        itemView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                data.runDetail()
            }
        })
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()

        // Review and badge visibility are not reset here, because bindByModel sets both in every
        // branch.
        image.reset()
        statusTextView.text = ""
        expiredTextView.text = ""
        nameTextView.text = ""
        hospitalNameTextView.text = ""
    }
}
