/*
 * Builds preview content for the event benefit calculator item. One private renderer draws only a
 * title caption and the other draws the item with a sample calculator. Each renderer is exposed as
 * a composable lambda so callers outside the object can show it.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.event.EventBenefitCalculator

/**
 * Common component 도메인 미리보기 layer
 *
 */
internal object EventBenefitCalculatorItemComposables {
    // region composable renderers

    @Composable
    private fun renderEventBenefitComponent() {
        previewTitle("EventBenefitCalculatorItemComponent")
    }

    @Composable
    private fun renderEventBenefitCalculator() {
        // The calculator gets a fixed sample argument, so this preview always renders the same
        // state.
        EventBenefitCalculatorItemComponent(EventBenefitCalculator(15_000))
    }

    // endregion

    // region launcher lambdas

    val eventBenefitComponentLambda: @Composable () -> Unit = { renderEventBenefitComponent() }
    val eventBenefitCalculatorLambda: @Composable () -> Unit = { renderEventBenefitCalculator() }

    // endregion
}
