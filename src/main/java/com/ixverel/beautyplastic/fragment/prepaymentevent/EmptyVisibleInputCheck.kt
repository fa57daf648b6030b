/*
 * Predicate over the flag and input pair that InputStatePairer builds.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import android.view.View
import com.ixverel.beautyplastic.view.custom.RoundRectTextInput

object EmptyVisibleInputCheck : (Pair<Boolean, RoundRectTextInput>) -> Boolean {
    override fun invoke(p1: Pair<Boolean, RoundRectTextInput>): Boolean {
        val (isEmpty, input) = p1
        // True only when the flag is false and the input is visible. For example, (false, VISIBLE)
        // gives true, and (true, VISIBLE) gives false.
        return !isEmpty && input.getVisibility() == View.VISIBLE
    }
}
