/*
 * Holds two fixed composable lambdas: one passes the component's name to previewTitle, the other
 * renders the reward point component with the fixed argument 3000.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

internal object PrepaymentEventRewardPointItemComposableSingletons {
    val titleLambda: @Composable () -> Unit = {
        previewTitle("PrepaymentEventRewardPointItemComponent")
    }
    val componentLambda: @Composable () -> Unit = {
        PrepaymentEventRewardPointItemComponent(3000)
    }
}
