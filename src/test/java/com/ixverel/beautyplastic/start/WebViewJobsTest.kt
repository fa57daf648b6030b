package com.ixverel.beautyplastic.start

import android.net.Uri
import android.webkit.WebView
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.etc.PublicWebViewActivity
import com.ixverel.beautyplastic.activity.etc.SchemeWebViewActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * One test a job: a web page opened from a link, as the app routes it, in the
 * web view it picks.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewJobsTest {
    private lateinit var host: AppHost

    @Before
    fun startHost() {
        SessionHelper.clearSession()
        MainActivity.isActive = false
        host = AppHost()
        SessionHelper.saveAccessToken("session-token")
        AppServiceType.setSelectedType(AppServiceType.Type.SURGERY)
        host.launchApp()
        host.settle()
    }

    @After
    fun closeHost() = host.close()

    /** A session link to the app's own web opens the session web view, which hands the page the user's token. */
    @Test
    fun sessionWebViewHandsOwnPageTheToken() {
        val page = "https://clinicapp.example/events/guide"
        host.open("babi://session_webview?url=" + Uri.encode(page) + "&title=" + Uri.encode("이용 안내"))
        host.settle()
        assertEquals("UserSessionWebViewActivity", host.top()!!.javaClass.simpleName)
        assertTrue("이용 안내" in host.texts())
        val web = webView()
        // The page starts loading, as the WebView engine reports it.
        shadowOf(web).webViewClient.onPageStarted(web, page, null)
        assertTrue(shadowOf(web).lastLoadedUrl.contains("\"accessToken\":\"session-token\""))
    }

    /** A session link to an outside host opens the public web view, with no token. */
    @Test
    fun sessionLinkToOutsideHostOpensPublicWebView() {
        val page = "https://outside.example.org/page"
        host.open("babi://session_webview?url=" + Uri.encode(page))
        host.settle()
        assertTrue(host.top() is PublicWebViewActivity)
        val web = webView()
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.onPageStarted(web, page, null)
        assertTrue("session-token" !in shadowOf(web).lastLoadedUrl)
    }

    /** A public web link opens the page with its title. */
    @Test
    fun publicWebViewShowsPage() {
        val page = "https://outside.example.org/notice"
        host.open("babi://public_webview?url=" + Uri.encode(page) + "&title=" + Uri.encode("공지"))
        host.settle()
        assertTrue(host.top() is PublicWebViewActivity)
        assertTrue("공지" in host.texts())
        assertEquals(page, shadowOf(webView()).lastLoadedUrl)
    }

    /** A web link with babi_scheme opens the scheme web view; its button opens the app screen the page names. */
    @Test
    fun schemeWebViewButtonOpensAppScreen() {
        val page = "https://clinicapp.example/promo?babi_scheme=" + Uri.encode("v7/main/community") +
            "&babi_scheme_title=" + Uri.encode("커뮤니티 가기") + "&babi_title=" + Uri.encode("기획전")
        host.open(page)
        host.settle()
        assertTrue(host.top() is SchemeWebViewActivity)
        assertTrue("기획전" in host.texts())
        assertEquals(page, shadowOf(webView()).lastLoadedUrl)
        host.click("커뮤니티 가기")
        host.settle()
        assertTrue(host.top() is MainActivity)
        assertTrue("최신순" in host.texts())
    }

    private fun webView(): WebView = host.roots().flatMap { host.views(it).toList() }.filterIsInstance<WebView>().first()

    companion object {
        private var backend: BackendStandIn? = null

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = AppHost.backend
        }

    }
}
