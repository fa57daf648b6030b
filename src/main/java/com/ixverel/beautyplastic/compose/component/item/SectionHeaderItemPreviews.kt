/*
 * Previews section header items using the PreviewColumnCombinedSquare annotation. Three composable
 * lambdas are defined: two call sectionHeaderItemPreview1 and sectionHeaderItemPreview2, and one
 * renders RankingSectionHeaderItemComponent with TestDataRankingSectionHeader. Each lambda is
 * passed to PreviewMain by its own private preview function.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataRankingSectionHeader

private val previewSectionHeaderItem1: @Composable () -> Unit = { sectionHeaderItemPreview1() }

private val previewSectionHeaderItem2: @Composable () -> Unit = { sectionHeaderItemPreview2() }

/**
 * The ranking header uses a fresh TestDataRankingSectionHeader instance, so the preview runs
 * without supplying any real data.
 */
private val previewRankingSectionHeaderItem: @Composable () -> Unit = {
    RankingSectionHeaderItemComponent(
        data = TestDataRankingSectionHeader()
    )
}

// =============================================================================================================================================================================================

@PreviewColumnCombinedSquare
@Composable
private fun PreviewSectionHeaderItem1() {
    PreviewMain(previewSectionHeaderItem1)
}

@PreviewColumnCombinedSquare
@Composable
private fun PreviewSectionHeaderItem2() {
    PreviewMain(previewSectionHeaderItem2)
}


@PreviewColumnCombinedSquare
@Composable
private fun PreviewRankingSectionHeaderItem() {
    PreviewMain(previewRankingSectionHeaderItem)
}
