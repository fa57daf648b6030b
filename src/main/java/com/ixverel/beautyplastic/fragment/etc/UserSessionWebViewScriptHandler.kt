/*
 * Exposes methods that page JavaScript can call through a WebView bridge. One method normalizes a
 * script and publishes it with its URL on a shared Rx subject; the others pass event names, with
 * optional parameter strings, straight to analytics senders. WebView invokes these methods off the
 * UI thread, so the subject's subscribers and the senders receive calls on that thread.
 */
package com.ixverel.beautyplastic.fragment.etc

import android.webkit.JavascriptInterface
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.user_tracking.BrazeSender
import com.ixverel.beautyplastic.user_tracking.EventTracker

open class UserSessionWebViewScriptHandler {
    @JavascriptInterface
    fun doJavascriptOnPage(url: String, javascript: String) {
        // Normalizes the script so the prefix appears once and it ends with a semicolon: "x();"
        // loses its one trailing ";" and becomes prefix + "x();", whether or not the input already
        // carried the prefix.
        UserSessionWebViewRX.javascriptPublishSubject.onNext(
            Pair(
                url,
                "${WEB_JAVASCRIPT_PREFIX}${javascript.removePrefix(WEB_JAVASCRIPT_PREFIX).removeSuffix(";")};"
            )
        )
    }

    @JavascriptInterface
    fun logEvent(eventName: String) {
        EventTracker.shared.sendEvent(eventName)
    }

    @JavascriptInterface
    fun sendAmplitudeEvent(event: String) {
        EventTracker.shared.sendWebAmplitudeEvent(event)
    }

    @JavascriptInterface
    fun sendBrazeEvent(event: String) {
        BrazeSender.sendWebBrazeEvent(event)
    }

    @JavascriptInterface
    fun sendHackleEvent(event: String) {
        RemoteConfigManager.sendHackleEvent(event)
    }

    /**
     * Overload that also forwards a parameter string unparsed; the single-argument version sends
     * the event without parameters.
     */
    @JavascriptInterface
    fun sendAmplitudeEvent(event: String, params: String) {
        EventTracker.shared.sendWebAmplitudeEvent(event, params)
    }

    @JavascriptInterface
    fun sendBrazeEvent(event: String, params: String) {
        BrazeSender.sendWebBrazeEvent(event, params)
    }
}
