/*
 * Turns a nullable flag into a strict Boolean, with null treated as false.
 */
package com.ixverel.beautyplastic.activity.event

internal data object BindToolbarPredicate : (Boolean?) -> Boolean {
    override fun invoke(value: Boolean?): Boolean = (value == true)
}
