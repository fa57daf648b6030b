/*
 * Click handler singleton given to the loading button in ButtonUnitPreviewContent1.
 */
package com.ixverel.beautyplastic.compose.component.unit

internal object ButtonUnitPreviewNoOp1_1_2 : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
