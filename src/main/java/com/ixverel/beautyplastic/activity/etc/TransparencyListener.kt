/*
 * Callback for telling a listener that a transparency flag changed.
 */
package com.ixverel.beautyplastic.activity.etc

interface TransparencyListener {
    fun onTransparencyChanged(isTransparent: Boolean)
}
