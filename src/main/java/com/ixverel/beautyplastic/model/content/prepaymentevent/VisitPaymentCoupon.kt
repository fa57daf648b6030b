/*
 * Models a visit-payment coupon: the "data" entry of the first map in items supplies the
 * thumbnail, title, discounted price and voucher that the getters expose. Each getter falls back
 * to an empty string, zero or an empty badge list when items is empty or a key or voucher is
 * absent. The same object is shown in two ways: ComposeModel passes it to
 * VisitPaymentCouponCellItemComponent, while the layout path uses getLayoutId and bindData hands
 * it to VisitPaymentCouponBinder. Badge text depends on ServerClock.currentTime, so it is computed
 * again on each call.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.content.Context
import androidx.compose.runtime.Composable
import resources.LayoutIds
import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.VisitPaymentCouponCellItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.databinder.prepaymentevent.VisitPaymentCouponBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.ServerClock
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * Only the first map's "data" entry is ever read; later maps and other keys are ignored.
 */
data class VisitPaymentCoupon constructor(
    private val title: String,
    val items: List<Map<String, Reservation>>
) : Model(), VisitPaymentCouponGettable, ModelLayoutBindable, ModelDataBindable, ModelComposable {
    override fun getLayoutId(): Int?
        = LayoutIds.visitPaymentCoupon
    /**
     * discountVoucher is also keyed: only its "data" entry is read, for discountAmount and
     * expiryDate.
     */
    data class Reservation(
        val id: String,
        val prepaymentEventId: String,
        val name: String,
        val image: String,
        val discountPrice: Long,
        val scheme: String,
        val discountVoucher: Map<String, DiscountVoucher>?
    )


    override fun GetButtonText(): String {
        return "할인받고 결제하기"
    }

    override fun GetButtonColorType(): ButtonColorType {
        return ButtonColorType.SKIN_TREATMENT
    }

    /**
     * Returns a reference bound to this coupon, so runDetail runs when the listener is invoked,
     * not when it is fetched.
     */
    override fun GetButtonListener(): () -> Unit {
        return ::runDetail
    }
    override fun GetHeaderTitle(): String? {
        return title
    }

    override fun GetImageThumbnail(): String {
        // Empty string when items is empty or the first map has no "data".
        return items.firstOrNull()?.get("data")?.image ?: ""
    }

    override fun GetTitle(): String {
        return items.firstOrNull()?.get("data")?.name ?: ""
    }

    override fun GetSubDescription(): String {
        // Empty string when there is no voucher, so no discount text is produced.
        return items.firstOrNull()?.get("data")?.discountVoucher?.get("data")?.let {
            "방문 결제 시 ${FormatUtils.formatKoreanUnits(it.discountAmount)} 할인"
        } ?: ""
    }

    override fun GetDescription(): String {
        // discountPrice is a Long that is narrowed with toInt before formatting; a missing
        // reservation formats 0.
        return FormatUtils.formatWon(items.firstOrNull()?.get("data")?.discountPrice?.toInt() ?: 0)
    }
    /**
     * Yields at most one badge; the list is empty when there is no expiryDate or no time remains.
     */
    override fun GetBadgeList(): MutableList<BadgeData>? {
        val list: MutableList<BadgeData> = ArrayList<BadgeData>()

        val couponItem: Reservation? = items.firstOrNull()?.get("data")

        val expiryDateObject = couponItem?.discountVoucher?.get("data")?.expiryDate
        if (expiryDateObject != null) {
            // Remaining time is measured against server time, not the device clock.
            val now = ServerClock.currentTime
            val remainTime: DateUtils.RemainTime = DateUtils.getRemainTime(now, expiryDateObject)
            // 남은 일수, 남은 시간, 마감 임박 순으로 하나의 배지만 표시
            if (remainTime.days > 0) {
                // Example: 2 days and 5 hours left gives "할인 종료 2일 남음"; the hours are dropped.
                val text: String = "할인 종료 ${remainTime.days}일 남음"
                list.add(BadgeData(text, badgeColor = BadgeColor.TREATMENT_100))

            } else if (remainTime.hourPart > 0) {
                // Reached only when days is 0; for example, 0 days and 3 hours gives "할인 종료 3시간
                // 남음".
                val text: String = "할인 종료 ${remainTime.hourPart}시간 남음"
                list.add(BadgeData(text, badgeColor = BadgeColor.TREATMENT_100))
            } else if (remainTime.hasRemaining) {
                // Under an hour with hasRemaining true gives this badge; once expired, nothing is
                // added.
                val text: String = "마감임박"
                list.add(BadgeData(text, badgeColor = BadgeColor.TREATMENT_100))
            }


        }
        return list
    }
    @Composable
    override fun ComposeModel() {
        // Compose path: the component reads this object through the getters above.
        VisitPaymentCouponCellItemComponent(this)
    }

    @Composable
    override fun composeViewControlledModel(designBlock: ComposeBlock) {
        // Delegates straight to the inherited implementation with the same block.
        super.composeViewControlledModel(designBlock)
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // Layout path: a new binder is created on each call and binds this coupon using context
        // and viewModel.
        VisitPaymentCouponBinder().bind(this, context, viewModel)
    }
}
