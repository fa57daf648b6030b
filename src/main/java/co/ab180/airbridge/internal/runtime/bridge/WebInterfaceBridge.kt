/*
 * Declares how a WebView gets a token-keyed web interface, how its injected script is built, and
 * how incoming command strings are handled.
 */
package co.ab180.airbridge.internal.runtime.bridge

import android.webkit.WebView

internal interface WebInterfaceBridge {
    fun setWebInterface(webView: WebView, webToken: String)
    fun createWebInterfaceScript(webToken: String, postMessageScript: String): String
    fun handleWebInterfaceCommand(command: String)
}
