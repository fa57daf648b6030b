/*
 * Exposes a State<Boolean> as a function that reads its current value on each call.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.State

internal class VisibleStateReader(
    private val visible: State<Boolean>,
) : () -> Boolean {
    override fun invoke(): Boolean = visible.value
}
