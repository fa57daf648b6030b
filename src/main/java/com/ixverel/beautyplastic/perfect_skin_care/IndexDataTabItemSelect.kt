/*
 * Binds a fixed index so that each call runs onSelect(index).
 */
package com.ixverel.beautyplastic.perfect_skin_care

internal class IndexDataTabItemSelect(
    private val onSelect: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {

    override fun invoke() {
        onSelect(index)
    }
}
