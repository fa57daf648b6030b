/*
 * Holds composable lambdas that render a preview heading and a sample price input.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.runtime.Composable

//PriceInputUnit
internal val priceInputUnitPreviewTitle : @Composable (() -> Unit) = {
    PreviewTitle("PriceInputUnitComponent")
}
/**
 * Feeds the component a fixed 10_000L price and a placeholder label.
 */
internal val priceInputUnitPreview: @Composable (() -> Unit) = {
    PriceInputUnitComponent(
        price = 10_000L,
        label = "placeholder"
    )
}
