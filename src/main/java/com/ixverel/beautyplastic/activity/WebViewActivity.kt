/*
 * Hosts a WebView screen that subclasses extend. initWebView replays stored cookies, configures
 * the main WebView, attaches the two client objects and loads the start URL. The WebViewClient
 * decides per link whether the WebView loads it or it goes to another app, with a browser fallback
 * URL or market page as the last resort. The WebChromeClient drives the progress bar, adds popup
 * windows to the container as a separate active WebView, and opens a camera-or-gallery chooser for
 * file inputs. The chooser callback and camera file path wait in fields until onActivityResult
 * delivers the picked URI.
 */
package com.ixverel.beautyplastic.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Environment
import android.os.Message
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.annotation.Keep
import app.ui.applyWindowInsets
import com.ixverel.beautyplastic.R
import log.AppLog
import java.io.File
import java.io.IOException
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.regex.Pattern

@Keep
abstract class WebViewActivity : BaseActivity() {
    private var zoomLevel = 3
    /**
     * The popup WebView created by onCreateWindow, or null when no popup is open; onCloseWindow
     * sets it back to null.
     */
    private var webView: WebView? = null
    /**
     * Pending file-input callback from onShowFileChooser. It must get exactly one value, possibly
     * null, so a leftover one is answered with null before a new chooser starts, and
     * onActivityResult clears it after answering.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * A file: URI string for the temp image the camera was told to write. onActivityResult uses it
     * when the chooser returns no data URI.
     */
    private var cameraImageUri: String? = null
    /**
     * Counts history updates that happen while resources are still loading.
     * shouldOverrideUrlLoading resets it to 0 when a link is followed from an idle page.
     */
    private var redirectCount = 0
    /**
     * Resolved by findViewById on first access and then cached. A read before the layout is set
     * caches null for the activity's lifetime.
     */
    private val lazyWebView: WebView? by lazy {
        findViewById<WebView>(R.id.mobilewebview)
    }
    private val lazyProgressBar: ProgressBar? by lazy {
        findViewById<ProgressBar>(R.id.progressBar)
    }
    private val lazyContainer: RelativeLayout? by lazy {
        findViewById<RelativeLayout>(R.id.layoutContainer)
    }
    private var pendingUrl: String? = null
    private var lastUrl: String? = null
    private var lastReferrer: String? = null
    private var currentUrl: String? = null
    /**
     * Cookie string stored for the start URL. initWebView reads it and writes it back one entry at
     * a time.
     */
    private var cookieString: String? = null
    private var cookieSyncManager: CookieSyncManager? = null
    private var cookieManager: CookieManager? = null

    private var windowContainer: ViewGroup? = null

    fun getZoomLevel(): Int {
        return zoomLevel
    }

    /**
     * Returns the popup WebView, not the main one, and is null unless a page-opened window is
     * showing.
     */
    protected fun getActiveWebView(): WebView? {
        return this.webView
    }

    protected fun getProgressBar(): ProgressBar? {
        return this.lazyProgressBar
    }

    protected fun getMainWebView(): WebView? {
        return this.lazyWebView
    }

    fun getContainer(): RelativeLayout? {
        return this.lazyContainer
    }

    /**
     * Requires the layout to contain the progress bar and the WebView, because both are
     * dereferenced with !!. The clients assigned below are fields initialized with the instance,
     * so they already exist when this runs.
     */
    fun initWebView(url: String?) {
        // Tints the progress drawable blue; SRC_IN keeps the drawable's own shape and alpha.
        getProgressBar()!!.progressDrawable.setColorFilter(
            resources.getColor(android.R.color.holo_blue_bright),
            PorterDuff.Mode.SRC_IN
        )
        cookieSyncManager = CookieSyncManager.createInstance(this)
        if (cookieSyncManager != null) cookieSyncManager!!.sync()
        cookieManager = CookieManager.getInstance()
        if (url != null) {
            cookieString = cookieManager?.getCookie(url)
        }
        if (cookieSyncManager != null) cookieSyncManager!!.sync()
        cookieManager = CookieManager.getInstance()
        try {
            // Splitting on ';' keeps the leading space on every entry after the first, e.g. "a=1;
            // b=2" gives "a=1" and " b=2". If url is null or has no cookies, cookieString is null,
            // so the !! throws inside this try and only a debug line is logged.
            val splitedCookie: Array<String> = cookieString!!.split(";").toTypedArray()
            for (cnt in splitedCookie.indices) {
                cookieManager?.setCookie(url, splitedCookie[cnt])
            }
        } catch (e: Exception) {
            AppLog.debug("Cookie Manager", "Exception > " + e.stackTrace)
        }
        CookieSyncManager.getInstance().sync()
        // Blocks http resources on https pages.
        getMainWebView()!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        cookieManager?.setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(getMainWebView(), true)

        val settings: WebSettings = getMainWebView()!!.settings

        getMainWebView()!!.webViewClient = webViewClient
        getMainWebView()!!.webChromeClient = webChromeClient
        getMainWebView()!!.applyWindowInsets()

        with(settings) {
            // Together with setSupportMultipleWindows(true), this makes window.open reach
            // onCreateWindow instead of replacing the current page.
            javaScriptCanOpenWindowsAutomatically = true
            javaScriptEnabled = true
            useWideViewPort = true
            builtInZoomControls = true
            displayZoomControls = false
            loadWithOverviewMode = true
            domStorageEnabled = true
            setSupportMultipleWindows(true)
            saveFormData = true
            savePassword = true
            textZoom = 100
        }

        url?.let {
            getMainWebView()!!.loadUrl(url)
        }
    }

    /**
     * Sends the main WebView's current URL as the Referer header. When the view has no URL yet,
     * the map stays empty and the load carries no Referer.
     */
    protected fun loadUrlWithReferer(strUrl: String) {
        val referrerMap = HashMap<String, String>()
        val referrer = getMainWebView()!!.url
        if (referrer != null) {
            referrerMap["Referer"] = referrer
        }
        getMainWebView()!!.loadUrl(strUrl, referrerMap)
    }

    fun setZoomLevel(zoomLevel: Int) {
        this.zoomLevel = zoomLevel
    }

    /**
     * Called from onPageStarted with each starting URL, in both the main and popup views; the body
     * is empty.
     */
    fun onUrlStarted(url: String?){}

    @Throws(IOException::class)
    private fun createTempImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName: String = "JPEG_" + timeStamp + "_"
        val storageDir: File? =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
    }

    /**
     * Hook for subclasses, called after cookies are synced each time a page finishes in the main
     * or any popup view.
     */
    protected open fun onPageLoaded(page: WebView?){}

    /**
     * A single client instance is shared by the main WebView and every popup, so isIdle and
     * redirectCount reflect both.
     */
    private val webViewClient: WebViewClient = object : WebViewClient() {
        // True after a page finishes and false once any resource loads. Example: a page finishes
        // (idle), the user taps a link (count reset to 0), resources load (not idle), and two
        // history updates follow, leaving redirectCount at 2.
        var isIdle = true
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            isIdle = true
            // Persists the cookies the finished page set.
            val cookieSyncManager: CookieSyncManager = CookieSyncManager.getInstance()
            cookieSyncManager.sync()
            onPageLoaded(view)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            url: String?
        ): WebResourceResponse? {
            // Any request whose URL contains this token is answered locally with a text/plain
            // response with no data stream, so it never reaches the network.
            if (url != null && url.contains("looketstoreforward")) {
                return WebResourceResponse("text/plain", "utf-8", null)
            }
            return super.shouldInterceptRequest(view, url)
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            isIdle = false
        }

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            if (!isIdle) {
                redirectCount++
            }
        }


        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            onUrlStarted(url)
            super.onPageStarted(view, url, favicon)
        }

        // Returning false lets the WebView load url itself; returning true means the app handled
        // it. Checks run in order and the first match wins.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)

            // onProgressChanged hides the bar at 100, so it is shown again for each new
            // navigation.
            if (getProgressBar()!!.visibility == View.INVISIBLE) {
                getProgressBar()!!.visibility = View.VISIBLE
            }

            if (isIdle) {
                redirectCount = 0
            }
            if (URL_SCHEME_PATTERN.matcher(url).matches()) {
                return false
            }
            // Intercept an 'addshortcut' URL
            if ("naversearchapp" == uri.scheme && "addshortcut" == uri.host) {
                return true
            }
            if (url.startsWith("http://market.android.com/")) {
                val market_url = url.replace(
                    "http://market.android.com/",
                    "market://"
                )
                val market_intent =
                    Intent("android.intent.action.VIEW", Uri.parse(market_url))
                startActivity(market_intent)
                return false
            } else if ((url.startsWith("http://") || url.startsWith("https://")) && !url.endsWith("mp4")) {
                loadUrlWithReferer(url)
                return false
            } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.endsWith("mp4")) {
                // mp4 links open in an external video player and are not loaded in the WebView.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(url), "video/*")
                view.context.startActivity(intent)
                return true
            } else if (url.startsWith(INTENT_SCHEME)) {
                // Launch the intent URI directly; if that fails, use its fallback URL or market page
                var intent: Intent? = null
                try {
                    intent = Intent.parseUri(url, 0)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    startActivity(intent)
                    return true
                } catch (e: ActivityNotFoundException) {
                } catch (e: URISyntaxException) {
                }

                return handleIntentFallback(view, intent)
            } else if (url.startsWith("about:")) {
                return false
            }
            // Any remaining scheme is parsed as an intent URI. A malformed one is left to the
            // WebView.
            val intent: Intent = try {
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            } catch (ex: URISyntaxException) {
                ex.printStackTrace()
                return false
            }

            if (packageManager.resolveActivity(intent, 0) == null) {
                val pkg = intent.`package`
                if (pkg != null) {
                    val uri = Uri.parse("market://search?q=pname:$pkg")
                    val intent_market = Intent(Intent.ACTION_VIEW, uri)
                    intent_market.addCategory(Intent.CATEGORY_BROWSABLE)
                    try {
                        startActivity(intent_market)
                    } catch (ex: ActivityNotFoundException) {
                        ex.printStackTrace()
                    }
                    return true
                }
                return false
            }

            intent.addCategory(Intent.CATEGORY_BROWSABLE)

            // Clear any explicit component so the intent is resolved implicitly
            intent.component = null
            intent.selector = null
            try {
                // startActivityIfNeeded returns false when the best match is this activity itself.
                // In that case, a plain VIEW intent for the raw url is tried next.
                if (startActivityIfNeeded(intent, -1)) {
                    return true
                }
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }

            try {
                // Last resort; failures are only printed, and false still lets the WebView attempt
                // the url.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return false
        }
    }

    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (getProgressBar() != null) {
                // Below 100 the bar shows the value; at 100 it is hidden until
                // shouldOverrideUrlLoading shows it again.
                if (newProgress < 100) {
                    getProgressBar()!!.progress = newProgress
                } else {
                    getProgressBar()!!.visibility = View.INVISIBLE
                }
            }
        }

        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            // The popup reuses the same client objects, so its navigations and progress go through
            // the handlers above. The transport hands the new view to the page that called
            // window.open, and sendToTarget must run before the popup can load.
            setActiveWebView(WebView(view.context))
            getActiveWebView()!!.settings.javaScriptEnabled = true
            getActiveWebView()!!.webViewClient = webViewClient
            getActiveWebView()!!.webChromeClient = this
            getActiveWebView()!!.applyWindowInsets()
            getActiveWebView()!!.layoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

            getContainer()!!.addView(getActiveWebView())
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = getActiveWebView()
            resultMsg.sendToTarget()
            return true
        }

        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean { // Double check that we don't have any existing callbacks
            // Answers a previous chooser that never got a result with null, so that file input
            // ends before the new callback replaces it.
            if (this@WebViewActivity.filePathCallback != null) {
                this@WebViewActivity.filePathCallback!!.onReceiveValue(null)
            }
            this@WebViewActivity.filePathCallback = filePathCallback
            var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // A temp file is created only when a camera app resolves. The camera then writes
            // through EXTRA_OUTPUT to that file, and cameraImageUri remembers its path.
            if (takePictureIntent!!.resolveActivity(packageManager) != null) {
                var photoFile: File? = null
                try {
                    photoFile = createTempImageFile()
                    takePictureIntent.putExtra("PhotoPath", cameraImageUri)
                } catch (ex: IOException) {
                    AppLog.error(
                        TAG,
                        "Unable to create Image File " + ex.message
                    )
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    cameraImageUri = "file:" + photoFile.absolutePath
                    takePictureIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile)
                    )
                } else {
                    // Since there was an error creating this file, we don't want to allow camera
                    // access
                    takePictureIntent = null
                }
            }
            // The gallery picker, limited to openable images, is the chooser's main intent. The
            // camera intent, when present, is added as an extra initial option.
            val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
            contentSelectionIntent.type = "image/*"

            var intentArray: Array<Intent>? = null
            if (takePictureIntent != null) {
                intentArray = arrayOf(takePictureIntent)
            } else {
                intentArray = null
            }
            val chooserIntent = Intent(Intent.ACTION_CHOOSER)
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
            startActivityForResult(
                chooserIntent,
                FILE_CHOOSER_REQUEST
            )
            // Returning true means the app will call filePathCallback itself, which
            // onActivityResult does.
            return true
        }

        // Removes the popup from the container, destroys it and clears the active reference, so
        // getActiveWebView returns null again.
        override fun onCloseWindow(window: WebView) {
            super.onCloseWindow(window)
            getContainer()!!.removeView(window)
            window.destroy()
            setActiveWebView(null)
        }
    }

    fun onEmptyHook() {
    }

    fun handleIntentFallback(view: WebView, parsedIntent: Intent?): Boolean {
        if (parsedIntent == null) {
            return false
        }
        val fallbackUrl =
            parsedIntent.getStringExtra(EXTRA_BROWSER_FALLBACK_URL)
        if (fallbackUrl != null) {
            view.loadUrl(fallbackUrl)
            // We always return true for a fallback url
            return true
        }

        // Check Market for a package, if specified
        val marketPackage = parsedIntent.`package`
        if (marketPackage != null) {
            val marketIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(MARKET_DETAILS_PREFIX + marketPackage)
            )
            try {
                startActivity(marketIntent)
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }
            return true
        }
        return false
    }

    /**
     * A close request with RESULT_OK finishes the activity but still runs the checks below. Only
     * FILE_CHOOSER_REQUEST with a pending callback is handled here; anything else goes to the
     * superclass.
     */
    override fun onActivityResult(request: Int, result: Int, data: Intent?) {
        var resultData: Array<Uri>? = null
        if (request == REQUEST_CLOSE_ACTIVITY && result == RESULT_OK) {
            finish()
        }

        if (request != WebViewActivity.FILE_CHOOSER_REQUEST || this.filePathCallback == null) {
            super.onActivityResult(request, result, data)
            return
        }
        // A content URI from the picker wins; with no data or no data string, the camera file URI
        // is used. A cancelled pick, or one with no URI, sends null, ending the file input with
        // nothing chosen.
        if (result == RESULT_OK) {
            if (data == null) {
                if (cameraImageUri != null) {
                    resultData = arrayOf(Uri.parse(cameraImageUri))
                }
            } else {
                val dataString: String? = data.dataString
                if (dataString != null) {
                    resultData = arrayOf(Uri.parse(dataString))
                } else if (cameraImageUri != null) {
                    resultData = arrayOf(Uri.parse(cameraImageUri))
                }
            }
        }
        filePathCallback!!.onReceiveValue(resultData)

        // Cleared so that the next onShowFileChooser does not answer this callback a second time.
        this.filePathCallback = null
        return
    }

    private fun handleBack(): Boolean {
        if(webView != null) {
            this.webChromeClient.onCloseWindow(webView!!)
            return true
        } else {
            if (getMainWebView()!!.canGoBack()) {
                getMainWebView()!!.goBack()
                return true
            }
            return false
        }
    }

    /**
     * Cookie syncing pauses with the activity and restarts in onResume, complementing the explicit
     * sync calls in initWebView and onPageFinished.
     */
    override fun onPause() {
        super.onPause()
        val cookieSyncManager: CookieSyncManager = CookieSyncManager.getInstance()
        cookieSyncManager.stopSync()
    }

    override fun onResume() {
        super.onResume()
        val cookieSyncManager: CookieSyncManager = CookieSyncManager.getInstance()
        cookieSyncManager.startSync()
    }


    protected fun setActiveWebView(webView: WebView?) {
        this.webView = webView
    }

    companion object {
        var lastTimestamp: Long = 0
        /**
         * Request code that ties the chooser started in onShowFileChooser to its result in
         * onActivityResult.
         */
        const val FILE_CHOOSER_REQUEST: Int = 1
        const val EXTRA_FROM_NOTIFICATION: String = "EXTRA_FROM_NOTIFICATION"
        const val INTENT_SCHEME: String = "intent:"
        const val EXTRA_BROWSER_FALLBACK_URL: String = "browser_fallback_url"
        const val MARKET_DETAILS_PREFIX: String = "market://details?id="
        private const val TAG = "GetWebActivity"

        private const val REQUEST_PERMISSION_STORAGE: Int = 997
        private const val REQUEST_CLOSE_ACTIVITY: Int = 998
        private const val REQUEST_CAMERA: Int = 996
        private const val REQUEST_TIMEOUT: Int = 900

        private val JOIN_PATHS = arrayOf<String?>(
            "member/join.html",
            "join_us.html",
            "Member/Join.php",
            "member/join_step2.php",
            "login/join02.php",
            "member/join.php",
            "join.mari",
            "mem/join.php",
            "member/memberW.asp",
            "member/RegisterFormJob.asp",
            "member/join_step1.php"
        )

        private val JOIN_RESULT_PATHS = arrayOf<String?>(
            "member/join_result.html",
            "join_complete.html",
            "Member/Joinok.php",
            "login/join03.php",
            "mem/join.php?mode=endjoin",
            "navi=user@join_result"
        )

        private val PRODUCT_PARAM_PATTERNS = arrayOf<String?>(
            "\\bproduct_no=([0-9A-Z]+)",
            "\\bbranduid=([A-Z0-9]+)",
            "\\bgoodsno=([0-9]+)",
            "\\bpno=([A-Za-z0-9]+)",
            "\\bno=([0-9]+)",
            "/products/([0-9]+)",
            "\\bindex_no=([0-9]+)",
            "\\bproduct_id=([0-9]+)",
            "\\bgoin_code=([-A-Z0-9]+)",
            "\\bGserial=([0-9]+)",
            "\\bbrd_no=([0-9]+)",
            "\\bCode=([a-zA-Z0-9_]+)",
            "\\bPMInc=([0-9]+)",
            "\\bproduct_mst_id=([0-9_]+)",
            "\\bdetail/([0-9]+)",
            "\\bpcs_id=([0-9]+)",
            "\\bprdcode=([0-9]+)",
            "\\bseq=([0-9]+)",
            "\\bpa=([0-9]+)",
            "\\bGS=([0-9]+)",
            "\\bc=([0-9]+)",
            "\\bproductcode=([0-9]+)"
        )

        private val STORE_PATTERNS = arrayOf<Pattern>(
            Pattern.compile("(?:https?://)?(?:m\\.)?storefarm.naver.com/([-a-zA-Z0-9]+)"),
            Pattern.compile("([-a-zA-Z0-9]+)\\.cafe24\\.com"),
            Pattern.compile("(?:https?://)?(?:www\\.|m\\.)*([-a-zA-Z0-9]+)\\."),
            Pattern.compile("/shopping_malls/([-a-zA-Z0-9]+)")
        )

        /**
         * Regular expression to split a URI into the following components.
         *
         *  1. scheme
         *  1. scheme-specific-part
         */
        private val URL_SCHEME_PATTERN: Pattern =
            Pattern.compile("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)")
    }
}
