/*
 * Shared click handler for the plain disabled button of every color in ButtonUnitPreviewContent2.
 */
package com.ixverel.beautyplastic.compose.component.unit

internal object ButtonUnitPreviewNoOp2_1_1_1 : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
