/*
 * Singleton no-argument function object; calling invoke returns at once with no side effects.
 */
package com.ixverel.beautyplastic.compose.component.unit

internal object ButtonUnitPreviewNoOp6_1_1_1 : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
