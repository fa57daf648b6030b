/*
 * Binds one index to a click callback; invoking it forwards that index.
 */
package com.ixverel.beautyplastic.compose.component.item

internal class IndexClickAction(
    private val onIndexClick: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onIndexClick(index)
    }
}
