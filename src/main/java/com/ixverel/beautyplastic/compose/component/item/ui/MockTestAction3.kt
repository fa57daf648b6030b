/*
 * Another singleton action with an empty body, so calling it has no effect.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

internal object MockTestAction3 : () -> Unit {
    override fun invoke() {}
}
