/*
 * Exposes methods that page JavaScript can call through the WebView bridge. Most of them forward
 * an event name, and sometimes a parameter string, to a tracking helper. doJavascriptOnPage
 * instead pairs a script with a URL and emits the pair on the shared javascriptEvents flow.
 */
package com.ixverel.beautyplastic.fragment.etc

import android.webkit.JavascriptInterface
import com.pritalix.airbridge.AirBridgeHelper
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import org.json.JSONException
import app.tracking.AnalyticsEvent
import app.tracking.BrazeTracker

open class JsBridge {

    @JavascriptInterface
    fun doJavascriptOnPage(url: String, javascript: String) {
        // Strips any leading javascript: prefix and trailing semicolon, then adds both back, so
        // "javascript:foo();" and "foo()" both become "javascript:foo();". The result of tryEmit
        // is ignored, so the pair is lost if the one-slot buffer is full.
        UserSessionWebViewRX.javascriptEvents.tryEmit(url to JS_PREFIX + "${javascript.removePrefix(JS_PREFIX).removeSuffix(";")};")
    }

    @JavascriptInterface
    fun logEvent(eventName: String) {
        EventTracker.trackWebEvent(eventName)
    }

    @JavascriptInterface
    fun sendAirbridgeEvent(eventCategory: String) {
        AirBridgeHelper.sendWebEvent(eventCategory)
    }

    /**
     * This overload also passes a nullable parameter string through unchanged.
     */
    @JavascriptInterface
    fun sendAirbridgeEvent(eventCategory: String, params: String?) {
        AirBridgeHelper.sendWebEvent(eventCategory, params)
    }

    @JavascriptInterface
    fun sendAmplitudeEvent(event: String) {
    }

    @JavascriptInterface
    fun sendAmplitudeEvent(event: String, params: String) {
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun sendBrazeEvent(event: String) {
        BrazeTracker.logEvent(event)
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun sendBrazeEvent(event: String, params: String) {
        BrazeTracker.logEventFromQuery(event, params)
    }

    @JavascriptInterface
    fun sendFirebaseEvent(eventName: String) {
        AnalyticsEvent(eventName).send()
    }

    @JavascriptInterface
    fun sendHackleEvent(event: String) {
        RemoteConfigManager.sendHackleEvent(event)
    }
}
