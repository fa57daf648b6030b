/*
 * Wraps a no-argument callback, and each call runs onClick.
 */
package com.ixverel.beautyplastic.perfect_skin_care

internal class RankingTabClickAction(
    private val onClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onClick()
    }
}
