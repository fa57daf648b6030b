package com.ixverel.beautyplastic.compose.component.item

import app.resources3.DrawableRes
import com.ixverel.beautyplastic.model.content.search.PriceComparisonCallOutGettable

class PriceComparisonCallOutItem : PriceComparisonCallOutGettable {
    override fun GetTitle(): String {
        return "가격을 비교하고 시술 상담을 받아보세요!"
    }

    override fun GetDescription(): String {
        return "시술 평균가"
    }

    /**
     * Always returns an icon, even though the type allows null.
     */
    override fun GetIconId(): Int? {
        return DrawableRes.icon_price_comparison
    }

    /**
     * Fixed value that no data source feeds.
     */
    override fun getCallOutPrice(): Int {
        return 650000
    }
}
