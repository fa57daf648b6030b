/*
 * Gives a click callback object whose invocation performs no action.
 */
package com.ixverel.beautyplastic.compose.component.item

internal data object MissionItemComponentClick: () -> Unit {
    override fun invoke() {}
}
