/*
 * Supplies a TreatmentInfoGettable whose getters each return a fixed constant, so composables in
 * this package can be shown with sample treatment data instead of loaded content.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.compose.component.block.BadgeData
import com.ixverel.beautyplastic.model.content.event.TreatmentInfoGettable

class TestTreatmentInfoGettable : TreatmentInfoGettable {
    override fun GetAskCount(): Int {
        return 3456
    }

    override fun GetBadgeList(): List<BadgeData> {
        // The brace tokens and N are returned as literal text; nothing here substitutes them.
        return listOf(
            BadgeData("\uD83D\uDCB0 {시술태그} {타입} 최저가 N위"),
            BadgeData("평균가보다 N만원 저렴해요")
        )
    }

    override fun GetDiscountPercent(): Int {
        return 35
    }

    /**
     * Set independently of GetDiscountPercent; no original price is derived from the two.
     */
    override fun GetDiscountPrice(): Int {
        return 650000
    }

    override fun GetHospitalName(): String {
        return "성형외과병원이름"
    }

    override fun GetImageThumbnail(): String {
        return "https://images.example/sample/thumbnail.jpg"
    }

    override fun GetRatingAvg(): Float {
        return 3.5f
    }

    override fun GetRatingCount(): Int {
        return 1234
    }

    override fun GetRegionInfo(): String {
        return "지역 지역구"
    }
}
