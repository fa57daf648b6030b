/*
 * Supplies preview lambdas: PreviewTitle headings for the section header components and a
 * RankingSectionHeaderItemComponent rendered with TestDataRankingSectionHeader data.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataRankingSectionHeader
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

object SectionHeaderItemSingletons {
    val sectionHeaderText = @Composable { PreviewTitle("SectionHeaderItemComponent") }
    val rankingSectionHeaderText = @Composable { PreviewTitle("RankingSectionHeaderItemComponent") }
    /**
     * The TestDataRankingSectionHeader is constructed inside the lambda, so a new one is built
     * each time it runs.
     */
    val rankingSectionHeaderSample = @Composable { RankingSectionHeaderItemComponent(TestDataRankingSectionHeader()) }
}
