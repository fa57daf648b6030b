/*
 * Holds only heading lambdas, each calling PreviewTitle with a component name. Neither lambda here
 * renders a section header component itself.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

// Shared composable lambdas used by the SectionHeaderItem previews
internal object ComposableSingletonsSectionHeaderItem {

    val sectionHeaderItemTitle: @Composable () -> Unit = {
        PreviewTitle("SectionHeaderItemComponent")
    }

    val rankingSectionHeaderItemTitle: @Composable () -> Unit = {
        PreviewTitle("RankingSectionHeaderItemComponent")
    }
}
