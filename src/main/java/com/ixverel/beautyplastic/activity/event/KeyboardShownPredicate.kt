/*
 * Adapts ViewUtil.isKeyboardShown to a function type, so the check can be passed as a value.
 */
package com.ixverel.beautyplastic.activity.event

import android.view.View
import com.ixverel.beautyplastic.utils.ViewUtil

private object KeyboardShownPredicate : (View) -> Boolean {
    override fun invoke(v: View): Boolean {
        return ViewUtil.isKeyboardShown(v)
    }
}
