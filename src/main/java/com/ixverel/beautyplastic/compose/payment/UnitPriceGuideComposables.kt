/*
 * Wraps unit-price guide UI in composable lambdas. One shows a bottom sheet filled with two
 * default SamplePaymentOption entries and a no-op dismiss. The other is a LazyItemScope item that
 * shows RefundFormulaBox.
 */
package com.ixverel.beautyplastic.compose.payment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.SamplePaymentOption

object UnitPriceGuideComposables {

    val unitPriceGuideSheetLambda: @Composable () -> Unit = { UnitPriceGuideSheetContent() }

    val unitPriceGuideItemLambda: @Composable LazyItemScope.() -> Unit = { UnitPriceGuideItemContent() }

    @Composable
    private fun UnitPriceGuideSheetContent() {
        // List(2) runs the builder twice, giving two separate sample instances.
        val options = List(2) {
            SamplePaymentOption()
        }

        UnitPriceGuideBottomSheet(
            options = options,
            onDismiss  = {}
        )
    }

    @Composable
    private fun LazyItemScope.UnitPriceGuideItemContent() {
        RefundFormulaBox()
    }
}
