/*
 * Predicate over indexed views: true when the view's id matches the given id, whatever its index.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import android.view.View

class ViewIdMatcher(
    private val id: Int
): (IndexedValue<View>) -> Boolean {
    override fun invoke(p1: IndexedValue<View>): Boolean =
        p1.component2().id == id
}
