/*
 * Supplies fixed sample values for each TreatmentInfoGettable member, so a clinic treatment card
 * can be drawn without real data. Each getter returns the same literal on every call.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.model.content.event.TreatmentInfoGettable

class PlasticSurgeryClinicInfo : TreatmentInfoGettable {
    override val price: Int = 650000
    override val rating: Float = 3.5f
    override val clinicName: String = "성형외과병원이름"
    override val regionName: String = "지역 지역구"
    override val tagCount: Int = 35

    override fun GetImageThumbnail(): String? {
        return "https://images.clinic-app.example/talks/sample/small/sample/0.jpg"
    }

    override fun getViewCount(): Int {
        return 3456
    }

    override fun getFavoriteCount(): Int {
        return 1234
    }

    /**
     * The badge texts keep their braces and N as written; nothing here fills them in.
     */
    override fun GetBadgeList(): List<BadgeData> {
        return listOf(
            BadgeData("\uD83D\uDCB0 {시술태그} {타입} 최저가 N위"),
            BadgeData("평균가보다 N만원 저렴해요")
        )
    }
}
