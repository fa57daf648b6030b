/*
 * Predicate that accepts only ImageView instances, used to filter child views.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.widget.ImageView

object ImageViewPredicate : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return p1 is ImageView
    }

}
