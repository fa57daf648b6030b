/*
 * Hosts a UserSessionWebViewFragment for a URL from the intent and closes at once without an
 * access token, without a URL, or when isAllowedHost rejects the URL. Query parameters on that URL
 * steer the screen: babi_title overrides the title, no_layout_limit draws under a transparent
 * status bar, and toggle_navigation shows or hides the navigation bar. Back goes to the page's
 * goBack() script while the bar is hidden, otherwise through the web view history when
 * extra_can_go_back allows it. Each view model result reloads the page.
 */
package com.ixverel.beautyplastic.activity.etc

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.fragment.etc.UserSessionWebViewFragment
import com.ixverel.beautyplastic.fragment.etc.isAllowedHost
import com.ixverel.beautyplastic.helper.SessionHelper
import app.ui.binding.HostBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.resources3.ResourceIds
import app.ui.isNoLayoutLimit

internal class UserSessionWebViewActivity :
    BaseBindingActivity<HostBinding, ActionSchemeViewModel>(),
    TransparencyListener {

    private val title: String? by lazy {
        readTitleExtra()
    }

    private val url: String? by lazy {
        readUrlExtra()
    }

    private val canGoBack: Boolean by lazy {
        readCanGoBack()
    }

    /**
     * Created on first access; a missing URL reaches the fragment as an empty string.
     */
    private val fragment: UserSessionWebViewFragment by lazy {
        createFragment()
    }

    val currentViewModel: ActionSchemeViewModel?
        get() = viewModel

    override fun initViews() {
        val uri = Uri.parse(url)

        binding?.navigationBar?.setBackAction { goBack() }
        // A babi_title query parameter takes priority over the title extra; with neither, the bar
        // shows an empty title.
        binding?.navigationBar?.title = uri.getQueryParameter("babi_title") ?: title.orEmpty()

        applyNoLayoutLimit(url)

        toggleNavigation(url)

        supportFragmentManager.beginTransaction()
            .add(ResourceIds.fragmentContainer, fragment, "user session web view").commit()

        // Each finished action scheme reloads the web view. The collection lives as long as
        // lifecycleScope.
        viewModel?.observeResult()?.onEach {
            fragment.reloadWebView()
        }?.launchIn(lifecycleScope)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): HostBinding {
        return HostBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): ActionSchemeViewModel {
        return ActionSchemeViewModel()
    }

    override val adjustTopMargin: Boolean get() {
        return !isNoLayoutLimit(url)
    }

    override fun onTransparencyChanged(isTransparent: Boolean) {
        // Window changes belong on the UI thread; runOnUiThread applies them immediately when
        // already there and posts them otherwise.
        runOnUiThread {
            setLightStatusBar(isTransparent)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While the bar is hidden, for example after toggle_navigation=hide, back is handed to the
        // page's own goBack() script and the activity stays open.
        if (binding?.navigationBar?.visibility == View.GONE) {
            fragment.evaluateJavascript("goBack()")
        } else if (canGoBack && fragment.canGoBack()) {
            fragment.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SessionHelper.getAccessToken().isNullOrEmpty() || url.isNullOrEmpty() || !isAllowedHost(Uri.parse(url))) {
            finish()
        }
    }

    private fun goBack() {
        onBackPressed()
    }

    fun toggleNavigation(url: String?) {
        try {
            val uri = Uri.parse(url)
            // Only the exact values show and hide change the bar; any other value, or no
            // parameter, leaves its visibility as it was. Any exception while parsing is
            // swallowed.
            if (uri.getQueryParameter("toggle_navigation") == "show") {
                binding?.navigationBar?.setVisibility(View.VISIBLE)
            } else if (uri.getQueryParameter("toggle_navigation") == "hide") {
                binding?.navigationBar?.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun applyNoLayoutLimit(url: String?) {
        try {
            val uri = Uri.parse(url)
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // the translucent status flag cleared, so both flags are changed first.
            if (uri.getQueryParameter("no_layout_limit") == "true") {
                // 상태바 영역까지 확장
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.setStatusBarColor(android.graphics.Color.TRANSPARENT)
                // This assignment replaces any earlier system UI flags instead of adding to them.
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun setLightStatusBar(isTransparent: Boolean) {
        val decorView = window.decorView
        // Only the light-status-bar bit is toggled. With LAYOUT_FULLSCREEN and LAYOUT_STABLE
        // already set, OR adds the bit and AND with its inverse removes it, and both layout flags
        // stay in place.
        decorView.systemUiVisibility = if (!isTransparent) {
            // 밝은 모드: 검은색 아이콘
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // 어두운 모드: 흰색 아이콘
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    private fun readTitleExtra(): String? {
        return intent?.getStringExtra("extra_web_view_title")
    }

    private fun readUrlExtra(): String? {
        return intent?.getStringExtra("extra_web_view_url")
    }

    private fun readCanGoBack(): Boolean {
        // Comparing with true turns a null intent into false, the same result as a missing extra.
        return intent?.getBooleanExtra("extra_can_go_back", false) == true
    }

    private fun createFragment(): UserSessionWebViewFragment {
        return UserSessionWebViewFragment.newInstance(url ?: "")
    }
}
