/*
 * Loads a web page in a web-view activity and, once it has loaded, fills the page's coupon input
 * and enables its next button by running JavaScript. onCreate sets the layout and reads the "url"
 * and "coupon" extras through onNewIntent before initWebView is given the url. It also attaches
 * the toolbar and wires the close button to finish the activity.
 */
package com.ixverel.beautyplastic.activity.notUsed

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import app.resources3.LayoutIds2
import app.resources3.ResourceIds
import com.ixverel.beautyplastic.activity.WebViewActivity
import android.os.Bundle
import org.json.JSONObject

class CouponWebViewActivity : WebViewActivity() {

    /**
     * Lazy, so the lookup runs on first use in initViews, after setContentView; an earlier access
     * would find no view.
     */
    private val toolbar: Toolbar by lazy { findViewById(ResourceIds.toolbar) }
    var url: String? = null
    var coupon: String? = null

    private fun initViews() {
        val intent = intent
        // Reads url and coupon from the launch intent; it has to run before initWebView, or url is
        // still null.
        onNewIntent(intent)
        setSupportActionBar(toolbar)
        toolbar.setContentInsetsAbsolute(0, 0)

        initWebView(url)
    }

    private fun setupListeners() {
        findViewById<View>(ResourceIds.closeButton).setOnClickListener { onCloseClicked() }
    }

    private fun onCloseClicked() = close()

    private fun close() {
        finish()
    }

    // Once the page has loaded, fill in the coupon field and enable the next button.
    override fun onPageLoaded(view: WebView?) {
        super.onPageLoaded(view)
        val fillCouponScript =
            "javascript:document.getElementById(\"inpCoupon\").value =${JSONObject.quote(coupon.toString())};"
        // WebView calls such as evaluateJavascript must run on the UI thread.
        runOnUiThread {
            runScripts(
                view,
                fillCouponScript,
                "$('.btn_next').prop('disabled', false);"
            )
        }
    }

    companion object {
        private fun runScripts(
            view: WebView?,
            fillCouponScript: String,
            x: String
        ) {
            // The fill script is queued before the enable script, and both result callbacks ignore
            // their values; a null view throws here.
            view!!.evaluateJavascript(fillCouponScript) { onFillResult(it) }
            view.evaluateJavascript(x) { onEnableResult(it) }
        }

        private fun onFillResult(string: String) {}

        private fun onEnableResult(it: String) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.activityCouponWebView)
        initViews()
        setupListeners()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A later intent only replaces these fields; initWebView is not called again.
        url = intent.getStringExtra("url")
        coupon = intent.getStringExtra("coupon")
    }
}
