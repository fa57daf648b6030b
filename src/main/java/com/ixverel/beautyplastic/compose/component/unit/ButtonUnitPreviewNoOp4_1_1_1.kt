/*
 * Shared click handler for the plain bottom button of every color in ButtonUnitPreviewContent4.
 */
package com.ixverel.beautyplastic.compose.component.unit

internal object ButtonUnitPreviewNoOp4_1_1_1 : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
