/*
 * Turns an ARGB int into CSS text: for example, 0xFF112233 gives #112233, and alpha 0 gives
 * transparent.
 */
package com.amplitude

import android.graphics.Color

fun Int.toCssColor(): String {
    val a = Color.alpha(this)
    return when (a) {
        255 -> String.format("#%06X", 0xFFFFFF and this)
        0 -> "transparent"
        else -> "rgba(${Color.red(this)}, ${Color.green(this)}, ${Color.blue(this)}, ${a / 255f})"
    }
}
