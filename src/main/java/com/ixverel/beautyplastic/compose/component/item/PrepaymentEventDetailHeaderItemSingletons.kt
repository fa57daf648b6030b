/*
 * Holds two composable lambdas for the PrepaymentEventDetailHeaderItem preview. One draws the
 * component's title with previewTitle, and the other renders the header item with a TestDataEvent
 * of the PREPAYMENT test type.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataEvent
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object PrepaymentEventDetailHeaderItemSingletons {
    // Lambdas shown side by side in the component preview
    val componentLambda: @Composable () -> Unit =
        @Composable {
            previewTitle("PrepaymentEventDetailHeaderItemComponent")
        }

    val previewLambda: @Composable () -> Unit =
        @Composable {
            PrepaymentEventDetailHeaderItem(
                event = TestDataEvent(TestDataEvent.TestType.PREPAYMENT),
            )
        }
}
