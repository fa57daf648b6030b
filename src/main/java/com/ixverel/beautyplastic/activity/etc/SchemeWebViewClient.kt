/*
 * Routes WebView navigations by URL scheme. sms and mailto links go to a send activity, tel links
 * go to the dialer, and "babi" links go to SchemeHandler with the hosting Activity. "intent" URIs
 * are parsed and launched, or sent to a store page or a fallback URL when the target app is
 * missing or the launch throws. Other URLs reach the optional callback and then default WebView
 * handling; the callback also gets each finished page URL.
 */
package com.ixverel.beautyplastic.activity.etc

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.SchemeHandler

/**
 * 웹뷰 스킴 처리
 */
class SchemeWebViewClient(private val toggleNavigationBarView: ((String?) -> Unit)? = null) : WebViewClient() {
    /**
     * True only when the intent names a package that the package manager can find; a null intent
     * or package gives false, and NameNotFoundException is turned into false.
     */
    private fun isPackageInstalled(intent: Intent?): Boolean {
        return try {
            intent?.`package`?.let { pkg ->
                Global.getInstance().packageManager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES) != null
            } == true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Second install check, by launcher entry; a null intent or package gives false.
     */
    private fun hasLaunchIntent(intent: Intent?): Boolean {
        return intent?.`package`?.let { Global.getInstance().packageManager.getLaunchIntentForPackage(it) } != null
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Runs before super, with a URL that may be null.
        toggleNavigationBarView?.invoke(url)
        super.onPageFinished(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        when (request?.url?.scheme) {
            "sms", "mailto" -> {
                // ACTION_SENDTO with the whole URI lets the messaging or mail app fill in the
                // recipient.
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(request.url?.toString()))
                view?.context?.startActivity(intent)
                return true
            }

            "tel" -> {
                // ACTION_DIAL only opens the dialer with the number and does not place the call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(request.url?.toString()))
                view?.context?.startActivity(intent)
                return true
            }

            "babi" -> {
                // If the WebView's context is not an Activity, null is passed; returning true
                // stops the WebView from loading the custom scheme itself.
                SchemeHandler.handleScheme(view?.context as? Activity?, request.url?.toString())
                return true
            }

            "intent" -> {
                try {
                    val intent = Intent.parseUri(request.url?.toString(), 0)
                    // With BROWSABLE forced and component and selector cleared, only activities
                    // that accept browsable launches can receive the parsed intent, not a
                    // component named in the page.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    if (!isPackageInstalled(intent) && !hasLaunchIntent(intent)) { // 설치되어 있지 않은 경우 스토어로 설치 유도
                        val marketIntent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse("market://details?id=${intent.`package`}")
                        }
                        view?.context?.startActivity(marketIntent)
                    } else { // 설치되어 있는 경우 해당 URI 로 이동
                        view?.context?.startActivity(intent)
                    }
                } catch (e: Exception) {
                    // Any exception from the try, including a failed startActivity, lands here;
                    // the URI is parsed again because the earlier intent is out of scope, and a
                    // second parse failure just consumes the navigation.
                    val intent = runCatching { Intent.parseUri(request.url?.toString(), 0) }.getOrNull() ?: return true
                    val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                    // The fallback page loads in this same WebView.
                    if (fallbackUrl != null) { // fallback url 이 있으면 웹뷰에 로딩
                        view?.loadUrl(fallbackUrl)
                        return true
                    }

                    val marketParam = intent.`package`
                    // With no package or no WebView, nothing is opened and the link is still
                    // consumed.
                    if (marketParam != null && view != null) {
                        // 플레이 스토어로 이동
                        view.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$marketParam")))
                    }
                }
                return true
            }
        }
        // Reached only for schemes not handled above.
        toggleNavigationBarView?.invoke(request?.url?.toString())
        return super.shouldOverrideUrlLoading(view, request)
    }
}
