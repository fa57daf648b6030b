/*
 * Supplies one stored composable lambda that draws a preview heading naming
 * PointDetailItemComponent.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component.unit.BlockUnits

internal object PointDetailComposableSingletons {
    /**
     * Built once with the object, so every caller reuses this same lambda instance.
     */
    val pointDetailItemLambda: @Composable () -> Unit = {
        PointDetailLabel()
    }

    @Composable
    private fun PointDetailLabel() {
        BlockUnits.previewTitle("PointDetailItemComponent")
    }
}
