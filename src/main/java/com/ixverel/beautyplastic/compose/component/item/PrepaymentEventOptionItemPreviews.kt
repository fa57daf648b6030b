/*
 * Holds composable lambdas for preview use: one renders a title label, and the other renders the
 * option item from a SamplePaymentOption.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object PrepaymentEventOptionItemPreviews {
    val textPreviewLambda = @Composable { previewTitle("PrepaymentEventOptionItemComponent") }
    val optionPreviewLambda = @Composable { PrepaymentEventOptionItemComponent(gettable = SamplePaymentOption()) }
}
