/*
 * Pairs a payment option with a flag for whether its price includes VAT, and renders itself
 * through Compose.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component.item.EventTargetOptionItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

data class EventTargetOption(
    val option: PaymentOption,
    val includeVat: Boolean
) : Model(), ModelComposable {
    @Composable
    override fun ComposeModel() {
        // The whole model is passed, so the component gets the option and the VAT flag together.
        EventTargetOptionItemComponent(eventTargetOption = this@EventTargetOption)
    }
}
