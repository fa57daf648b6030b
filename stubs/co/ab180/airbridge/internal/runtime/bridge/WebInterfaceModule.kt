// Stand-in for the web interface module of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves: it joins a WebView to the qualifier-bound JavaScript interface and hands
// page commands to the qualifier-bound ScriptExecutor.
package co.ab180.airbridge.internal.runtime.bridge

import android.webkit.WebView
import co.ab180.airbridge.core.common.debris.qualifier
import co.ab180.airbridge.debris.DebrisInjector
import co.ab180.airbridge.internal.runtime.hybrid.AirbridgeJavascriptInterface
import co.ab180.airbridge.internal.runtime.hybrid.ScriptExecutor
import co.ab180.airbridge.internal.runtime.hybrid.WebBridgeScriptBuilder

internal class WebInterfaceModule(qualifierName: String) : WebInterfaceBridge {
    private val javascriptInterface by DebrisInjector.lazyInject(AirbridgeJavascriptInterface::class.java, qualifier(qualifierName))
    private val scriptExecutor by DebrisInjector.lazyInject(ScriptExecutor::class.java, qualifier(qualifierName))

    override fun setWebInterface(webView: WebView, webToken: String) {
        javascriptInterface.setWebToken(webToken)
        webView.addJavascriptInterface(javascriptInterface, INTERFACE_NAME)
    }

    override fun createWebInterfaceScript(webToken: String, postMessageScript: String): String =
        WebBridgeScriptBuilder.buildScript(INTERFACE_NAME, webToken, postMessageScript)

    override fun handleWebInterfaceCommand(command: String) = scriptExecutor.execute(command)

    private companion object {
        const val INTERFACE_NAME = "AirbridgeNative"
    }
}
