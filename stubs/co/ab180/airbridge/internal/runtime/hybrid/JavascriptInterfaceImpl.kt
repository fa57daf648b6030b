// Stand-in for the JavaScript interface of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves: it keeps the page's web token and hands each payload to the
// qualifier-bound ScriptExecutor. The schema version is the one WebBridgeScriptBuilder writes.
package co.ab180.airbridge.internal.runtime.hybrid

import android.webkit.JavascriptInterface
import co.ab180.airbridge.core.common.debris.qualifier
import co.ab180.airbridge.debris.DebrisInjector

internal class JavascriptInterfaceImpl(appName: String) : AirbridgeJavascriptInterface {
    private val scriptExecutor by DebrisInjector.lazyInject(ScriptExecutor::class.java, qualifier(appName))
    private var webToken: String = ""

    override fun setWebToken(token: String) {
        webToken = token
    }

    @JavascriptInterface
    override fun getWebToken(): String = webToken

    @JavascriptInterface
    override fun getJSONSchemaVersion(): Int = 6

    @JavascriptInterface
    override fun execute(jsonString: String) = scriptExecutor.execute(jsonString)
}
