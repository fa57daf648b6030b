package com.ixverel.beautyplastic.activity.etc

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.helper.ActivityHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.view.custom.NavigationBarView

import java.net.URISyntaxException

class SchemeWebViewActivity : BaseActivity() {

    companion object {
        const val EXTRA_SCHEME = "extra_scheme"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_SCREEN_TYPE = "extra_screen_type"
    }

    private val navigationBarView: NavigationBarView by lazy { findViewById(R.id.navigation_bar) }
    private val webView: WebView by lazy { findViewById(R.id.web_view) }
    private val progressBar: ProgressBar by lazy { findViewById(R.id.progress_bar) }
    private val btnScheme: Button by lazy { findViewById(R.id.button_scheme) }

    private val scheme by lazy { intent?.getStringExtra(EXTRA_SCHEME) }
    private val schemeTitle by lazy { intent?.getStringExtra(EXTRA_TITLE) }
    /**
     * The safe cast gives null when the extra is missing or of another type, so pageName is then
     * null as well.
     */
    private val screenType by lazy { intent?.getSerializableExtra(EXTRA_SCREEN_TYPE) as? ScreenType }

    private fun bindViews() {
        webView.webViewClient = SchemeWebClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress 100 hides the bar and 1 to 99 shows it. A value of 0 leaves the
                // visibility as it was but still sets the progress.
                when {
                    newProgress == 100 -> progressBar.visibility = View.GONE
                    newProgress > 0 -> progressBar.visibility = View.VISIBLE
                }
                progressBar.progress = newProgress
            }
        }

        with(webView.settings) {
            javaScriptEnabled = true
            // Mixed-content mode and third-party cookies need API 21. On older devices only
            // JavaScript is turned on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                with(CookieManager.getInstance()) {
                    setAcceptCookie(true)
                    setAcceptThirdPartyCookies(webView, true)
                }
            }
        }

        btnScheme.setOnClickListener { goToScheme() }
        navigationBarView.setBackAction { finish() }
    }

    private fun goToScheme() {
        Uri.parse(scheme).getQueryParameter("babi_scheme").takeUnless { it.isNullOrEmpty() }?.let {
            finish()
            SchemeHandler.push(scheme = "babi://$it")
        }
    }

    private fun initData() {
        scheme?.let { webView.loadUrl(it) }
    }

    private fun initViews() {
        Uri.parse(scheme).let {
            // Title precedence is the URL's "babi_title" parameter, then the title extra, then an
            // empty string.
            val title = it.getQueryParameter("babi_title") ?: schemeTitle ?: ""
            navigationBarView.title = title
            // The button is shown only when "babi_scheme" is non-empty. Its text is replaced only
            // when "babi_scheme_title" is also non-empty, otherwise it keeps the layout's text.
            it.getQueryParameter("babi_scheme").takeUnless { scheme -> scheme.isNullOrEmpty() }?.let { scheme ->
                it.getQueryParameter("babi_scheme_title").takeUnless { schemeTitle -> schemeTitle.isNullOrEmpty() }?.let { schemeTitle ->
                    btnScheme.text = schemeTitle
                }
                btnScheme.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scheme_web_view)

        initViews()
        bindViews()
        initData()
    }

    /**
     * Comes from the screen type extra. It is null when that extra was absent.
     */
    override val pageName: String? get() = screenType?.sName

    class SchemeWebClient : WebViewClient() {

        /**
         * The check is case-sensitive, and null or empty URLs count as schemes.
         */
        private fun isScheme(url: String?): Boolean = !url.orEmpty().startsWith("http://") && !url.orEmpty().startsWith("https://")

        private fun isIntent(url: String?): Boolean {
            val regex = Regex("^intent:?\\w*://\\S+$")
            return url?.matches(regex) == true
        }

        /**
         * Both overloads funnel into the private overload below, one for the string callback and
         * one for the request callback.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = shouldOverrideUrlLoading(url)

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = shouldOverrideUrlLoading(request?.url?.toString())

        /**
         * Clearing component and selector leaves resolution to the intent's action, data and
         * package. A malformed URI yields null.
         */
        private fun parse(url: String): Intent? = try {
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                component = null
                selector = null
            }
        } catch (e: URISyntaxException) {
            null
        }

        /**
         * True only when the intent names a package and getPackageInfo finds it. A null intent or
         * package gives false.
         */
        private fun isExistInfo(intent: Intent?): Boolean = run {
            try {
                Global.appContext.packageManager.getPackageInfo(intent?.`package` ?: return@run false, PackageManager.GET_ACTIVITIES)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            } != null
        }

        private fun isExistPackage(intent: Intent?): Boolean = run {
            // True when the package has a launcher activity.
            Global.appContext.packageManager.getLaunchIntentForPackage(intent?.`package` ?: return@run false) != null
        }

        private fun gotoMarket(intent: Intent?): Boolean = run {
            intent?.let {
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("market://details?id=" + it.`package`)
                }.let { intent -> start(intent) }
            }
            true
        }

        /**
         * Any exception from startActivity is swallowed, nothing starts when there is no current
         * activity, and the result is always true.
         */
        private fun start(intent: Intent?): Boolean = run {
            runCatching {
                intent?.let { ActivityHelper.currentActivity?.startActivity(it) }
            }
            true
        }

        // Intent URLs open the target app when installed, otherwise its store page; other non-http schemes are started directly.
        private fun shouldOverrideUrlLoading(url: String?): Boolean {
            // Parsing happens before classification, so http URLs are parsed too and the result
            // goes unused.
            val intent = parse(url.orEmpty())
            return when {
                isIntent(url) -> intent?.takeIf { isExistInfo(it) or isExistPackage(it) }?.let { start(it) } ?: gotoMarket(intent)
                isScheme(url) -> start(intent)
                else -> false
            }
        }
    }

    /**
     * Names are read from string resources when the enum is first used, so Global.appContext must
     * already be set.
     */
    enum class ScreenType(val sName: String) {
        DEFAULT(Global.appContext.getString(R.string.page_scheme_web_view)),
        INVITE_GUIDE(Global.appContext.getString(R.string.page_invite_guide));
    }
}
