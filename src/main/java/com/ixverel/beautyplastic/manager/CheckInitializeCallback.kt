/*
 * Invoking this runs the optional onInitialized callback, or does nothing when it is null.
 */
package com.ixverel.beautyplastic.manager

internal class CheckInitializeCallback(
    private val onInitialized: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        onInitialized?.invoke()
    }
}
