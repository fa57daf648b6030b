/*
 * Click handler singleton given to the loading bottom button in ButtonUnitPreviewContent3.
 */
package com.ixverel.beautyplastic.compose.component.unit

internal object ButtonUnitPreviewNoOp3_1_2 : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
