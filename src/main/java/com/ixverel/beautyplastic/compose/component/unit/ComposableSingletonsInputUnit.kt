/*
 * Holds two composable lambdas: one titles the price input, and the other draws it with a fixed
 * Long value of ten thousand and a hint.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable

internal object ComposableSingletonsInputUnit {

    @JvmField
    val lambda1: @Composable () -> Unit = {
        PreviewTitle(name = "PriceInputUnitComponent")
    }

    @JvmField
    val lambda2: @Composable () -> Unit = {
        PriceInputUnitComponent(
            value = 10_000L,
            hint = "placeholder"
        )
    }
}
