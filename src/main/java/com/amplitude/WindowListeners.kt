/*
 * Keeps the draw, layout and touch listeners registered for a view together with its window, so
 * ViewTracker.removeView can unregister all three.
 */
package com.amplitude

import android.view.ViewTreeObserver
import android.view.Window

class WindowListeners(
    val drawListener: ViewTreeObserver.OnPreDrawListener,
    val layoutListener: ViewTreeObserver.OnGlobalLayoutListener,
    val touchListener: curtains.OnTouchEventListener,
    val window: Window
)
