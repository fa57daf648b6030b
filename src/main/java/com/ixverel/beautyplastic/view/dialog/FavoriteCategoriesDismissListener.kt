/*
 * Default dismiss listener for the favourite-categories sheet; it ignores the submitted flag.
 */
package com.ixverel.beautyplastic.view.dialog

internal object FavoriteCategoriesDismissListener : (Boolean) -> Unit {
    override fun invoke(bool: Boolean) {}
}
