/*
 * Builds test event data from constructor arguments and always reports TestType.MAX to
 * TestDataEvent. couponPrice drives the exposure flag, the benefit flag and the benefit amount.
 * hasMore drives selectability. subjects and the per-unit price text are returned unchanged.
 */
package com.ixverel.beautyplastic.compose.component.item

import app.talk.cell.EventCellSubject
import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataEvent
import app.resources2.ResourcePrimary

class SubjectTestDataEvent(
    private val subjects: List<EventCellSubject> = emptyList(),
    private val hasMore: Boolean = false,
    private val pricePerSubject: String = "(1cc당 9,999,999원)",
    private val regionName: String? = null,
    private val couponPrice: Int? = null,
) : TestDataEvent(
    type = TestType.MAX
) {

    /**
     * A coupon price of 0 still counts as exposed; only null turns this off.
     */
    override fun getIsExposed(): Boolean = couponPrice != null

    override fun getIsBenefitEnabled(): Boolean = couponPrice != null

    override fun GetTagBadgeList(): List<BadgeData> {
        // Adds the region badge first, and only when regionName is neither null nor empty, then
        // two fixed badges, so the list has either two or three entries.
        return buildList {
            if (!regionName.isNullOrEmpty()) {
                add(
                    BadgeData(
                        GetName = regionName,
                        GetColor = ResourcePrimary.getPrimaryR0(),
                    )
                )
            }
            add(
                BadgeData(
                    GetName = "꼼꼼한 시술",
                    GetColor = ResourcePrimary.getPrimaryI02(),
                )
            )
            add(
                BadgeData(
                    GetName = "친절한 상담",
                    GetColor = ResourcePrimary.getPrimaryI02(),
                )
            )
        }
    }

    override fun getBenefitAmount(): Int? = couponPrice

    override fun getExtraItems(): List<EventCellSubject> = subjects

    override fun getDefaultText(): String = pricePerSubject

    override fun isSelectable(): Boolean = hasMore
}
