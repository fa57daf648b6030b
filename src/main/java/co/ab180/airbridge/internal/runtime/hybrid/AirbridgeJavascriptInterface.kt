package co.ab180.airbridge.internal.runtime.hybrid

import android.webkit.JavascriptInterface

internal interface AirbridgeJavascriptInterface {
    fun setWebToken(token: String)

    /**
     * Return the web token.
     */
    @JavascriptInterface
    fun getWebToken(): String

    /**
     * Return the JSON schema version.
     */
    @JavascriptInterface
    fun getJSONSchemaVersion(): Int

    /**
     * Handle a JSON payload sent from the web page.
     */
    @JavascriptInterface
    fun execute(jsonString: String)
}
