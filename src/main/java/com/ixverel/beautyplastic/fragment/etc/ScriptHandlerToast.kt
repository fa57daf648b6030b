/*
 * Lets code outside ScriptHandler push a message into its toastFlow, suspending as emit requires.
 */
package com.ixverel.beautyplastic.fragment.etc

internal suspend fun UserSessionWebViewFragment.ScriptHandler.emitToast(message: String) {
    toastFlow.emit(message)
}
