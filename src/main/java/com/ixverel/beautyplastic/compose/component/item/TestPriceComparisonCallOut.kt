/*
 * Implements PriceComparisonCallOutGettable with constants, so each getter returns the same text,
 * average price and drawable on every call.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.content.search.PriceComparisonCallOutGettable

class TestPriceComparisonCallOut : PriceComparisonCallOutGettable {

    override fun GetDescription(): String {
        return "시술 평균가"
    }

    override fun GetTitle(): String {
        return "가격을 비교하고 시술 상담을 받아보세요!"
    }

    /**
     * Returns a raw Int with no unit or formatting applied here.
     */
    override fun getPriceAvg(): Int {
        return 650000
    }

    /**
     * Returns an Android drawable resource ID, not an image.
     */
    override fun GetIconId(): Int {
        return R.drawable.ic_question
    }
}
