/*
 * Singleton no-argument action whose invocation does nothing at all.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

internal object MockTestAction2 : () -> Unit {
    override fun invoke() {}
}
