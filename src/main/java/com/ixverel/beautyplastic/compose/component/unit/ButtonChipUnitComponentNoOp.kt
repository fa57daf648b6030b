/*
 * Singleton no-argument function object whose invoke returns immediately without effect.
 */
package com.ixverel.beautyplastic.compose.component.unit

internal object ButtonChipUnitComponentNoOp : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
