/*
 * Holds one composable lambda that only draws the title "QnaTalkListItemComponent" through
 * previewTitle, with no sample item beside it.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object QnaTalkListItemComponentSingletons {
    // Lambda shown in the component preview
    val componentLambda: @Composable () -> Unit =
        @Composable {
            previewTitle("QnaTalkListItemComponent")
        }
}
