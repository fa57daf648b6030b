/*
 * Stateless do-nothing function, passed as the bar popup's dismiss handler.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

internal object NoOpBarAction : () -> Unit {
    override fun invoke() = Unit
}
