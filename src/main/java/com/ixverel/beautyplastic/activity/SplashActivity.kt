/*
 * Runs the app's launch screen: it records any incoming deep link, registers the push token, shows
 * a logo, and then sends the user to the main screen or to login. onCreate reads the launch intent
 * and any deferred app link into pendingScheme, registers the push token and logs a first open. In
 * the Compose UI, a root check comes first; only when it returns false are the view model's side
 * effects handled, either through a debug server picker or straight through startApp. startApp
 * starts background loads and a forced update check whose callback marks the view model
 * initialized. When uiState reports both initialization and animation, routeNextScreen handles
 * pendingScheme and chooses the next screen from the stored access token.
 */
package com.ixverel.beautyplastic.activity

import app.dialog.ActionSheetDialog
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.compose.BackHandler
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.DialogFragment
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.facebook.appevents.AppEventsLogger
import com.facebook.applinks.AppLinkData
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.firebase.messaging.FirebaseMessaging
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.etc.DeveloperActivity
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.helper.DeepLinkHandler
import com.ixverel.beautyplastic.helper.DeviceHelper
import com.ixverel.beautyplastic.helper.KakaoShareHelper
import com.ixverel.beautyplastic.helper.ProfanityFilter
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.UpdateHelper
import com.ixverel.beautyplastic.helper.WarningMessages
import com.ixverel.beautyplastic.model.network.NetworkError
import com.ixverel.beautyplastic.networks.BabiDomain
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.AppUtil
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.custom.DebouncedClickListener
import com.ixverel.beautyplastic.viewmodel.etc.SplashViewModel
import app.ui.binding.CardFormBinding
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import kotlinx.coroutines.flow.MutableSharedFlow
import log.AppLog
import org.json.JSONException
import org.json.JSONObject
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import kotlin.reflect.KClass
import common.showToast
import com.ixverel.beautyplastic.helper.goAppServiceTypeMain

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseComposeActivity<SplashViewModel>() {

    /**
     * Last writer wins: the "scheme" extra, then ACTION_VIEW data, then a non-null deferred app
     * link from an async callback; routeNextScreen reads whatever value is current when it runs.
     */
    private var pendingScheme: String? = null
    /**
     * With replay 1 and one extra buffer slot, tryEmit(false) succeeds with no collector attached,
     * and later collectors still receive the latest value; startApp later emits true.
     */
    private val startChannel = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 1).apply { tryEmit(false) }

    /**
     * Returns the same flow instance on every access, so emissions from startApp reach whoever
     * collects pageEvents.
     */
    override val pageEvents: MutableSharedFlow<Boolean> get() {
        return startChannel
    }

    override val pageName: String get() {
        return Global.getInstance().getString(R.string.page_splash)
    }

    override val ublNavigation: UblNavigation get() {
        return UblNavigation.SPLASH
    }

    override fun viewModelClass(): KClass<SplashViewModel> {
        return SplashViewModel::class
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so edge-to-edge is in place before any content is set; both
        // scrim colors are transparent, so the status bar stays clear in light and dark themes
        // alike.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)
        // The launch intent is read here, before composition, so pendingScheme is already set when
        // routing happens later.
        initPushAndLinks()
        trackFirstLaunch()
    }

    @Composable
    override fun ComposeContent(index: Int) {
        val systemUiController = rememberSystemUiController()

        // These calls sit directly in composition, so they run again on every recomposition of
        // ComposeContent.
        systemUiController.setStatusBarColor(
            color = Color.Transparent
        )
        systemUiController.setNavigationBarColor(
            color = Color.Transparent
        )

        // Zero content insets make paddingValues zero; the Surface then pads only the horizontal
        // safe-drawing insets, so the logo can reach under the status and navigation bars.
        Scaffold(contentWindowInsets = WindowInsets(0, 0, 0, 0)) { paddingValues ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .consumeWindowInsets(paddingValues)
                    .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal))
            ) {
                SplashScreen()
            }
        }
    }

    private fun startApp() {
        // The next three loads are started here and not awaited; routing does not depend on them.
        KakaoShareHelper().fetchLinks()
        ProfanityFilter.getInstance()?.ensureLoaded()
        WarningMessages.requestWarnings()
        // Only sets the ATT flag when a session exists; it does not remove any stored values.
        clearPreferencesForSession()
        // Routing needs initialization, and initialization is only reached through this callback,
        // via initMessagingAndSession and markInitialized.
        UpdateHelper.checkForUpdate(this, UpdateHelper.UpdateType.FORCE) {
            initMessagingAndSession()
        }
        // Emitted right after the update check is scheduled, without waiting for it to finish.
        pageEvents.tryEmit(true)
    }

    private fun handleDeepLink(url: String?) {
        AppLog.error("DeepLinkHandler SplashActivity", "deepLink: $url")
        // Query parameters are logged as an event before the link is published; a null url is
        // published as an empty string.
        handleDeepLinkParams(url)
        DeepLinkHandler.linkState.value = url ?: ""
    }

    private fun initMessagingAndSession() {
        // Subscribes to the topic each time the update callback runs; the token fetch below only
        // logs the token.
        FirebaseMessaging.getInstance().subscribeToTopic("pritalix")
        FirebaseMessaging.getInstance().token.addOnSuccessListener { tkn -> AppLog.debug("token", "FCM : $tkn") }
        val decor = window.decorView
        ViewUtils.clearLightStatusBar(decor)
        // If viewModel is null, nothing is marked; SplashScreen also renders nothing in that case.
        viewModel?.markInitialized()
    }

    private fun initPushAndLinks() {
        readLaunchIntent(intent)
        // Separate from the update check; only the success path registers the token.
        val token = FirebaseMessaging.getInstance().token
        token.addOnSuccessListener { tkn -> registerPushToken(tkn) }
    }

    private fun readLaunchIntent(intent: Intent?) {
        if (intent == null) return
        // Example: with no ACTION_VIEW, the extra is kept; with ACTION_VIEW and null data,
        // pendingScheme becomes null even if the extra was set.
        pendingScheme = intent.getStringExtra("scheme")
        if (Intent.ACTION_VIEW == intent.action) {
            val data = intent.data
            pendingScheme = data?.toString()
        }
        // The callback is asynchronous and may arrive after routing has already read
        // pendingScheme; only a non-null result overwrites it.
        AppLinkData.fetchDeferredAppLinkData(this) { appLinkData ->
            if (appLinkData != null) {
                pendingScheme = appLinkData.targetUri.toString()
                AppLog.info(message = "app link data = $pendingScheme")
            }
        }
    }

    private fun registerPushToken(tkn: String) {
        // Passes the messaging token to the app events logger so it can handle push-related
        // events.
        AppEventsLogger.setPushNotificationsRegistrationId(tkn)
    }

    private fun clearPreferencesForSession() {
        val token = SessionHelper.getAccessToken()
        // Null and empty tokens both skip the flag.
        if (!token.isNullOrEmpty()) {
            PreferencesHelper.setAttPageShown()
        }
    }

    private fun trackFirstLaunch() {
        // Logs the first-open event once, then records that the app has opened so later launches
        // skip it.
        if (PreferencesHelper.isFirstLaunch()) {
            EventTracker.logFirstOpen()
            PreferencesHelper.setAppOpenedBefore()
        }
    }

    /**
     * Sets the environment, the API base URL and the two web URLs together, so all four match the
     * same domain.
     */
    private fun applyBabiDomain(env: BabiDomain, customUrlParam: String? = null) {
        AppUtil.setEnvironment(env.environment)
        // An explicit URL takes priority over env.api; for example, SPRINT with a developer URL
        // uses that URL for the API but keeps SPRINT's web URLs.
        val customUrl = customUrlParam ?: env.api
        ServerUrlConfig.customURL = customUrl
        ServerUrlConfig.setWebUrl(env.homepage)
        ServerUrlConfig.setTestingWebUrl(env.web)
    }

    private fun showCustomUrlDialog() {
        val fm = supportFragmentManager
        // The fragment tag check keeps a second InputDialog from stacking on top of one already
        // showing.
        if (fm.findFragmentByTag(InputDialog::class.java.name) == null) {
            InputDialog.newInstance(
                { url ->
                    var customUrl = url
                    // Ensures a trailing slash: "host/api" becomes "host/api/", "host/api/" is
                    // unchanged, and an empty entry becomes "/".
                    if (customUrl.lastOrNull() != '/') {
                        customUrl += "/"
                    }
                    // The URL is saved before it is applied, so the picker's developer item can
                    // offer it next time.
                    DeveloperActivity.setDeveloperUrl(customUrl)
                    applyBabiDomain(BabiDomain.SPRINT, customUrl)
                    showToast(this, ServerUrlConfig.customURL)
                    startApp()
                },
                {
                    // The cancel path sets only customURL; the environment and web URLs keep their
                    // earlier values.
                    ServerUrlConfig.customURL = "https://app-api.sample.example/"
                    showToast(this, ServerUrlConfig.customURL)
                    startApp()
                }
            ).show(fm, InputDialog::class.java.name)
        }
    }

    private fun showSecurityPolicyDialog() {
        // Cannot be cancelled; its only button calls finishAffinity, which closes every activity
        // in this task, so the app cannot continue on a device reported as rooted.
        CheckDialogBuilder()
            .setCancelable(false)
            .setTitle("보안 정책 위반")
            .setMessage("보안상의 이유로 루팅된 기기에서는 앱을 실행할 수 없습니다.")
            .setNegativeButton("확인") {
                finishAffinity()
            }
            .showIfAbsent(supportFragmentManager)
    }

    private fun showDomainPicker(onSelected: () -> Unit) {
        val sheet = ActionSheetDialog.Builder(this)
        // Back and outside touches are blocked, so the user must pick one item before startup
        // continues.
        sheet.setCancelable(false).setCanceledOnTouchOutside(false)
        // One item per BabiDomain entry; each applies that entry's own api URL.
        for (env in BabiDomain.entries) {
            sheet.addIconItem(env.name, object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View) {
                    applyBabiDomain(env, null)
                    showToast(this@SplashActivity, ServerUrlConfig.customURL)
                    onSelected()
                }
            }, true)
        }
        // Previously entered developer server URL
        val developerUrl = DeveloperActivity.apiUrl()
        // Reuses the last developer URL with SPRINT's environment and web URLs.
        sheet.addIconItem(developerUrl, object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                applyBabiDomain(BabiDomain.SPRINT, developerUrl)
                showToast(this@SplashActivity, ServerUrlConfig.customURL)
                onSelected()
            }
        }, true)
        // Manual entry does not call onSelected; the InputDialog handlers call startApp
        // themselves.
        sheet.addIconItem("직접입력", View.OnClickListener { v -> onManualInputClick(v) }, true).show()
    }

    private fun onManualInputClick(v: View) {
        showCustomUrlDialog()
    }

    private fun routeNextScreen() {
        // final deep-link routing before leaving splash
        handleDeepLink(pendingScheme)

        val token = SessionHelper.getAccessToken()
        // A non-empty access token goes straight to main and skips the error lookup.
        if (token != null && token.length > 0) {
            RedirectHelper.goAppServiceTypeMain(this)
            return
        }
        var error: NetworkError? = null
        try {
            val intent = intent
            // API 33 and later use the typed getParcelableExtra; older versions use the untyped
            // call. Any exception leaves error null.
            error = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("extra.network.error", NetworkError::class.java)
            } else {
                intent.getParcelableExtra("extra.network.error")
            }
        } catch (e: Exception) {
            // ignore
        }
        // A network error passed in with the launch intent is forwarded to the login screen;
        // otherwise login opens with its defaults.
        if (error != null) {
            RedirectHelper.goLogin(this, null, false, error)
        } else {
            RedirectHelper.goLogin(this)
        }
    }

    private fun onDomainPicked() {
        startApp()
    }

    @Composable
    fun SplashScreen() {
        // Read once per composition; a null view model means nothing below is composed.
        val viewModel = viewModel
        val context = LocalContext.current

        viewModel?.let { vm ->
            var visible by remember { mutableStateOf(true) }

            // Track UI state
            val uiState by vm.uiState.collectAsState()

            // null means the check has not finished yet; routing and side effects run only once it
            // is false.
            var isRooted by remember { mutableStateOf<Boolean?>(null) }

            // Keyed on Unit, so the root check runs once while this composable stays in
            // composition.
            LaunchedEffect(Unit) {
                val rooted = DeviceHelper.isRooted(applicationContext)
                isRooted = rooted
                if (rooted) {
                    showSecurityPolicyDialog()
                }
            }

            // An empty handler consumes back presses, so the user cannot leave the splash screen
            // with back.
            BackHandler(enabled = true) {
                // Nothing to do for Splash Screen. just suppressed back functionality
            }

            // Start animation when timer expires
            LaunchedEffect(uiState.isTimerExpired) {
                // Re-keyed whenever the flag changes; the animation starts only on the change to
                // true.
                if (uiState.isTimerExpired) vm.startAnimation()
            }

            // Start timer when image is downloaded
            LaunchedEffect(uiState.selectedImage) {
                // Restarts the timer whenever selectedImage changes, including its first value,
                // which may be null.
                vm.startSplashTimer()
            }

            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Logo animation
                AnimatedVisibility(
                    visible = visible,
                    enter = fadeIn(animationSpec = tween(durationMillis = 500)),
                ) {
                    animatedLogo(context, uiState)
                }
            }
            // Both false and null are checked here; null renders nothing and true never routes.
            if (isRooted == false) {
                // Navigate logic
                LaunchedEffect(uiState) {
                    // Keyed on the whole state, so every state change re-runs this check; routing
                    // happens once both flags are true.
                    if (uiState.initialization && uiState.animation) {
                        routeNextScreen()
                    }
                }
                // Process side effects
                OldScreenSideEffect(vm) {
                    // A debug build with no custom URL set waits for a server choice before
                    // starting; any other build starts right away.
                    when {
                        AppUtil.isDebugBuild() && ServerUrlConfig.customURL
                            .isEmpty() -> {
                            showDomainPicker { onDomainPicked() }
                        }
                        else -> startApp()
                    }
                }
            }
        }
    }

    @Composable
    private fun animatedLogo(context: Context, uiState: SplashViewModel.SplashState) {
        // A non-null URL is loaded remotely, cropped and cross-faded; without one, the bundled
        // splash drawable is shown.
        uiState.selectedImage?.let { url ->
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(url)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } ?: run {
            Image(
                painter = painterResource(R.drawable.splash_image),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }

    /**
     * Collects a server URL; the handlers are kept in fields set by newInstance, not in fragment
     * arguments.
     */
    class InputDialog : DialogFragment() {

        private var confirmHandler: ((String) -> Unit)? = null
        private var cancelHandler: (() -> Unit)? = null

        /**
         * Valid only between onCreateView and onDestroyView; getBinding throws outside that
         * window.
         */
        private var binding: CardFormBinding? = null
        private val getBinding: CardFormBinding
            get() = requireNotNull(binding)


        companion object {
            @JvmStatic
            fun newInstance(confirmHandler: (String) -> Unit, cancelHandler: () -> Unit) =
                InputDialog().also {
                    it.confirmHandler = confirmHandler
                    it.cancelHandler = cancelHandler
                }
        }

        private fun bindButtons() {

            // The right button confirms with the typed text; the left button cancels.
            getBinding.rightButton.setOnClickListener(this::onConfirmClicked)
            getBinding.leftButton.setOnClickListener(this::onCancelClicked)
        }

        private fun onConfirmClicked(view: View) {
            // The text is passed exactly as typed; the caller adds the trailing slash, and the
            // dialog closes once the handler returns.
            confirmHandler?.invoke(getBinding.editText.text.toString())
            dismiss()
        }

        private fun onCancelClicked(view: View) {
            cancelHandler?.invoke()
            dismiss()
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View {

            // A color value of 0 is fully transparent, so only the inflated card layout is
            // visible.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
            binding = CardFormBinding.inflate(inflater, container, false)
            return binding!!.root
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // Releases the binding so the view hierarchy is not kept after the view is destroyed.
            binding = null
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            bindButtons()
        }
    }

    private fun handleDeepLinkParams(deepLink: String?) {
        // Needs a non-empty link containing "://" and, below, a "?"; other links produce no event.
        if (!deepLink.isNullOrEmpty() && deepLink.split("://").size > 1) {
            var fa_en: String? = null

            if (deepLink.contains("?")) {
                val bundle = Bundle()
                val queryParams = Uri.parse(deepLink.replace("babi://", "http://")).queryParameterNames
                // Extract query parameters
                for (param in queryParams) {
                    val value =
                        Uri.parse(deepLink.replace("babi://", "http://"))
                            .getQueryParameter(param)
                    AppLog.debug("params", "params $param / $value")
                    if (param != null && value != null) {
                        // Example: fa_en=open with fa_ep decoding to {"id":"7"} logs event "open"
                        // with bundle id="7".
                        if (param == "fa_en") {
                            fa_en = value
                        }
                        // Invalid JSON skips every fa_ep key, and a key whose getString fails is
                        // skipped on its own.
                        if (param == "fa_ep") {
                            try {
                                // Parse fa_ep as JSON object
                                val jsonObject = JSONObject(value)
                                val jsonKeys = jsonObject.keys()
                                while (jsonKeys.hasNext()) {
                                    val key = jsonKeys.next()
                                    try {
                                        val jsonValue = jsonObject.getString(key)
                                        bundle.putString(key, jsonValue)
                                        AppLog.debug("params", "params $key / $jsonValue")
                                    } catch (e: JSONException) {
                                    }
                                }
                            } catch (e: JSONException) {
                            }
                        }
                    }
                }
                // The event is logged after the loop, so parameter order does not matter; without
                // fa_en, any fa_ep values are dropped.
                if (fa_en != null) {
                    EventTracker.logEvent(fa_en, bundle)
                    AppLog.debug("params", "params  $fa_en")
                }
            }
        }
    }
}
