/*
 * Stateless do-nothing function, passed as the cancel popup's dismiss handler.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
