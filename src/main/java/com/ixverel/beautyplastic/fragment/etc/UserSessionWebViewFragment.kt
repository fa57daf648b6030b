/*
 * Hosts a WebView that loads the URL passed in its arguments, lets page script call native code
 * through JavaScript bridges, and handles the page's location and file-upload requests.
 * newInstance stores the URL, onCreate reads it into url, and onViewInitialized calls
 * setupWebView, which attaches UserSessionWebViewClient, ChromeClient and three bridges before
 * loading. The client keeps non-web schemes and links to other hosts out of the WebView, and at
 * each page start gives allowed hosts a window object carrying session data. ChromeClient stores
 * the geolocation origin and callback in geoPermissionViewModel and the pending upload callback in
 * filePathCallback. The debounced subscription, the permission result and the activity-result
 * launchers answer them later; each upload callback is answered once through completeFileChooser.
 */
package com.ixverel.beautyplastic.fragment.etc

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.LongSerializationPolicy
import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.etc.TransparencyListener
import com.ixverel.beautyplastic.activity.etc.UserSessionWebViewActivity
import com.ixverel.beautyplastic.extension.removeQueryParameter
import com.ixverel.beautyplastic.extension.toUriOrNull
import com.ixverel.beautyplastic.fragment.BindingViewModelFragment
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.helper.KakaoShareHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.utils.AppViewUtils
import com.ixverel.beautyplastic.utils.ImageUtils
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import app.ui.binding.WebViewBinding
import com.pritalix.core.util.clearLightStatusBar
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.extension.registerPermissionForActivityResult
import app.viewmodel.location.LocationUpdateViewModel
import imagepicker.PickImagesContract
import imagepicker.PickImagesResult
import imagepicker.PickImagesUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import log.AppLog
import org.json.JSONObject
import com.ixverel.beautyplastic.R
import rx.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A screen-level WebView fragment; the nested bridges and clients are also public so other hosts
 * can build on them.
 */
class UserSessionWebViewFragment() :
    BindingViewModelFragment<WebViewBinding, ActionViewModel>() {

    companion object FragmentCompanion {
        /**
         * Request code passed with the location permission request in handleLocationPermission and
         * matched in onRequestPermissionsResult.
         */
        const val REQUEST_LOCATION_PERMISSION_CODE = 100

        @JvmStatic
        fun newInstance(
            url: String,
            amplitudeViewName: String? = null
        ): UserSessionWebViewFragment {
            // Both values go in as plain Bundle strings; a null view name is stored as null, and
            // the lazy amplitudeViewName then reads it back as null.
            val fragment = UserSessionWebViewFragment()
            val args = Bundle()
            args.putString("url", url)
            args.putString("amplitude_view_name", amplitudeViewName)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Action names that page script sends to ApplicationActionBridge.handler.
     */
    private enum class ActionType {
        SCRAP, UNSCRAP, LIKE, UNLIKE;

        companion object {
            fun fromString(actionType: String): ActionType {
                // Locale.ROOT keeps the uppercasing independent of the device locale, so "scrap"
                // always becomes SCRAP. A name outside the four constants makes valueOf throw
                // IllegalArgumentException.
                return valueOf(actionType.uppercase(Locale.ROOT))
            }
        }
    }

    private enum class ContentType {
        REVIEW, EVENT_ASK_MEMO, TALK, EVENT,
        PREPAYMENT_EVENT, HOSPITAL, DOCTOR, ONE_DOCTOR;

        companion object {
            /**
             * Maps a content type name to a model built from id and extra. For example,
             * ("one_doctor", "12", "x") gives OneDoctor("12", "x"), and "doctor" gives a
             * SearchDoctor. An unknown name throws from valueOf, as in ActionType.
             */
            fun createModel(contentType: String, id: String, extra: String): Model {
                return when (valueOf(contentType.uppercase(Locale.ROOT))) {
                    REVIEW -> Review(id, extra)
                    EVENT_ASK_MEMO -> EventAskMemo(id, extra)
                    TALK -> Talk(id, extra)
                    EVENT -> Event(id, extra)
                    PREPAYMENT_EVENT -> PrepaymentEvent(id, extra)
                    HOSPITAL -> Hospital(id, extra)
                    DOCTOR -> SearchDoctor(id, extra)
                    ONE_DOCTOR -> OneDoctor(id, extra)
                }
            }
        }
    }

    class ScriptHandler(
        val activity: FragmentActivity,
        val enableFinishApp: Boolean = true,
        val isVisibleCheck: (() -> Boolean)? = null,
        val toastFlow: MutableSharedFlow<String?>? = null,
    ) : JsBridge() {

        //js close 호출 시
        @JavascriptInterface
        fun closeBrowser() {
            // When enableFinishApp is false, a close request from the page is ignored.
            if (enableFinishApp) {
                activity.finish()
            }
        }

        //js openBrowser 호출 시
        @JavascriptInterface
        fun openBrowser(url: String){
            val uri = Uri.parse(url)
            // URLs whose host isAllowedHost rejects are dropped without any feedback to the page.
            if(!isAllowedHost(uri)) return

            RedirectHelper.goWebView(activity, null, url, true)
        }

        //js openSystemBrowser 호출 시
        @JavascriptInterface
        fun openSystemBrowser(url: String) {
            RedirectHelper.openUrlInBrowser(activity, url)
        }

        //js showToast 호출 시
        @JavascriptInterface
        fun showToast(message: String) {
            // Toast and the visibility check must run on the UI thread, so the call is posted
            // there from the bridge thread.
            activity.runOnUiThread { showToastOnUi(message) }
        }

        //js saveClipboard 호출 시
        @JavascriptInterface
        fun saveClipboard(text: String) {
            val clipboard =
                activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(activity.getString(R.string.clipboard_label), text)
            clipboard.setPrimaryClip(clip)

            // From Android 13 (API 33) the system shows its own confirmation when something is
            // copied, so this toast appears only up to S_V2 (API 32).
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                showToast(activity.getString(R.string.copied_to_clipboard))
            }
        }

        //js showSharingPopup 호출 시
        @JavascriptInterface
        fun showSharingPopup(
            title: String,
            description: String,
            imageUrl: String,
            webUrl: String,
            mobileWebUrl: String,
            buttonTitle: String,
            linkUrl: String
        ) {
            // The dialog must be built on the UI thread; every argument is passed through until
            // the user picks an option.
            activity.runOnUiThread {
                showSharingDialog(
                    title,
                    description,
                    imageUrl,
                    webUrl,
                    mobileWebUrl,
                    buttonTitle,
                    linkUrl
                )
            }
        }

        @JavascriptInterface
        fun setStatusBarTransparent(isTransparent: Boolean) {
            val activity = activity
            // Only activities that implement TransparencyListener react; with any other host
            // activity the call does nothing.
            if (activity is TransparencyListener) {
                activity.onTransparencyChanged(isTransparent)
            }

        }

        private fun showSharingDialog(
            title: String,
            description: String,
            imageUrl: String,
            webUrl: String,
            mobileWebUrl: String,
            buttonTitle: String,
            linkUrl: String
        ) {
            // The order of these labels fixes the indexes that onSharingOptionClick switches on: 0
            // share feed, 1 share link, 2 close.
            val items = arrayOf(
                activity.getString(R.string.share_kakaotalk),
                activity.getString(R.string.share_link),
                activity.getString(R.string.close)
            )

            AlertDialog.Builder(activity)
                .setTitle(R.string.share)
                .setItems(items) { dialog, which ->
                    onSharingOptionClick(
                        title,
                        description,
                        imageUrl,
                        webUrl,
                        mobileWebUrl,
                        buttonTitle,
                        linkUrl,
                        dialog,
                        which
                    )
                }
                .show()
        }

        private fun onSharingOptionClick(
            title: String,
            description: String,
            imageUrl: String,
            webUrl: String,
            mobileWebUrl: String,
            buttonTitle: String,
            linkUrl: String,
            dialog: DialogInterface,
            which: Int
        ) {
            // Only index 0 uses the feed fields and only index 1 uses linkUrl. Any other index
            // does nothing.
            when (which) {
                0 -> KakaoShareHelper().shareCustomFeed(activity, title, description, imageUrl, webUrl, mobileWebUrl, buttonTitle)
                1 -> KakaoShareHelper().shareText(activity, linkUrl)
                2 -> dialog.dismiss()
            }
        }

        private fun showToastOnUi(message: String) {
            val visibleCheck = isVisibleCheck
            // With no check supplied, the toast is always shown. If the check returns false, the
            // message goes to toastFlow when there is one and is otherwise dropped.
            if (visibleCheck != null && !visibleCheck.invoke()) {
                if (toastFlow != null) {
                    // emit is a suspend call, so it runs in the activity's lifecycle scope; the
                    // coroutine is cancelled if the activity is destroyed first.
                    activity.lifecycleScope
                        .launch {
                            toastFlow.emit(message)
                        }
                }
                return
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A bridge whose only call finishes the host activity, with no enable flag.
     */
    class EventBrowserBridge(
        val activity: FragmentActivity,
    ) {

        @JavascriptInterface
        fun closeEventBrowser() {
            activity.finish()
        }
    }

    /**
     * validateOwnedDomain defaults to isAllowedHost and decides both which http(s) links stay in
     * the WebView and which pages get the injected session object. toggleNavigationBarView
     * receives the URL of every load that is let through and of every finished page.
     */
    open class UserSessionWebViewClient(
        private val toggleNavigationBarView : ((String?) -> Unit)? = null,
        private val geolocationPermissionViewModel: LocationUpdateViewModel? = null,
        private val validateOwnedDomain: (Uri?) -> Boolean = ::isAllowedHost,
    ) : WebViewClient() {

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            var intent: Intent? = null
            val parsedUri = Uri.parse(url)

            when (parsedUri.scheme) {
                "tel" -> {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed. Returning true stops the WebView from loading the URL
                    // itself.
                    intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    view?.context?.startActivity(intent)
                    return true
                }
                "mailto",
                "sms" -> {
                    intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                    view?.context?.startActivity(intent)
                    return true
                }
                "babi" -> {
                    val activity = view?.context as? Activity
                    SchemeHandler.handleScheme(activity, url)

                    return true
                }
            }

            // An http(s) link to a host that validateOwnedDomain rejects is cancelled here, and
            // nothing else opens it.
            if (shouldOpenExternally(parsedUri)) {
                return true
            }

            // Reached for allowed http(s) hosts and for schemes not listed above. JavaScript is
            // switched on at this point, so a WebView that setupWebView started with JavaScript
            // off gets it after such a navigation.
            view?.settings?.javaScriptEnabled = true
            toggleNavigationBarView?.invoke(url)
            // The base implementation returns false, so the WebView loads the URL itself.
            return super.shouldOverrideUrlLoading(view, url)
        }

        /**
         * Request-based overload, used from API 24. It follows the same order: scheme handlers
         * first, then the external-host check, then a normal load.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            var intent: Intent? = null

            when (request?.url?.scheme) {
                "intent" -> {
                    try {
                        intent = Intent.parseUri(request?.url?.toString(), 0)
                        // Adding BROWSABLE and clearing component and selector limits the intent
                        // to activities that accept browsable links. A component or selector
                        // written into the URI cannot choose the target.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null

                        if (intent.`package` != null && !isPackageInstalled(intent) && !hasLaunchIntent(intent)) {
                            val marketIntent = Intent(Intent.ACTION_VIEW)
                            marketIntent.data = Uri.parse("market://details?id=${intent.getPackage()}")
                            view?.context?.startActivity(marketIntent)
                            return true
                        }

                        // If no activity can handle the intent, startActivity throws and the catch
                        // block below takes over.
                        view?.context?.startActivity(intent)
                        return true
                    } catch (ex: Exception) {
                        // 애플리케이션이 존재하지 않는경우
                        intent = runCatching { Intent.parseUri(request?.url?.toString(), 0) }.getOrNull() ?: return true

                        // browser_fallback_url 파라미터가 존재하는 경우
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        // The browser_fallback_url extra carried in the intent URI is loaded in
                        // this same WebView instead of the app.
                        if(fallbackUrl != null) {
                            view?.loadUrl(fallbackUrl)
                            return true
                        }

                        // 안드로이드 마켓에 애플리케이션 패키지가 존재하는 경우
                        val packageName = intent.getPackage()
                        // With no fallback, the store page opens only when the URI names a
                        // package. The URL is consumed either way, even if the URI cannot be
                        // parsed again.
                        if (packageName != null && view != null) {
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${packageName}"))
                            val activity = view.context
                            activity?.startActivity(intent)
                        }
                        return true
                    }
                }
                "tel" -> {
                    intent = Intent(Intent.ACTION_DIAL, Uri.parse(request?.url?.toString()))
                    view?.context?.startActivity(intent)
                    return true
                }
                "babi" -> {
                    // A babi URI whose last path segment is access_location only calls
                    // publishUpdate on the shared location view model and loads nothing.
                    if (request?.url?.lastPathSegment == "access_location") {
                        geolocationPermissionViewModel?.publishUpdate()
                        return true
                    }

                    // context is null-checked with a safe cast, so SchemeHandler can get a null
                    // activity when the WebView's context is not an Activity.
                    val activity = view?.context as? Activity
                    SchemeHandler.handleScheme(activity, request?.url?.toString())
                    return true
                }
                "mailto",
                "sms" -> {
                    // ACTION_SENDTO passes the full mailto: or sms: URI to a mail or messaging
                    // app.
                    intent = Intent(Intent.ACTION_SENDTO, Uri.parse(request?.url?.toString()))
                    view?.context?.startActivity(intent)
                    return true
                }
            }

            if (shouldOpenExternally(request?.url)) {
                return true
            }

            view?.settings?.javaScriptEnabled = true
            toggleNavigationBarView?.invoke(request?.url?.toString())
            return super.shouldOverrideUrlLoading(view, request)
        }


        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Runs at every page start, before the base handling; the session object is offered
            // only to URLs that pass validateOwnedDomain.
            injectAppInfo(view, url)
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            toggleNavigationBarView?.invoke(url)
            // Writes the cookies the page set to persistent storage, so the session survives when
            // the app process is killed.
            CookieManager.getInstance().flush()
            super.onPageFinished(view, url)
        }

        /**
         * Only http and https are judged. Every other scheme returns false and so falls through to
         * a normal load. An https URL that validateOwnedDomain rejects returns true.
         */
        private fun shouldOpenExternally(uri: Uri?): Boolean {
            val scheme = uri?.scheme

            if (scheme == "http" || scheme == "https") {
                return !validateOwnedDomain(uri)
            }

            return false
        }

        private fun injectAppInfo(view: WebView?, url: String?) {
            // The access token, uid and user name are put into a page only when its URL passes
            // validateOwnedDomain.
            if (view != null && url != null && validateOwnedDomain(Uri.parse(url))) {
                val accessToken = SessionHelper.getAccessToken()
                val appVersion = AppViewUtils.getVersionName(view.context)
                // The status bar height is converted with dpToPx and sent as a string.
                val statusBarHeight = ViewUtils.dpToPx(ViewUtils.getStatusBarHeight().toFloat()).toString()
                val userId = SessionHelper.getUid()
                val userName = SessionHelper.userName
                // JSONObject escapes the values, so quotes in them keep the object valid
                val jsonObject = JSONObject()
                    .put("accessToken", "$accessToken")
                    .put("appVersion", "$appVersion")
                    .put("statusBarHeight", statusBarHeight)
                    .put("userId", "$userId")
                    .put("userName", "$userName")
                // Each value goes through a string template, so a null token, uid or name reaches
                // the page as the text "null", not as JSON null.
                view.loadUrl("javascript:window.pritalixApplication = ${jsonObject};")
            }
        }

        private fun isPackageInstalled(intent: Intent?) : Boolean {
            // getPackageInfo throws NameNotFoundException for a package it cannot see, which gives
            // false. On Android 11 and later this includes installed packages that are not visible
            // to this app.
            return intent != null && intent.`package` != null && try {
                // 애플리케이션이 설치되어 있는지
                Global.appContext.packageManager.getPackageInfo(intent.`package`!!, PackageManager.GET_ACTIVITIES) != null
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        /**
         * getLaunchIntentForPackage returns null when the package has no launcher activity or is
         * not visible, and that makes this false.
         */
        private fun hasLaunchIntent(intent: Intent?): Boolean {
            // 애플리케이션이 설치는 되어 있으나 버젼때문에 여전히 피킹이 안되는 경우
            return intent != null && intent.`package` != null  && Global.appContext.packageManager.getLaunchIntentForPackage(intent.`package`!!) != null
        }
    }

    /**
     * Registered as "ublog"; forwards a JSON object string from page script to UblTracker.
     */
    class UbLogBridge {
        /**
         * The Long policy affects only serialization. When parsing into Map<String, Any>, Gson
         * turns JSON numbers into Double, so {"id": 5} arrives as 5.0.
         */
        private val gson: Gson = GsonBuilder()
            .setLongSerializationPolicy(LongSerializationPolicy.STRING)
            .create()

        @JavascriptInterface
        fun log(params: String) {
            // Any failure is swallowed, so a bad call from the page sends nothing. This covers
            // malformed JSON and the input "null", which parses to a null map that then throws on
            // toMutableMap.
            try {
                val type = object : TypeToken<Map<String, Any>>() {}.type
                val paramsMap = gson.fromJson<Map<String, Any>>(params, type)
                UblTracker.sendUbl(paramsMap.toMutableMap<String, Any?>())
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Registered as "applicationAction". It turns scrap and like actions from the page into model
     * updates for the rest of the app.
     */
    class ApplicationActionBridge(val activity: FragmentActivity) {
        @JavascriptInterface
        fun handler(
            actionType: String,
            contentType: String,
            id: String,
            extra: String = "",
        ) {
            // There is no @JvmOverloads, so the bridge exposes only the four-argument form and
            // page script must pass extra itself. The work is posted to the UI thread.
            activity.runOnUiThread { executeAction(actionType, contentType, id, extra) }
        }

        private fun executeAction(
            action: String,
            contentType: String,
            id: String,
            extra: String,
        ) {
            // An unknown action or content type throws from valueOf inside the posted block;
            // nothing here catches it.
            val actionType = ActionType.fromString(action)

            when (actionType) {
                ActionType.SCRAP, ActionType.UNSCRAP -> {
                    val model = ContentType.createModel(contentType, id, extra)
                    val scraped = actionType == ActionType.SCRAP

                    // Only Review, Talk, EventAskMemo and OneDoctor get the scraped flag. Other
                    // types still go to setUpdateVariable with their flags left unset.
                    when (model) {
                        is Review -> model.isScraped = scraped
                        is Talk -> model.isScraped = scraped
                        is EventAskMemo -> model.setScraped(scraped)
                        is OneDoctor -> model.isScraped = scraped
                    }
                    // Hands the updated model to ContentUpdateHelper;
                    // DrawerTimeState.updatePointTime runs only for SCRAP, not UNSCRAP.
                    ContentUpdateHelper.setUpdateVariable(model)

                    if (actionType == ActionType.SCRAP) {
                        DrawerTimeState.updatePointTime()
                    }
                }
                ActionType.LIKE, ActionType.UNLIKE -> {
                    val model = ContentType.createModel(contentType, id, extra)
                    val liked = actionType == ActionType.LIKE
                    // For example, ("like", "hospital", "7", "") builds Hospital("7", ""), calls
                    // setLiked(true), publishes the model and updates the point time. UNLIKE skips
                    // that last step.
                    when (model) {
                        is Hospital -> model.setLiked(liked)
                        is Event -> model.setLiked(liked)
                        is PrepaymentEvent -> model.isLiked = liked
                        is SearchDoctor -> model.isLiked = liked
                    }
                    ContentUpdateHelper.setUpdateVariable(model)
                    if (actionType == ActionType.LIKE) {
                        DrawerTimeState.updatePointTime()
                    }
                }
            }
        }
    }

    private var url: String? = null
    /**
     * Upload callback that ChromeClient.onShowFileChooser holds until completeFileChooser answers
     * it. null means no chooser is open.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * FileProvider URI the camera writes to. It is read back when the capture result or the
     * permission result arrives.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Shared between ChromeClient, the default web view client, the permission result and
     * handleLocationPermission, so all of them see one origin, callback and active flag.
     */
    private val geoPermissionViewModel = LocationUpdateViewModel()
    /**
     * The default client gets this fragment's navigation toggle and the shared view model.
     * setWebViewClient can replace it before or after setup.
     */
    private var webViewClient: WebViewClient = UserSessionWebViewClient(::toggleNavigationBarView, geoPermissionViewModel)

    private val amplitudeViewName: String? by lazy {
        arguments?.getString("amplitude_view_name")
    }

    /**
     * Receives the single permission result from RedirectHelper.openCamera and passes it to
     * showLocationConsentDialog.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerPermissionForActivityResult { isGranted: Boolean ->
            showLocationConsentDialog(isGranted)
        }

    /**
     * Receives the camera capture result; only the resultCode is used, together with
     * cameraImageUri.
     */
    private val fileChooserLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult { result ->
            handleFileChooserResult(result)
        }

    /**
     * Receives the images picked by launchImageSelection.
     */
    private val pickerLauncher = registerForActivityResult(PickImagesContract()) { result ->
        handlePickedFiles(result)
    }

    override val amplitudeScreenName: String? get() = amplitudeViewName

    /**
     * Records a page view for the URL given in the arguments.
     */
    override var nextCallback: (() -> Unit)? = { trackWebPageView() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the URL from the arguments is read here; the WebView itself is set up later, in
        // onViewInitialized.
        url = arguments?.getString("url")

        SessionHelper.getAccessToken()
    }

    override fun onViewReady() {
        super.onViewReady()

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
            }
        }
    }

    /**
     * value is inserted verbatim, so it must already be valid JavaScript. For example,
     * ("onResult", "'ok'") runs javascript:onResult('ok');. Nothing happens if the fragment has no
     * activity or no binding.
     */
    fun callJsFunctionRawAsync(functionName: String?, value: String) {
        activity?.runOnUiThread {
            binding?.run {
                webView.loadUrl("javascript:${functionName}(${value});")
            }
        }
    }

    /**
     * The JSON is parsed and written out again as an object literal, so {"a":1} becomes
     * fn({"a":1}). Text that is not a JSON object throws JSONException on the UI thread.
     */
    private fun callJsFunctionWithJsonAsync(functionName: String, json: String) {
        activity?.runOnUiThread {
            binding?.run {
                webView.loadUrl("javascript:${functionName}(${JSONObject(json)});")
            }
        }
    }

    /**
     * Same parsing rule as callJsFunctionWithJsonAsync, but the object is assigned to a global
     * name instead of passed to a function.
     */
    private fun assignJsVariableAsync(variableName: String, data: String) {
        activity?.runOnUiThread {
            binding?.run {
                webView.loadUrl("javascript:${variableName} = ${JSONObject(data)};")
            }
        }
    }

    private fun trackWebPageView() {
        // Uses the URL from the arguments, so a page later loaded through loadUrl is not what gets
        // tracked.
        val url = arguments?.getString("url")
        EventTracker.trackPageView(url)
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        setupWebView()
        // The subscription ends at DESTROY_VIEW. The one-second debounce merges bursts, such as a
        // ChromeClient prompt and a babi access_location in quick succession, into one
        // handleLocationPermission call with the last value. It is then moved to the main thread
        // because that call shows dialogs and touches the WebView.
        geoPermissionViewModel.events
            .compose(bindUntilEvent<Boolean>(FragmentEvent.DESTROY_VIEW))
            .debounce(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                handleLocationPermission(it)
            }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WebViewBinding {
        return WebViewBinding.inflate(inflater, container, false)
    }

    /**
     * Also run again by loadUrl and setWebViewClient. Each run reattaches the clients and bridges
     * (an interface added under the same name replaces the old one), clears the cache and reloads
     * url.
     */
    private fun setupWebView() {
        binding?.webView?.let {
            clearLightStatusBar(it)
        }

        val url = this.url
        // With a null or empty URL, nothing is attached and nothing is loaded.
        if(!url.isNullOrEmpty()) {
            val uri = Uri.parse(url)

            binding?.webView.also {
                it?.webViewClient = webViewClient
                it?.webChromeClient = ChromeClient()
                it?.addJavascriptInterface(ScriptHandler(requireActivity()), "scriptHandler")
                it?.addJavascriptInterface(UbLogBridge(), "ublog")
                it?.addJavascriptInterface(ApplicationActionBridge(requireActivity()), "applicationAction")
                it?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                // JavaScript and DOM storage are enabled only when the starting URL's host passes
                // isAllowedHost; the client can turn JavaScript on later during navigation.
                val allowHost = isAllowedHost(uri)
                it?.settings?.javaScriptEnabled = allowHost
                it?.settings?.domStorageEnabled = allowHost
                // A fixed 100 percent text zoom keeps the system font-size setting from scaling
                // the page.
                it?.settings?.textZoom = 100
            }

            // true also clears the disk cache, not only the memory cache, each time setup runs.
            binding?.webView?.clearCache(true)
            url.let {
                binding?.webView?.loadUrl(it)
            }
            AppLog.debug(message = "[UserSessionWebView] WebView URL = $url")
        }
    }

    fun loadUrl(url: String?) {
        // Null or empty URLs are ignored, and the current page stays.
        if(!url.isNullOrEmpty()) {
            this.url = url
            setupWebView()
        }
    }

    fun goBack() {
        binding?.webView?.goBack()
    }

    fun reloadWebView() {
        binding?.webView?.reload()
    }

    fun canGoBack() : Boolean {
        return binding?.webView?.canGoBack() == true
    }

    fun getCurrentUrl(): String? {
        return binding?.webView?.url
    }

    /**
     * The text is run through a javascript: URL with ";" added, so "handleClientBackToWebview()"
     * runs javascript:handleClientBackToWebview();. No result comes back.
     */
    fun evaluateJavascript(functionName: String?) {
        if (!functionName.isNullOrEmpty()) {
            binding?.webView?.loadUrl("javascript:$functionName;")
        }
    }

    fun setWebViewClient(client: WebViewClient) {
        // The new client takes effect through a full setup, which also clears the cache and
        // reloads url.
        this.webViewClient = client
        setupWebView()
    }

    fun setFileChooserResult(uris: Array<Uri>?) {
        completeFileChooser(uris)
    }

    private fun handleFileChooserResult(result: ActivityResult) {
        // RESULT_OK answers with the single camera URI, or null if none was set. Any other result
        // answers null, which tells the WebView the chooser was cancelled.
        completeFileChooser(if (result.resultCode == Activity.RESULT_OK) cameraImageUri?.let { arrayOf(it) } else null)
    }

    private fun handlePickedFiles(result: PickImagesResult) {
        PickImagesUtils.showResultToast(result, requireContext())
        // Only the first picked image is returned, which matches the limit of 1 that
        // onShowFileChooser asks for.
        completeFileChooser(result.images.firstOrNull()?.let { arrayOf(it) })
    }

    private fun completeFileChooser(uris: Array<Uri>?) {
        // The WebView expects exactly one answer per chooser, so the callback is cleared after
        // use. When no chooser is open this does nothing.
        filePathCallback?.onReceiveValue(uris)
        filePathCallback = null
    }

    private fun setTransparentStatusBar(isTransparent: Boolean) {
        if (isAdded) {
            val activity = requireActivity()
            if (activity is UserSessionWebViewActivity) {
                activity.onTransparencyChanged(isTransparent)
            }
        }
    }

    private fun toggleNavigationBarView(url: String?) {
        // The client can call this when the fragment is not attached, and isAdded keeps
        // requireActivity from throwing then. Only UserSessionWebViewActivity hosts react.
        if (isAdded) {
            val activity = requireActivity()
            if (activity is UserSessionWebViewActivity) {
                activity.toggleNavigation(url)
            }
        }
    }

/**
 * An inner class, so it can write the fragment's filePathCallback and cameraImageUri and use its
 * launchers and context.
 */
inner class ChromeClient() : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        AppLog.debug("onConsoleMessage", "webView console message :: ${consoleMessage?.message()}")
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)
        // The origin and callback are stored so that handleLocationPermission or
        // onRequestPermissionsResult can answer the page later.
        geoPermissionViewModel.setLocationName(origin)
        geoPermissionViewModel.setGeolocationCallback(callback)
        // If neither fine nor coarse location is granted, the view model is deactivated; if either
        // one is granted, it is activated. context!! throws if the fragment is detached.
        if (ContextCompat.checkSelfPermission(context!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(context!!,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
            geoPermissionViewModel.deactivate()
            geoPermissionViewModel.publishUpdate()
        } else {
            geoPermissionViewModel.activate()
            geoPermissionViewModel.publishUpdate()
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Any chooser still open is answered with null first, so a new request never leaves an
        // older callback unanswered.
        setFileChooserResult(null)
        this@UserSessionWebViewFragment.filePathCallback = filePathCallback
        // Capture requests go to the camera with a new FileProvider URI. The authority string must
        // match a provider the app declares. All other requests open the picker with a limit of
        // one image.
        if (fileChooserParams != null && fileChooserParams.isCaptureEnabled) {
            cameraImageUri = FileProvider.getUriForFile(
                requireContext(),
                "com.ixverel.beautyplastic.fileprovider",
                ImageUtils.createImageFile()
            )
            RedirectHelper.openCamera(
                requireContext(),
                fileChooserLauncher,
                permissionLauncher,
                cameraImageUri
            )
        } else {
            RedirectHelper.launchImageSelection(pickerLauncher, null, 1)
        }
        // Returning true means this client owns filePathCallback and must answer it.
        return true
    }
}

    override fun onStart() {
        super.onStart()
        // On every start the page's handleClientBackToWebview function is called; if the page does
        // not define it, only a script error results.
        evaluateJavascript("handleClientBackToWebview()")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_LOCATION_PERMISSION_CODE -> {
                // Only fine location is requested, so grantResults[0] is its result; an empty
                // array, as after a cancelled request, counts as denied.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    geoPermissionViewModel.activate()
                    binding?.webView?.loadUrl("javascript:window.callbackAcceptanceSuccess();")
                    // On success the page is told, and publishUpdate runs the location handling
                    // again, this time with the view model active.
                    geoPermissionViewModel.publishUpdate()
                } else {
                    geoPermissionViewModel.deactivate()
                    binding?.webView?.loadUrl("javascript:window.callbackAcceptanceFail();")
                    // The stored callback is invoked with allow false and retain false, so the
                    // page's request is denied without being remembered.
                    geoPermissionViewModel.getGeolocationCallback()?.invoke(geoPermissionViewModel.getLocationName(), false, false)
                }
            }
        }
    }

    /**
     * Chooses between four cases from the session flag (accepted) and the active flag (isChecked).
     * Accepted and active grants the page's request. In the other three cases the code asks for
     * the permission, asks for consent to the terms, or points to app settings.
     */
    private fun handleLocationPermission(isGranted: Boolean) {
        val accepted = geoPermissionViewModel.getSessionFlag()
        val isChecked = geoPermissionViewModel.isActive()

        if (accepted == true) {
            // Update URL if needed
            val currentUrl = binding?.webView?.url?.toUriOrNull()

            // A current page showing acceptance=false is reloaded with the parameter set to true
            // once consent is on record.
            if (currentUrl != null && currentUrl.getQueryParameter("acceptance") == "false") {
                val updatedUrl = currentUrl.buildUpon()
                    .removeQueryParameter("acceptance")
                    .appendQueryParameter("acceptance", "true")
                    .build().toString()
                binding?.webView?.loadUrl(updatedUrl)
            }

            if (isChecked) {
                geoPermissionViewModel.getGeolocationCallback()?.invoke(geoPermissionViewModel.getLocationName(), true, false)
            } else {
                // When neither permission needs a rationale, the system request is shown.
                // Otherwise a dialog offers app settings, since the system request may no longer
                // appear.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                    && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION_CODE)
                } else {
                    CheckDialogBuilder((context as AppCompatActivity).supportFragmentManager)
                        .setCheckbox("위치 정보 접근을 허용하고\n내 주변 병원 정보를 확인해보세요")
                        .setMessage(
                            "앱 설정에서 액세스 권한을 수정할 수 있어요\n이동하시겠어요?"
                        )
                        .setNegativeButton("설정하기") {
                            // Opening settings also denies the pending request and reloads the
                            // page, so the page asks again when the user returns.
                            RedirectHelper.goAppDetailSettings(requireContext())
                            geoPermissionViewModel.getGeolocationCallback()?.invoke(geoPermissionViewModel.getLocationName(), false, false)
                            binding?.webView?.loadUrl("javascript:window.location.reload(true)")
                        }
                        .setPositiveButton(Global.appContext.getString(R.string.cancel)) {
                            geoPermissionViewModel.getGeolocationCallback()?.invoke(geoPermissionViewModel.getLocationName(), false, false)
                        }
                        .show()
                }
            }
        } else {
            // Consent is missing but permission is active. Agreeing runs updateLocation, and then
            // publishUpdate runs this handling again.
            if (isChecked) {
                CheckDialogBuilder((context as AppCompatActivity).supportFragmentManager)
                    .setCheckbox("위치 기반 서비스 이용 약관에 동의하고\n내 주변 병원 정보를 확인해보세요")
                    .setMessage(
                        "위치 기반 서비스 이용약관 미동의 상태입니다"
                    )
                    .setNegativeButton("동의") {
                        geoPermissionViewModel.updateLocation {
                            geoPermissionViewModel.publishUpdate()
                        }
                    }
                    .setPositiveButton(Global.appContext.getString(R.string.cancel)) {
                        geoPermissionViewModel.getGeolocationCallback()?.invoke(geoPermissionViewModel.getLocationName(), false, false)
                    }
                    .show()
            } else {
                // Neither consent nor permission: the system request is shown, or a dialog that
                // records consent and then opens settings.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                    && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION_CODE)
                } else {
                    CheckDialogBuilder((context as AppCompatActivity).supportFragmentManager)
                        .setCheckbox("위치 기반 서비스 이용 약관에 동의하고\n위치 정보 접근을 허용해주세요")
                        .setMessage(
                            "앱 설정에서 액세스 권한을 수정할 수 있어요\n이동하시겠어요?"
                        )
                        .setNegativeButton("동의하고 설정하기") {
                            geoPermissionViewModel.updateLocation {
                                RedirectHelper.goAppDetailSettings(requireContext())
                                geoPermissionViewModel.getGeolocationCallback()?.invoke(geoPermissionViewModel.getLocationName(), false, false)
                                binding?.webView?.loadUrl("javascript:window.location.reload(true)")
                                geoPermissionViewModel.publishUpdate()
                            }
                        }
                        .setPositiveButton(Global.appContext.getString(R.string.cancel)) {
                            geoPermissionViewModel.getGeolocationCallback()?.invoke(geoPermissionViewModel.getLocationName(), false, false)
                        }
                        .show()
                }
            }
        }
    }

    private fun onGoAgreeClick(v: View) {
        // Used as the positive button of the camera-permission popup in showLocationConsentDialog.
        RedirectHelper.goAppSettings(requireContext())
    }

    private fun showLocationConsentDialog(isChecked: Boolean) {
        // A denied permission shows a popup about camera permission and answers the pending
        // chooser with null; a grant opens the camera with the stored cameraImageUri.
        if (!isChecked) {
            BottomPopupDialog(requireContext()).applyBuilder(
                BottomPopupDialog.Builder(
                    title = "카메라 권한 동의가 필요해요",
                    description = "사진을 등록하기 위해선\n카메라 권한 동의가 필요해요",
                    positiveButton = BottomPopupDialog.Builder.ButtonProperty("동의하러 가기", ::onGoAgreeClick),
                    negativeButton = BottomPopupDialog.Builder.ButtonProperty("다음에 할래요"),
                    gravity = BottomPopupDialog.TextAreaGravity.CENTER
                )
            ).show()

            // The pending upload must be answered even on denial, or the page's file input keeps
            // waiting.
            setFileChooserResult(null)
            return
        }
        RedirectHelper.openCamera(requireContext(), fileChooserLauncher, uri = cameraImageUri)
    }
}

/**
 * Page-finished handling for web views that are not hosted by this fragment: the session cookies
 * the page set are written to storage, as [UserSessionWebViewFragment]'s own client does.
 */
fun handlePageFinished(view: WebView) {
    // flush may do disk I/O on the calling thread.
    CookieManager.getInstance().flush()
}
