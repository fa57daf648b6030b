/*
 * Stateless function that returns its Boolean argument unchanged.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

internal object IdentityBoolean : (Boolean) -> Boolean {

    override fun invoke(it: Boolean): Boolean = it
}
