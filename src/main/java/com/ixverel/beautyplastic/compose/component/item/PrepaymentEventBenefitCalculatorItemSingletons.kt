/*
 * Pairs a title lambda naming PrepaymentEventBenefitCalculatorItemComponent with a lambda that
 * renders that component.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

// Preview samples for the prepayment event benefit calculator item.
object PrepaymentEventBenefitCalculatorItemSingletons {
    val calculatorTitle: @Composable () -> Unit = {
        PreviewTitle("PrepaymentEventBenefitCalculatorItemComponent")
    }

    /**
     * Calls the component with no arguments, so each of its parameters must have a default value.
     */
    val calculatorPreview: @Composable () -> Unit = {
        PrepaymentEventBenefitCalculatorItemComponent()
    }
}
