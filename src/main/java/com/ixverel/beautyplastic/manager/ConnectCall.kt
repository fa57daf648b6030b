/*
 * Invoking this starts RealTimeTalkManager.connect with the optional onReady callback.
 */
package com.ixverel.beautyplastic.manager

internal class ConnectCall(
    private val onReady: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        RealTimeTalkManager.connect(onReady)
    }
}
