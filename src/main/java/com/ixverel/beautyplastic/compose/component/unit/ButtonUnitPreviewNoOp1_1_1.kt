/*
 * Click handler singleton given to the plain disabled button in ButtonUnitPreviewContent1.
 */
package com.ixverel.beautyplastic.compose.component.unit

internal object ButtonUnitPreviewNoOp1_1_1 : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
