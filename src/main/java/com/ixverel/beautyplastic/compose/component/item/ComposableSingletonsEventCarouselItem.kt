/*
 * Holds preview content for the event carousel items as composable lambdas, each built once as a
 * val on this object. Title lambdas print a heading through previewTitle. Sample lambdas render
 * items from TestDataEvent data with isPreview set. The nested lambdas at the end pass a sample
 * lambda to previewFlowRow, which lays out its items.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataEvent
import com.ixverel.beautyplastic.compose.component.unit.previewFlowRow
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object ComposableSingletonsEventCarouselItem {
    val extraLargeItemLambda = @Composable {
        previewTitle("EventCarouselExtraLargeItemComponent")
    }
    val largeItemLambda = @Composable {
        previewTitle("EventCarouselLargeItemComponent")
    }
    /**
     * Two extra-large items, the MIN test case first and then PREPAYMENT.
     */
    val prepaymentEventsLambda = @Composable {
        EventCarouselExtraLargeItem(event = TestDataEvent(TestDataEvent.TestType.MIN, isPreview = true))
        EventCarouselExtraLargeItem(event = TestDataEvent(TestDataEvent.TestType.PREPAYMENT, isPreview = true))
    }
    /**
     * Uses the same MIN and PREPAYMENT pair as prepaymentEventsLambda, but draws each with
     * EventCarouselLargeItem.
     */
    val minPrepaymentAltLambda = @Composable {
        EventCarouselLargeItem(event = TestDataEvent(TestDataEvent.TestType.MIN, isPreview = true))
        EventCarouselLargeItem(event = TestDataEvent(TestDataEvent.TestType.PREPAYMENT, isPreview = true))
    }
    /**
     * Shows only the MAX case, drawn with EventCarouselSmallCItem.
     */
    val maxEventLambda = @Composable {
        EventCarouselSmallCItem(event = TestDataEvent(TestDataEvent.TestType.MAX, isPreview = true))
    }
    val smallItemLambda = @Composable {
        previewTitle("EventCarouselSmallItemComponent")
    }
    /**
     * Emits one labelled column for every TestType value, in declaration order, so a new TestType
     * entry appears here with no edits.
     */
    val testTypeRowsLambda = @Composable {
        TestDataEvent.TestType.values().forEach { testType ->
            Column(modifier = Modifier.height(IntrinsicSize.Min)) {
                // The cyan label holds the enum name, marking which test case the item below it
                // shows.
                Box(modifier = Modifier.background(Color.Cyan)) {
                    Text(text = testType.name, modifier = Modifier.padding(4.dp), style = TextStyle(fontSize = 10.sp))
                }
                Spacer(modifier = Modifier.height(2.dp))
                EventCarouselSmallItem(event = TestDataEvent(testType, isPreview = true))
            }
        }
    }
    val smallCItemLambda = @Composable {
        previewTitle("EventCarouselSmallCItemComponent")
    }

    // nested
    val nestedPrepaymentLambda = @Composable {
        // Each nested lambda reads its sample lambda only when it runs, so the order of
        // declarations in this object does not affect these references.
        previewFlowRow(prepaymentEventsLambda)
    }

    val nestedMaxLambda = @Composable {
        previewFlowRow(maxEventLambda)
    }
    val nestedSmallItemLambda = @Composable {
        // Passes the EventCarouselLargeItem pair from minPrepaymentAltLambda.
        previewFlowRow(minPrepaymentAltLambda)
    }
    val nestedTestRowsLambda = @Composable {
        previewFlowRow(testTypeRowsLambda)
    }
}
