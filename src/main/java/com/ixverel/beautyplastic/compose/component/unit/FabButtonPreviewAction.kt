/*
 * Shared callback with no effect; invoking it simply returns Unit.
 */
package com.ixverel.beautyplastic.compose.component.unit

internal object FabButtonPreviewAction : () -> Unit {

    override fun invoke() = Unit
}
