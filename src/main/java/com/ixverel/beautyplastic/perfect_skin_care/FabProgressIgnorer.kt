/*
 * A shared progress callback that takes a float value and ignores it.
 */
package com.ixverel.beautyplastic.perfect_skin_care

object FabProgressIgnorer : (Float) -> Unit {
    override fun invoke(p1: Float) = Unit
}
