/*
 * Binds a fixed index so that each call runs onClick(index).
 */
package com.ixverel.beautyplastic.perfect_skin_care

internal class IndexDataTabItemClick(
    private val onClick: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {

    override fun invoke() {
        onClick(index)
    }
}
