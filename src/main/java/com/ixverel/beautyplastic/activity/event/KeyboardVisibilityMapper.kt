/*
 * Chooses a view visibility from whether the keyboard is shown.
 */
package com.ixverel.beautyplastic.activity.event

import android.view.View

import com.ixverel.beautyplastic.utils.ViewUtil

object KeyboardVisibilityMapper : (View) -> Int {
    /**
     * GONE while the keyboard shows, otherwise VISIBLE.
     */
    override fun invoke(v: View): Int = if (ViewUtil.isKeyboardShown(v)) View.GONE else View.VISIBLE
}
