/*
 * Click handler singleton given to the selected chip in ButtonUnitPreviewContent5.
 */
package com.ixverel.beautyplastic.compose.component.unit

internal object ButtonUnitPreviewNoOp5_1_2 : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
