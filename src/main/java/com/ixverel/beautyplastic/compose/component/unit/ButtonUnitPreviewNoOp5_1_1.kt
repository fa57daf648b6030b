/*
 * Click handler singleton given to the unselected chip in ButtonUnitPreviewContent5.
 */
package com.ixverel.beautyplastic.compose.component.unit

internal object ButtonUnitPreviewNoOp5_1_1 : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
