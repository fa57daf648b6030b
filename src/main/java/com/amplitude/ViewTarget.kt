/*
 * Pairs an Android view with an optional snapshot node and clipping rectangle.
 */
package com.amplitude

import android.graphics.Rect
import android.view.View

internal class ViewTarget(
    val view: View,
    val node: ViewSnapshot? = null,
    val clipRect: Rect? = null,
) : ReplayNode
