/*
 * Extends the section-header sample with ranking data: a fixed total of 1 and a list of badges.
 */
package com.ixverel.beautyplastic.compose.component._0_test_data

import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.model.content.etc.RankingSectionHeaderModelGettable

/**
 * test data ranking section header
 */
internal class TestDataRankingSectionHeader : TestDataSectionHeader, RankingSectionHeaderModelGettable {

    private var testType: TestType? = null

    constructor() : super()

    constructor(testType: TestType) {
        this.testType = testType
    }

    /**
     * Builds a fresh list on each call with three equal badges, one per pass over 1..3. Each has
     * the text BADGE, medium size and the TREATMENT_100 color.
     */
    override fun GetBadgeList(): List<BadgeData> {
        val list = mutableListOf<BadgeData>()
        for (i in 1..3) {
            list.add(
                BadgeData("BADGE", BadgeSize.MEDIUM, BadgeColor.TREATMENT_100)
            )
        }
        return list
    }

    override fun GetTotal(): Int {
        return 1
    }

    enum class TestType {
        MAX,
        MIN
    }
}
