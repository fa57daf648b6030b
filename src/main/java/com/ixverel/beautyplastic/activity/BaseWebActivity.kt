/*
 * Provides a base Activity that hosts a WebView and decides where each navigation, pop-up window,
 * cookie and file upload goes. initView must run after the content view is set. It copies the
 * cookies for the start URL back into CookieManager, sets up the WebView, attaches the shared
 * WebViewClient and WebChromeClient, and then loads the URL. The WebViewClient sends each URL to
 * the WebView, another app or the store, using doFallback when an intent cannot start. The
 * WebChromeClient opens child windows in relWbLayout and starts an image chooser, whose result
 * returns through onActivityResult to the stored file callback.
 */
package com.ixverel.beautyplastic.activity

import android.annotation.SuppressLint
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
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.etc.BLog
import java.io.File
import java.io.IOException
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

@Deprecated("추후 사용되지 않으면 삭제")
abstract class BaseWebActivity : BaseActivity() {
    var checkTime: Int = 3

    /**
     * The lazy delegate keeps the result of the first lookup, null included, so these views must
     * not be read before the layout with these ids has been set.
     */
    protected val m_webView: WebView? by lazy {
        findViewById<WebView>(R.id.webview)
    }

    protected val mProgressBar: ProgressBar? by lazy {
        findViewById<ProgressBar>(R.id.progress)
    }

    val relWbLayout: RelativeLayout? by lazy {
        findViewById<RelativeLayout>(R.id.rel_webview)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun initView(url: String?) {
        // The !! means initView needs a progress view in the layout. The bar is tinted before any
        // page loads.
        mProgressBar!!.progressDrawable.setColorFilter(
            resources.getColor(android.R.color.holo_blue_bright), PorterDuff.Mode.SRC_IN
        )
        // createInstance must run before the getInstance calls in onPause, onResume and
        // onPageFinished, because CookieSyncManager.getInstance throws until an instance exists.
        m_cookieSyncManager = CookieSyncManager.createInstance(this)
        if (m_cookieSyncManager != null) {
            m_cookieSyncManager!!.sync()
        }
        m_cookieManager = CookieManager.getInstance()
        // getCookie returns null when the URL has no cookies. A null url leaves the field at its
        // previous value.
        if (url != null) {
            m_strFacebookCookieData = if (m_cookieManager != null)
                m_cookieManager!!.getCookie(url)
            else
                null
        }
        if (m_cookieSyncManager != null) {
            m_cookieSyncManager!!.sync()
        }
        m_cookieManager = CookieManager.getInstance()
        try {
            // Each "a=1; b=2" piece is written back for the same url. If no cookie string was
            // read, the !! throws inside the try, the catch only logs it, and setup continues.
            for (strCookie in m_strFacebookCookieData!!.split(";").toTypedArray()) {
                if (m_cookieManager != null) {
                    m_cookieManager!!.setCookie(url, strCookie)
                }
            }
        } catch (e: Exception) {
            BLog.d("Cookie Manager", "Exception > " + e.stackTrace)
        }
        CookieSyncManager.getInstance().sync()

        // With NEVER_ALLOW, an https page does not load http subresources.
        m_webView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        if (m_cookieManager != null) {
            m_cookieManager!!.setAcceptCookie(true)
        }
        // Third-party cookies are enabled per WebView, so child windows made in onCreateWindow do
        // not get this setting.
        CookieManager.getInstance().setAcceptThirdPartyCookies(m_webView, true)
        val webSettings = m_webView!!.settings
        // The same client objects are later given to child windows, so the redirect state and the
        // file-chooser state are shared across windows.
        m_webView!!.webViewClient = callback
        m_webView!!.webChromeClient = chromeCallback
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.useWideViewPort = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.setLoadWithOverviewMode(true)
        webSettings.domStorageEnabled = true

        // Multiple windows and JavaScript-opened windows must both be enabled for onCreateWindow
        // to be called.
        webSettings.setSupportMultipleWindows(true)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setSaveFormData(true)
        webSettings.setSavePassword(true)

        // Text zoom is fixed at 100 percent, so page text is not scaled.
        webSettings.setTextZoom(100)
        url?.let {
            m_webView!!.loadUrl(it)
        }
    }

    private var m_strFacebookCookieData: String? = null
    private var m_cookieManager: CookieManager? = null
    private var m_cookieSyncManager: CookieSyncManager? = null

    fun getUrlInfo(url: String?) {}

    protected var childView: WebView? = null
    private var mRedirectedCount: Int = 0

    protected open fun onPageLoaded(view: WebView?) {}

    /**
     * Sends the current page URL as the Referer header. If the WebView has no URL yet, the map
     * stays empty and the load goes out with no Referer.
     */
    protected fun loadUrlWithReferer(strUrl: String) {
        val extra = HashMap<String, String>()
        m_webView!!.url?.let { extra.put("Referer", it) }
        m_webView!!.loadUrl(strUrl, extra)
    }

    private val callback: WebViewClient = object : WebViewClient() {
        // Set to true by onPageFinished and to false by onLoadResource. While it is false, history
        // updates count as redirects.
        var mIsPageFinished: Boolean = true

        @Suppress("deprecation")
        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            // A response with a null stream gives the page an empty body, so the request never
            // reaches the network. super returns null, which lets the WebView load normally.
            if (url != null && url.contains("looketstoreforward")) {
                return WebResourceResponse("text/plain", "utf-8", null)
            }
            return super.shouldInterceptRequest(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val parsed = Uri.parse(url)

            // onProgressChanged hides the bar at 100, so each new navigation shows it again.
            if (mProgressBar!!.visibility == View.INVISIBLE) {
                mProgressBar!!.visibility = View.VISIBLE
            }
            // The redirect count restarts only when a navigation begins after a finished page.
            if (mIsPageFinished) {
                mRedirectedCount = 0
            }

            if (PATTERN.matcher(url).matches()
                && !url.startsWith("http://market.android.com/")
                && !url.endsWith("mp4")
            ) {
                return false
            }

            // Returning true drops this scheme and host pair without loading anything.
            if ("naversearchapp" == parsed.scheme && "addshortcut" == parsed.host) {
                return true
            } else if (url.startsWith("http://market.android.com/")) {
                val marketUrl = url.replace("http://market.android.com/", "market://")
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)))
                return false
            } else if ((url.startsWith("http://") || url.startsWith("https://")) && !url.endsWith("mp4")) {
                loadUrlWithReferer(url)
                return false
            } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.endsWith("mp4")) {
                val intent = Intent(Intent.ACTION_VIEW)

                // links ending in mp4 are handed to a video player
                intent.setDataAndType(
                    Uri.parse(url),
                    "video/*"
                )
                view.context.startActivity(intent)
                return true
            } else if (!url.startsWith(INTENT_URI_START)) {
                if (url.startsWith("about:")) {
                    return false
                }
                var parsedIntent: Intent
                try {
                    parsedIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                    return false
                }

                // Try based on package receiver.
                if (packageManager.resolveActivity(parsedIntent, 0) == null) {
                    val pkg = parsedIntent.getPackage()
                    if (pkg != null) {
                        val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:$pkg"))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                        return true
                    }
                    return false
                }

                // For random schemes, need to clear intent.
                parsedIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                parsedIntent.setComponent(null)
                parsedIntent.setSelector(null)
                try {
                    // startActivityIfNeeded returns false when no new activity was started. In
                    // that case a plain ACTION_VIEW for the raw URL is tried next.
                    if (startActivityIfNeeded(parsedIntent, -1)) {
                        return true
                    }
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }

                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return false
            }

            // URLs starting with "intent:" arrive here. If parsing fails, intent stays null and
            // doFallback returns false, so the WebView loads the URL.
            var intent: Intent? = null
            try {
                intent = Intent.parseUri(url, 0)
                // only let web pages start browsable activities, never a fixed component
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.setComponent(null)
                intent.setSelector(null)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                return doFallback(view, intent)
            } catch (e: URISyntaxException) {
                return doFallback(view, intent)
            }

            return true
        }

        // A history change that happens while a page is still loading counts as one redirect.
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)

            if (!mIsPageFinished) {
                mRedirectedCount++
            }
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            mIsPageFinished = false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            getUrlInfo(url)

            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            mIsPageFinished = true
            CookieSyncManager.getInstance().sync()
            onPageLoaded(view)
        }
    }

    fun clearInfo() {
    }

    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private var mCameraPhotoPath: String? = null
    private val chromeCallback: WebChromeClient = object : WebChromeClient() {
        // Values under 100 move the bar. At 100 the bar is hidden, and shouldOverrideUrlLoading
        // shows it again on the next navigation.
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (mProgressBar != null) {
                if (newProgress < 100) {
                    mProgressBar!!.progress = newProgress
                } else {
                    mProgressBar!!.visibility = View.INVISIBLE
                }
            }
        }

        override fun onCreateWindow(
            view: WebView,
            dialog: Boolean,
            userGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            // The child WebView is added over the parent inside relWbLayout. It is handed to the
            // WebView core through the transport in resultMsg, and sending the message completes
            // the window creation.
            childView = WebView(view.context)
            childView!!.settings.javaScriptEnabled = true
            childView!!.webViewClient = callback
            childView!!.webChromeClient = this
            childView!!.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            relWbLayout!!.addView(childView)
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = childView
            resultMsg.sendToTarget()
            return true
        }

        // Removes and destroys the closed window and clears childView, so a later pop-up starts
        // from a new view.
        override fun onCloseWindow(view: WebView) {
            super.onCloseWindow(view)
            relWbLayout!!.removeView(view)
            view.destroy()
            childView = null
        }

        @SuppressLint("NewApi")
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams
        ): Boolean {
            var takePictureIntent: Intent?
            val chooserIntent: Intent

            // Only one upload request is kept at a time. The earlier one is answered with null so
            // its page is not left waiting.
            if (mFilePathCallback != null) {
                mFilePathCallback!!.onReceiveValue(null)
            }
            mFilePathCallback = filePathCallback

            // The camera option is offered only when a camera app resolves and the photo file was
            // created. Otherwise takePictureIntent becomes null and the chooser offers only
            // gallery content.
            takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (takePictureIntent.resolveActivity(packageManager) != null) {
                var photoFile: File? = null
                try {
                    photoFile = createImageFile()
                    takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath)
                } catch (ex: IOException) {
                    BLog.e(TAG, "Unable to create Image File " + ex.message)
                }

                if (photoFile != null) {
                    // The "file:" prefix lets Uri.parse turn the stored path back into a file URI
                    // in onActivityResult.
                    mCameraPhotoPath = "file:" + photoFile.absolutePath
                    takePictureIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile)
                    )
                } else {
                    takePictureIntent = null
                }
            }

            var contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
            contentSelectionIntent.setType("image/*")

            val intentArray: Array<Intent?>?

            if (takePictureIntent != null) {
                intentArray = arrayOf(takePictureIntent)
            } else {
                intentArray = null
            }

            chooserIntent = Intent(Intent.ACTION_CHOOSER)
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
            // The result comes back to onActivityResult with INPUT_FILE_REQUEST_CODE.
            startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE)

            return true
        }
    }


    /**
     * Cookie syncing is paused while the activity is in the background and restarted when it
     * returns. Both calls need the instance created in initView.
     */
    override fun onPause() {
        super.onPause()
        CookieSyncManager.getInstance().stopSync()
    }

    override fun onResume() {
        super.onResume()
        CookieSyncManager.getInstance().startSync()
    }

    /**
     * Tries three steps in order: the browser_fallback_url extra loads in the same WebView, then a
     * package name opens its store details page, and otherwise the method returns false. A null
     * intent returns false at once.
     */
    fun doFallback(view: WebView, parsedIntent: Intent?): Boolean {
        if (parsedIntent == null) {
            return false
        }
        val fallbackUrl = parsedIntent.getStringExtra(INTENT_FALLBACK_URL)
        if (fallbackUrl != null) {
            view.loadUrl(fallbackUrl)
            return true
        }
        val pkg = parsedIntent.getPackage()
        if (pkg != null) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            PHONE_PAYMENT -> {
            }
            INAPP_PAYMENT -> {
                // A successful INAPP_PAYMENT result closes the activity. PHONE_PAYMENT results are
                // accepted without any action.
                if (resultCode == RESULT_OK) finish()
            }
        }

        // Only a pending upload with the chooser request code is handled here. Every other result
        // goes to super.
        if (mFilePathCallback != null
            && requestCode == INPUT_FILE_REQUEST_CODE
        ) {
            var results: Array<Uri>? = null

            // Check that the response is a good one
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    // If there is not data, then we may have taken a photo
                    if (mCameraPhotoPath != null) {
                        results = arrayOf(Uri.parse(mCameraPhotoPath))
                    }
                } else {
                    val dataString = data.dataString
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    } else if (mCameraPhotoPath != null) {
                        results = arrayOf(Uri.parse(mCameraPhotoPath))
                    }
                }
            }
            // The callback is called once and then cleared, so the page can ask for a file again.
            mFilePathCallback!!.onReceiveValue(results)
            mFilePathCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // The name is "JPEG_" plus the time in yyyyMMdd_HHmmss and an underscore. createTempFile
        // adds random characters before ".jpg", so two files made in the same second still get
        // different names.
        return File.createTempFile(
            "JPEG_" + timeStamp + "_",  /* prefix */
            ".jpg",  /* suffix */
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ) /* directory */
        )
    }

    companion object {
        const val EXTRA_FROM_NOTIFICATION: String = "EXTRA_FROM_NOTIFICATION"

        /**
         * A companion var is a single value shared by every instance in the process.
         */
        var backKeyPressedTime: Long = 0

        private val joinPaths = arrayOf(
            "member/join.html", "join_us.html", "Member/Join.php", "member/join_step2.php",
            "login/join02.php", "member/join.php", "join.mari", "mem/join.php",
            "member/memberW.asp", "member/RegisterFormJob.asp", "member/join_step1.php"
        )

        private val joinResultPaths = arrayOf(
            "member/join_result.html", "join_complete.html", "Member/Joinok.php",
            "login/join03.php", "mem/join.php?mode=endjoin", "navi=user@join_result"
        )

        /**
         * Each string has one capture group that takes the value after its key. For example,
         * "\bgoodsno=([0-9]+)" applied to "goodsno=123" captures "123".
         */
        private val productIdPatterns = arrayOf(
            "\\bproduct_no=([0-9A-Z]+)", "\\bbranduid=([A-Z0-9]+)", "\\bgoodsno=([0-9]+)",
            "\\bpno=([A-Za-z0-9]+)",
            "\\bno=([0-9]+)",
            "/products/([0-9]+)", "\\bindex_no=([0-9]+)", "\\bproduct_id=([0-9]+)",
            "\\bgoin_code=([-A-Z0-9]+)", "\\bGserial=([0-9]+)",
            "\\bbrd_no=([0-9]+)", "\\bCode=([a-zA-Z0-9_]+)", "\\bPMInc=([0-9]+)",
            "\\bproduct_mst_id=([0-9_]+)", "\\bdetail/([0-9]+)",
            "\\bpcs_id=([0-9]+)", "\\bprdcode=([0-9]+)", "\\bseq=([0-9]+)", "\\bpa=([0-9]+)",
            "\\bGS=([0-9]+)",
            "\\bc=([0-9]+)", "\\bproductcode=([0-9]+)"
        )

        /**
         * Group 1 of each pattern takes a store name from the host or path. For example,
         * "abc.cafe24.com" gives "abc".
         */
        private val storeHostPatterns = arrayOf(
            Pattern.compile("(?:https?://)?(?:m\\.)?storefarm.naver.com/([-a-zA-Z0-9]+)"),
            Pattern.compile("([-a-zA-Z0-9]+)\\.cafe24\\.com"),
            Pattern.compile("(?:https?://)?(?:www\\.|m\\.)*([-a-zA-Z0-9]+)\\."),
            Pattern.compile("/shopping_malls/([-a-zA-Z0-9]+)")
        )

        /**
         * The request codes differ from each other and from INPUT_FILE_REQUEST_CODE, so
         * onActivityResult can tell the results apart.
         */
        private const val ADD_PHOTO_TO_STORY = 900
        private const val PHONE_PAYMENT = 997
        private const val INAPP_PAYMENT = 998
        private const val CHECK_VALIDATION =996

        /**
         * This extra key is read by doFallback to find the URL to load when no app can open an
         * intent.
         */
        const val INTENT_FALLBACK_URL: String = "browser_fallback_url"

        const val INTENT_URI_START: String = "intent:"
        const val URI_SCHEME_MARKET: String = "market://details?id="

        private const val TAG: String = "GetWebActivity"

        const val INPUT_FILE_REQUEST_CODE: Int = 1

        private val PATTERN: Pattern =
            Pattern.compile("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)")
    }

    private var contentContainer: ViewGroup? = null

    private var pTitle:String? = null
    private var pTime:String? = null
    private var pDesc:String? = null
    private var pUrl:String? = null
}
