/*
 * Preview lambdas for the small and medium event thumbnail blocks: one pair passes component names
 * to PreviewTitle, the other fills a PreviewFlowRow with one thumbnail per test event type.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataEvent
import com.ixverel.beautyplastic.compose.component.unit.PreviewFlowRow
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

val eventImageThumbnailSmallBlockComponentPreview: @Composable () -> Unit = {
    PreviewTitle("EventImageThumbnailSmallBlockComponent")
}

val eventImageThumbnailSmallBlockFlowRowPreview: @Composable () -> Unit = {
    PreviewFlowRow {
        // Each TestType constant becomes one TestDataEvent and one small thumbnail, in declaration
        // order.
        TestDataEvent.TestType.values().forEach {
            EventImageThumbnailSmallBlockComponent(TestDataEvent(it))
        }
    }
}

val eventImageThumbnailMediumBlockComponentPreview: @Composable () -> Unit = {
    PreviewTitle("EventImageThumbnailMediumBlockComponent")
}

val eventImageThumbnailMediumBlockFlowRowPreview: @Composable () -> Unit = {
    PreviewFlowRow {
        // Uses the same TestType order as the small row, so both rows list the same events in
        // step.
        TestDataEvent.TestType.values().forEach {
            EventImageThumbnailMediumBlockComponent(TestDataEvent(it))
        }
    }
}
