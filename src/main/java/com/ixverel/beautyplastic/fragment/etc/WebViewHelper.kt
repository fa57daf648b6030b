/*
 * Injects session and app details into a web page as the global window.pritalixApplication object.
 * This happens only when the page's host passes the trusted API host check, which also depends on
 * whether the build is a debug build.
 */
package com.ixverel.beautyplastic.fragment.etc

import android.net.Uri
import android.webkit.WebView
import com.ixverel.beautyplastic.helper.ApiHostPolicy
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.utils.AppUtil
import com.ixverel.beautyplastic.utils.AppViewUtils
import com.ixverel.beautyplastic.utils.ViewUtils
import log.AppLog
import org.json.JSONObject

const val JS_PREFIX = "javascript:"

fun injectAppInfo(view: WebView?) {
    // Uses the view's current URL, and a null view or URL makes this a no-op.
    injectAppInfoForUrl(view, view?.url)
}

fun injectAppInfoForUrl(view: WebView?, pageUrl: String?) {
    if (view == null || pageUrl == null) {
        return
    }

    val pageUri = Uri.parse(pageUrl)

    if (!isAllowedHost(pageUri)) {
        AppLog.error(message = "sendAppInfo blocked: ${pageUri.host}")
        return
    }

    val accessToken = SessionHelper.getAccessToken()
    val appVersion = AppViewUtils.getVersionName(view.context)
    val statusBarHeight = ViewUtils.pxToDp(ViewUtils.getStatusBarHeight().toFloat())
    val userId = SessionHelper.getUid()
    val userName = SessionHelper.userName
    // Every value is stored as a string through interpolation, so a null token or id becomes the
    // text "null".
    val appInfoJson = JSONObject().apply {
        put("accessToken", "$accessToken")
        put("appVersion", "$appVersion")
        put("statusBarHeight", "$statusBarHeight")
        put("userId", "$userId")
        put("userName", "$userName")
    }

    // The JSON object's string form is spliced in as a JavaScript object literal.
    view.loadUrl(JS_PREFIX + "window.pritalixApplication = $appInfoJson;")
}

fun isAllowedHost(uri: Uri?): Boolean {
    return ApiHostPolicy.isTrustedApiHost(uri?.host, AppUtil.isDebugBuild())
}
