/*
 * Lazy log text naming the view being detached, built only when invoked.
 */
package com.amplitude

import android.view.View
import kotlin.jvm.internal.Lambda

internal class DetachFromViewMessage(val view: View) : Lambda<String>(0), () -> String {
    public override fun invoke(): String = "[detachFromView] view=$view"
}
