/*
 * Hosts the app's main tabbed screen: a Compose Scaffold whose top bar, bottom navigation bar and
 * NavHost all follow the current back-stack route across five BottomNavItem destinations, each
 * backed by its own view model delegate. Deep links arrive in three ways: DeepLinkHandler's flow,
 * the "scheme" extra on the launch intent, and onNewIntent. Links with host "v7" and first path
 * segment "main" pass through handleSchemeUri and navigateToDestination, which park the tab in
 * pendingDestination until ComposeContent has a navController with a graph. onCreate also runs
 * startup work such as the marketing-push prompt, the device-spec report, service bindings and the
 * user-info fetch, and onResume refreshes badges. Tapping the tab that is already selected emits
 * on that tab's MutableSharedFlow instead of navigating.
 */
package com.ixverel.beautyplastic.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navigate
import androidx.navigation.toRoute
import data.content.AppServiceNavigation
import navigation.TopNavigationBar
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.mypage.IntegratedScrapScreen
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.community.CommunityScreen
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarLogoItemComponent
import com.ixverel.beautyplastic.compose.createViewModelDelegate
import com.ixverel.beautyplastic.compose.etc.DrawerNavigationScreen
import com.ixverel.beautyplastic.compose.home.HomeScreen
import com.ixverel.beautyplastic.compose.home.consumedHeightModifier
import com.ixverel.beautyplastic.compose.home.rememberHomeChromeScrollState
import com.ixverel.beautyplastic.compose.home.consumedOffsetModifier
import com.ixverel.beautyplastic.delegate.AppServiceNavigationController
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.extension.toSchemeUri
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import com.ixverel.beautyplastic.helper.BadgeHelper
import com.ixverel.beautyplastic.helper.DeepLinkHandler
import com.ixverel.beautyplastic.helper.NoticeBadgeHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.currentActivity
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.manager.FusedLocationProvider
import com.ixverel.beautyplastic.manager.locationPermissions
import com.ixverel.beautyplastic.model.content.etc.SnackBar
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.apiService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.utils.BackgroundExecutor
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.OnLifecycleEvent
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.view.custom.SnackBarHelper
import com.ixverel.beautyplastic.viewmodel.MainTabViewModel
import com.ixverel.beautyplastic.viewmodel.etc.DrawerNavigationViewModel
import com.ixverel.beautyplastic.viewmodel.home.HomeViewModel
import com.ixverel.beautyplastic.viewmodel.home.ServiceMenuViewModel
import com.ixverel.beautyplastic.viewmodel.talk.CommunityComposeViewModel
import com.dordavel.channel.plugin.android.ChannelIO
import device.Haptics
import com.ixverel.beautyplastic.view.dialog.MarketingPushBottomSheetDialog
import extensions.registerActivityResult as registerActivityResultLauncher
import ext.registerMultiplePermissionsLauncher
import ext.registerPermissionLauncher
import com.ixverel.beautyplastic.extension.showToast
import icons.IconRes
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.navigation2.AppNavigator as NavigationScope
import okhttp3.MultipartBody
import app.core2.AppPreferences
import com.ixverel.beautyplastic.R
import retrofit2.Response
import startup.AppStartup
import java.io.BufferedReader
import java.io.FileReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.reflect.KClass
import androidx.compose.material3.NavigationBar as MaterialNavigationBar
import com.ixverel.beautyplastic.utils.lifecycleEventEffect
import navigation.navigate
import com.ixverel.beautyplastic.networks.fetchUserInfo

/**
 * The type argument MainTabViewModel is the activity-level view model that getViewModel() returns
 * throughout this class, separate from the per-tab view models created by the delegates below.
 */
class MainActivity : BaseComposeActivity<MainTabViewModel>() {
    /**
     * Null until ComposeContent first runs. After that it holds the controller remembered in
     * composition, and navigateToDestination treats null as "navigation not ready yet".
     */
    private var navController: NavHostController? = null
    /**
     * Holds only the most recent tab request made before navigation was ready, so an earlier
     * waiting request is overwritten. The LaunchedEffect in ComposeContent clears it and retries
     * it after each back-stack change.
     */
    private var pendingDestination: BottomNavItem? = null
    private val appServiceNavigator: AppServiceNavigation = AppServiceNavigationController()
    /**
     * Each of these flows has no replay, so an emission while no screen is collecting is dropped.
     * The one-slot buffer lets tryEmit in the bottom-bar click handler succeed without suspending
     * while a collector is busy. A further tap before that slot drains makes tryEmit return false,
     * and that tap is lost.
     */
    val homeTabEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val serviceMenuTabEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val communityTabEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val scrapTabEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val myTabEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Each delegate builds its view model through the given factory. Its getViewModel() may return
     * null, and every caller in this class returns early or passes the null on.
     */
    private val homeViewModelDelegate = createViewModelDelegate(HomeViewModel::class) {
        viewModelFactory {
            initializer { HomeViewModel() }
        }
    }

    private val communityViewModelDelegate = createViewModelDelegate(CommunityComposeViewModel::class) {
        viewModelFactory {
            initializer { CommunityComposeViewModel() }
        }
    }

    private val drawerViewModelDelegate = createViewModelDelegate(DrawerNavigationViewModel::class) {
        viewModelFactory {
            // mapUserMenu runs once, inside the initializer, so the menu is mapped before
            // DrawerNavigationScreen first reads the view model.
            initializer { DrawerNavigationViewModel().apply { mapUserMenu() } }
        }
    }
    /**
     * Receives the grant map for the requested location permissions. The first permission from
     * locationPermissions() that maps to true starts a new FusedLocationProvider stream, and each
     * location is passed to goRegionEvent. The stream runs in the activity view model's
     * viewModelScope, so it outlives configuration changes of this screen. Each callback that
     * reports a grant starts another stream.
     */
    private val requestPermissionLauncher = registerMultiplePermissionsLauncher { permissions ->
        for (permission in locationPermissions()) {
            if (permissions[permission] == true) {
                val locationRepository = FusedLocationProvider()
                // Without the activity view model there is nowhere to launch the stream. The
                // callback then exits without opening the app settings either.
                val viewModel = getViewModel() ?: return@registerMultiplePermissionsLauncher
                locationRepository.locationFlow()
                    .onEach { goRegionEvent(viewModel, it) }
                    .catch { BLog.e(message = it.message) }
                    .launchIn(viewModel.viewModelScope)
                // Returning here stops after the first granted permission, so at most one stream
                // starts per callback and the settings redirect below is skipped.
                return@registerMultiplePermissionsLauncher
            }
        }
        // Reached only when no permission from locationPermissions() is true in the result, which
        // includes a result that lacks those keys entirely.
        RedirectHelper.goAppSettings(this@MainActivity)
    }

    private val serviceMenuViewModelDelegate = createViewModelDelegate(ServiceMenuViewModel::class) {
        viewModelFactory {
            initializer {
                // The service-menu view model gets requestPermissionLauncher, so any location
                // request it launches comes back to the callback above. It also gets a lambda that
                // sends a UblTracker click event for the region launcher.
                ServiceMenuViewModel(ThrowawayCallbacks(requestPermissionLauncher) {
                    UblTracker.send(
                        navigation = UblNavigation.MAIN_SERVICE,
                        category = UblCategory.CLICK,
                        objectSection = "지역 런처",
                        objectType = "launcher",
                        objectId = "내 위치 주변"
                    )
                })
            }
        }
    }

    /**
     * Becomes true once the marketing-push prompt has run its course, and nothing in this class
     * sets it back to false. onCreate combines it with the new-join voucher flag, so the voucher
     * snack bar never appears before the prompt is finished.
     */
    private val pushPromptFlow = MutableStateFlow(false)
    /**
     * The permission result goes to showMarketingResult, which clears pushPending and releases
     * pushPromptFlow whether permission was granted or denied.
     */
    private val notificationPermissionLauncher =
        registerPermissionLauncher { hasPermission -> showMarketingResult(hasPermission) }
    /**
     * True from requestNotificationPermission until the permission result arrives. While it is
     * true, showPushPrompt does nothing, so the snack bar waits for the result instead of the
     * sheet's dismissal.
     */
    private var pushPending = false

    /**
     * Results from activities that CommunityScreen starts through this launcher arrive in
     * onCommunityResult.
     */
    private val activityResultLauncher = registerActivityResultLauncher { result ->
        onCommunityResult(result)
    }
    /**
     * Same 60dp as the height given to the navigation bar in ComposeContent. It reaches the base
     * class through contentInsets.
     */
    private val bottomBarHeight: Dp? = 60.dp

    override val contentInsets: Dp? get() = bottomBarHeight
    override fun viewModelClass(): KClass<MainTabViewModel> = MainTabViewModel::class

    /**
     * The stored service type becomes the selected one before super.onCreate runs, ahead of
     * everything else in setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val serviceViedData = AppServiceType.storedType()
        AppServiceType.setSelectedType(serviceViedData.get())
        super.onCreate(savedInstanceState)
        // Stays true until onDestroy sets it back to false.
        isActive = true
        AppStartup.run()
        Glide.get(this).setMemoryCategory(MemoryCategory.HIGH)
        EventTracker.init(this)
        EventTracker.trackAppLaunch()

        // showPushPrompt is the after-dismiss listener. When marketing push is already agreed, or
        // the event-push flag is already set below Android 13, it runs right away and no sheet is
        // shown.
        showMarketingPushDialog(title = null) {
            showPushPrompt()
        }
        // Sends the CPU model name read from /proc/cpuinfo, or an empty string when it can't be
        // read.
        reportDeviceSpec()
        // Opens a push notification that the chat SDK stored earlier, if there is one.
        if (ChannelIO.hasStoredPushNotification(this)) {
            ChannelIO.openStoredPushNotification(this)
        }

        // bindServices starts the navigator's collections in lifecycleScope before initData begins
        // loading credentials and user info.
        bindServices()
        initData()

        // Collection runs only while resumed and restarts on each resume, so a link kept before
        // onCreate (by the splash) opens on the first resume. The reset below, together with the
        // isNotEmpty filter, keeps a link that was already handled from being opened again.
        DeepLinkHandler.asFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .filter { it.isNotEmpty() }
            .onEach { scheme ->
                try {
                    val current = currentActivity()
                    // The link opens on whichever activity is in front. The splash screen, or no
                    // current activity at all, falls back to this one.
                    val activity =
                        if (current == null || current is SplashActivity) this@MainActivity else current
                    // scheme(...) may post the marketing bridge call before SchemeHandler opens
                    // the link. The order of these two calls is kept as shown.
                    scheme(scheme)
                    SchemeHandler.handleScheme(activity, scheme)
                } catch (e: Exception) {
                    // Any failure while opening the link is logged here and not rethrown, so the
                    // collector keeps running for later links.
                    Log.e("MainActivity", "Failed to open deep link", e)
                }

                // The reset runs after the catch, so a link that threw is dropped as well and is
                // not retried on the next resume.
                DeepLinkHandler.linkState.value = ""
            }
            .launchIn(lifecycleScope)

        // Emits true only while both inputs are true. With the prompt finished but no voucher
        // pending, the value is false and is filtered out. When the voucher flag later turns true,
        // and the activity is resumed, the snack bar is queued.
        combine(
            pushPromptFlow,
            SessionHelper.newJoinVoucherToast
        ) { promptShown, pending -> promptShown && pending }
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .filter { it }
            .onEach {
                // Clearing the pending flag first makes the combined value false, so the snack bar
                // is queued once for each time the flag is set.
                SessionHelper.setNewJoinVoucherToastPending(false)
                SnackBarHelper.enqueue(this@MainActivity, createSnackBarModel())
            }.launchIn(lifecycleScope)

        // On cold start only "main" links on host "v7" are handled here, and other schemes are
        // ignored. navigateToDestination keeps the destination until navController has a graph.
        intent?.getStringExtra("scheme")?.let { schemeString ->
            val schemeUri = Uri.parse(schemeString)
            val host = schemeUri.host
            val pathSegments = schemeUri.pathSegments

            // For a URI with host v7 and path /main/scrap?tab=x, the first segment is "main", so
            // handleSchemeUri reads "scrap" from the second segment.
            if (pathSegments.getOrNull(0) == "main" && host == "v7") {
                handleSchemeUri(schemeUri)
            }
        }
    }

    override fun onDestroy() {
        isActive = false
        super.onDestroy()
    }

    /**
     * Credentials load before the FCM token request. Both branches fetch user info and pass the
     * result to EventTracker.setUserProperties. Only the branch taken while Global is not
     * initialized also sends the ad id and calls NetworkHelper.setInitialized(true).
     */
    private fun initData() {
        SessionHelper.loadAppCredentials()
        SessionHelper.requestFcmToken(this@MainActivity)

        if (Global.instance().isInitialized()) {
            NetworkHelper.fetchUserInfo(onComplete = EventTracker::setUserProperties)
        } else {
            SessionHelper.sendAdIdAsync()
            NetworkHelper.fetchUserInfo(onComplete = EventTracker::setUserProperties)
            NetworkHelper.setInitialized(true)
        }

        // resetCalendarStatus only calls BadgeHelper.load, and it is handed to BackgroundExecutor
        // instead of running inline in onCreate.
        BackgroundExecutor.execute {
            resetCalendarStatus()
        }
    }

    private fun resetCalendarStatus() {
        BadgeHelper.load()
    }

    /**
     * Unlike the cold-start path in onCreate, links here are routed by their first path segment. A
     * non-empty link whose first segment is not "main" goes straight to SchemeHandler. A "main"
     * link on a host other than "v7" is ignored, and an empty string does nothing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intent.getStringExtra("scheme")?.let { schemeString ->
            if (schemeString.isNotEmpty()) {
                val schemeUri = Uri.parse(schemeString)
                val host = schemeUri.host
                val pathSegments = schemeUri.pathSegments

                // Example: host v7 with path /main/community switches tabs, host v7 with path
                // /event/3 goes to SchemeHandler, and host v6 with path /main/home is dropped.
                if (pathSegments.getOrNull(0) == "main") {
                    if (host == "v7") {
                        handleSchemeUri(schemeUri)
                    }
                } else {
                    SchemeHandler.handleScheme(this, schemeString)
                }
            }
        }
    }

    /**
     * The second path segment picks the tab, and any other value, or a missing segment, returns
     * without navigating. Example: /main/home?category_id=12 becomes Home(categoryId = "12").
     * /main/scrap without a tab query uses the first ScrapedListTab's type, or "" if that enum has
     * no entries.
     */
    private fun handleSchemeUri(schemeUri: Uri) {
        val pathSegments = schemeUri.pathSegments
        val destination = pathSegments.getOrNull(1) ?: return
        val navItem = when (destination) {
            "home" -> BottomNavItem.Home(categoryId = schemeUri.getQueryParameter("category_id"))
            "service_menu" -> BottomNavItem.ServiceMenu()
            "community" -> BottomNavItem.Community()
            "scrap" -> BottomNavItem.IntegratedScrap(
                tab = schemeUri.getQueryParameter("tab")
                    ?: ScrapedListTab.entries.firstOrNull()?.type ?: ""
            )

            "my" -> BottomNavItem.MyPritalix()
            else -> null
        } ?: return
        navigateToDestination(navItem)
    }


    /**
     * Navigates right away only when navController exists and reading its graph does not throw.
     * Otherwise the destination is stored in pendingDestination for the LaunchedEffect in
     * ComposeContent to retry.
     */
    private fun navigateToDestination(destination: BottomNavItem) {
        this@MainActivity.navController?.let { navController ->
            try {
                // throws while no graph has been set yet
                navController.graph
            } catch (e: Exception) {
                // Parked here when the controller exists but has no graph yet, which happens
                // before NavHost has composed.
                pendingDestination = destination
                return
            }
            navigateToTab(destination)
        } ?: run { pendingDestination = destination }
    }

    /**
     * Shared by the deep-link paths. Each call pops with popUpTo(0), saving the state of popped
     * entries, and launchSingleTop avoids stacking a second copy of the same destination.
     */
    private fun navigateToTab(destination: BottomNavItem) {
        this@MainActivity.navController?.let { navController ->
            navController.navigate(destination) {
                popUpTo(0) {
                    saveState = true
                }
                launchSingleTop = true
                // State is restored only when the route carries no new argument. The scrap tab is
                // never restored, so its tab argument applies. Home is restored only without a
                // category, so Home(categoryId = "5") gets a fresh entry that reads "5" instead of
                // the saved one.
                restoreState = destination !is BottomNavItem.IntegratedScrap &&
                    (destination !is BottomNavItem.Home || destination.categoryId == null)
            }
        }
    }

    /**
     * Skipped while a notification permission request is outstanding. In that case
     * showMarketingResult sets the flow once the answer arrives.
     */
    private fun showPushPrompt() {
        if (!pushPending) {
            pushPromptFlow.value = true
        }
    }

    /**
     * There are three outcomes. If marketing push is already agreed, the listener runs at once. On
     * Android 13 (TIRAMISU) and above, the sheet's yes button asks for the notification
     * permission. Below 13, the sheet is skipped when the event-push flag is already true, and
     * otherwise yes only shows the confirmation toast. In both sheet cases the listener runs when
     * the sheet is dismissed.
     */
    private fun showMarketingPushDialog(
        title: String? = null,
        afterDismissListener: (() -> Unit)? = null
    ) {
        if (PreferencesHelper.isMarketingPushAgreed()) {
            afterDismissListener?.invoke()
        } else {
            // From Android 13 the event-push flag is not checked, because posting notifications
            // also needs the runtime permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                MarketingPushBottomSheetDialog().setTitle(title)
                    .setOnYesListener {
                        requestNotificationPermission()
                    }
                    .setOnDismissListener(afterDismissListener)
                    .show(supportFragmentManager, "MarketingPushBottomSheetDialog")
            } else if (SessionHelper.getEventPushAgreed() == true) {
                afterDismissListener?.invoke()
            } else {
                MarketingPushBottomSheetDialog().setTitle(title)
                    .setOnYesListener {
                        showMarketingAccepted()
                    }
                    .setOnDismissListener(afterDismissListener)
                    .show(supportFragmentManager, "MarketingPushBottomSheetDialog")
            }
        }
    }

    private fun requestNotificationPermission() {
        // Set before the launch. If the sheet's dismiss listener runs while the request is open,
        // showPushPrompt finds pushPending true and leaves pushPromptFlow alone.
        pushPending = true
        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        // The agreement is posted right after the request is launched, before the user answers the
        // system permission dialog.
        sendPushNotificationStatus()
    }

    /**
     * The toast shows today's date formatted as year.month.day in the default locale, followed by
     * the agreement message, and then posts the agreement to the server.
     */
    private fun showMarketingAccepted() {
        val format = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        val timeStr: String = format.format(Date())
        showToast(
            "$timeStr 예시앱 마케팅 정보 수신을 동의하였습니다."
        )
        sendPushNotificationStatus()
    }

    /**
     * Both outcomes show a dated toast, one confirming the agreement and one asking the user to
     * turn on notifications. Both then clear pushPending and release pushPromptFlow, so a denial
     * still lets the voucher snack bar appear.
     */
    private fun showMarketingResult(hasPermission: Boolean) {
        val format = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        val timeStr: String = format.format(Date())
        if (hasPermission) {
            showToast(
                "$timeStr 예시앱 마케팅 정보 수신을 동의하였습니다."
            )
        } else {
            showToast(
                "알림을 켜고 할인정보를 받아보세요.\n$timeStr 마케팅 정보 수신 동의"
            )
        }
        pushPending = false
        this.pushPromptFlow.value = true
    }


    /**
     * Posts the single form field event_push=1 to users/update. Only a success reaches
     * onPushStatusUpdated, and no failure handler is given here.
     */
    private fun sendPushNotificationStatus() {
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("event_push", "1")
            .build()
        val call = apiService()
            .postResource("users", "update", body)
        NetworkManager.enqueueRequest(call, successHandler = {
            onPushStatusUpdated(it)
        })
    }

    /**
     * The response is not read. Any call that reaches successHandler stores the agreement both in
     * SessionHelper and under "push_noti_status" in AppPreferences.
     */
    private fun onPushStatusUpdated(it: Response<*>) {
        SessionHelper.setEventPushAgreed(true)
        AppPreferences.putBoolean("push_noti_status", true)
    }


    /**
     * Checks the values of the query parameters, not their names. Example: ?src=lms triggers the
     * call, while ?lms=1 does not. A match posts marketing/bridge with an empty form map.
     */
    private fun scheme(scheme: String) {
        scheme.toSchemeUri().let { uri ->
            if (uri.queryParameterNames
                    .map { key ->
                        uri.getQueryParameter(key)
                    }
                    .contains("lms")
            ) {
                apiService().postFormTarget(
                    "marketing",
                    "bridge",
                    HashMap()
                ).let {
                    NetworkManager.execute(it)
                }
            }
        }
    }

    /**
     * Only RESULT_OK refreshes the community list, with the loading indicator shown and dismissed
     * through the two callbacks. A cancelled result, or a missing community view model, does
     * nothing.
     */
    private fun onCommunityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val viewModel = communityViewModelDelegate.getViewModel()
            viewModel?.refresh({ showLoading() }, { dismissLoading() })
        }
    }

    /**
     * All three collections run in lifecycleScope, so they stop when the activity is destroyed.
     * ComposeContent reads menuRedDotFlow and hasNotificationFlow from this same navigator.
     */
    private fun bindServices() {
        appServiceNavigator.collectService(lifecycleScope)
        appServiceNavigator.subscribeMenuRedDot(lifecycleScope)
        appServiceNavigator.collectNotification(lifecycleScope)
    }

    /**
     * Only the message slot is filled, from R.string.main_snack_bar_message, and every other field
     * is null.
     */
    private fun createSnackBarModel(): SnackBar {
        return SnackBar(null, null, getString(R.string.main_snack_bar_message), null, null, null, null)
    }

    /**
     * Runs on every resume. This fetchUserInfo call passes no completion callback, so EventTracker
     * properties are updated only by the fetch in initData.
     */
    override fun onResume() {
        super.onResume()

        BadgeHelper.sync()
        NoticeBadgeHelper.refresh()

        NetworkHelper.fetchUserInfo()
    }

    private fun reportDeviceSpec() {

        val cpu = getModelName().orEmpty()
        val call = apiService()
            .postFormResources("device_spec", hashMapOf<String, Any>("cpu" to cpu))
        NetworkManager.execute(call)
    }

    /**
     * The key "model_name" exists because readCpuInfo replaces spaces in keys with underscores. A
     * line "model name : X" is stored as model_name to X.
     */
    private fun getModelName(): String? {
        return readCpuInfo()?.get("model_name")
    }

    /**
     * Reads /proc/cpuinfo line by line into a map. Any exception makes it return null, and the
     * finally block closes the reader on both paths.
     */
    private fun readCpuInfo(): Map<String, String>? {
        var reader: BufferedReader? = null
        try {
            val info = HashMap<String, String>()
            var line = ""
            reader = BufferedReader(FileReader("/proc/cpuinfo"))
            while (reader.readLine()?.also { line = it } != null) {
                // Lines without a colon split into one part and are skipped. Keys that repeat, as
                // they do once per core, are overwritten, so the last value read is kept.
                val strLine = line.split(":".toRegex()).toTypedArray()
                val length = strLine.size
                if (length > 1) {
                    // trim with it <= ' ' strips spaces, tabs and other control characters from
                    // both ends before inner spaces become underscores.
                    val key =
                        strLine[0].trim { it <= ' ' }.replace(" ", "_")
                    val value = strLine[1].trim { it <= ' ' }
                    info[key] = value
                }
            }
            return info
        } catch (exception: Exception) {
            // cpu info is optional; fall through to null
        } finally {
            reader?.close()
        }
        return null
    }

    /**
     * Builds the whole tab UI. The top bar and bottom bar both find the active tab by matching the
     * current route's prefix against each BottomNavItem's qualified class name. The NavHost maps
     * each route type to its screen. Scroll states are remembered here, above the NavHost, so they
     * outlive switching between tabs. The method also installs a double-press back handler and a
     * collector for the scrap badge.
     */
    @Composable
    override fun ComposeContent(page: Int) {
        // Without the activity view model nothing is composed, and navController stays at its
        // previous value.
        val viewModel = getViewModel() ?: return
        val navController = rememberNavController()
        // Assigned on every recomposition, but rememberNavController returns the same instance
        // while this composition lives.
        this.navController = navController
        val currentBackStackEntry by navController.currentBackStackEntryAsState()
        // Keyed on the back-stack entry, so it runs again once NavHost sets the graph and the
        // first entry appears. A tab requested before that point is then replayed.
        LaunchedEffect(currentBackStackEntry) {
            // Cleared before the retry. If navigateToDestination parks the tab again, the new
            // value stays in place and is not wiped out.
            pendingDestination?.let { pending ->
                pendingDestination = null
                navigateToDestination(pending)
            }
        }
        val hasNewMyPageBadge by appServiceNavigator.menuRedDotFlow().collectAsState()
        // Set only by the DisposableEffect at the end of this method, and it drives the dot on the
        // scrap tab.
        val hasNewScrap = remember { mutableStateOf(false) }
        val mainLogo by viewModel.logoStateFlow.collectAsState()
        val serviceMenuScrollState = rememberScrollState()
        val communityListState = rememberLazyListState()
        // Records the last page shown in the scrap screen, so tapping the scrap tab again opens on
        // that page.
        val scrapTabIndex = remember { mutableIntStateOf(0) }
        val myPageScrollState = rememberScrollState()
        // Shared by the home screen and both bars. The bars report their measured heights to it,
        // and their offsets are read back from it while the home screen scrolls.
        val chromeScrollState = rememberHomeChromeScrollState()
        val context = LocalContext.current

        Scaffold(
            topBar = topBar@{
                // Matched by prefix because a typed route string starts with the route class's
                // qualified name and then carries its arguments. With no current entry or no
                // match, no top bar is drawn.
                val route = currentBackStackEntry?.destination?.route
                val item = BottomNavItem.menus.firstOrNull { menu ->
                    route != null && route.startsWith(menu::class.qualifiedName ?: "")
                } ?: return@topBar
                val screenTitle = item.screenTitle
                val hasNewNotification by appServiceNavigator.hasNotificationFlow().collectAsState()
                when (item) {
                    is BottomNavItem.Home -> {
                        // The home bar sits in a column with its own background and status-bar
                        // padding. The inner Box moves it by the scroll state's top offset, and
                        // onSizeChanged reports its pixel height.
                        Column(
                            modifier = Modifier
                                .background(SemanticColorToken.Container.Neutral.inverse)
                                .statusBarsPadding()
                        ) {
                            Box(modifier = Modifier.consumedOffsetModifier { chromeScrollState.topOffset() }) {
                                TopNavigationBar(
                                    "",
                                    Modifier.onSizeChanged { chromeScrollState.setTopBarHeight(it.height) },
                                    NavigationBar.Type.HOME,
                                    trailing = NavigationBar.Trailing.Buttons(
                                        listOf(
                                            NavigationBar.Button(
                                                icon = IconRes.notification,
                                                hasBadge = hasNewNotification,
                                                testTag = "nav_notification",
                                                onClick = {
                                                    viewModel.navigate { NavigationScope.goNotification() }
                                                }
                                            )
                                        )
                                    ),
                                    logo = {
                                        NavigationBarLogoItemComponent(mainLogo, R.drawable.main_logo, {
                                            // A logo with a non-empty scheme opens that scheme.
                                            // Without one, both the home view model and the main
                                            // view model are refreshed. Either way the click is
                                            // tracked with whether a scheme was present.
                                            val scheme = mainLogo?.scheme
                                            val hasScheme = scheme != null && scheme.length > 0
                                            EventTracker.trackMainLogoClick(hasScheme)
                                            if (hasScheme) {
                                                viewModel.push(scheme)
                                            } else {
                                                homeViewModelDelegate.getViewModel()?.refresh()
                                                viewModel.refresh()
                                            }
                                        })
                                    }
                                )
                            }
                        }
                    }

                    is BottomNavItem.MyPritalix -> {
                        // The my-page tab shows buttons for the my-page screen and settings, and
                        // has no notification badge.
                        TopNavigationBar(
                            stringResource(screenTitle),
                            Modifier.statusBarsPadding(),
                            NavigationBar.Type.MENU,
                            trailing = NavigationBar.Trailing.Buttons(
                                listOf(
                                    NavigationBar.Button(
                                        icon = IconRes.myPage,
                                        onClick = {
                                            viewModel.navigate { NavigationScope.goMyPageActivity() }
                                        }
                                    ),
                                    NavigationBar.Button(
                                        icon = IconRes.settings,
                                        onClick = {
                                            viewModel.navigate { NavigationScope.goSettings() }
                                        }
                                    )
                                )
                            )
                        )
                    }

                    else -> {
                        // Every other tab, such as the service menu, community or scrap, shows
                        // search and a notification button carrying the badge.
                        TopNavigationBar(
                            stringResource(screenTitle),
                            Modifier.statusBarsPadding(),
                            NavigationBar.Type.MENU,
                            trailing = NavigationBar.Trailing.Buttons(
                                listOf(
                                    NavigationBar.Button(
                                        icon = IconRes.search,
                                        testTag = "nav_search",
                                        onClick = {
                                            viewModel.navigate { NavigationScope.goSearch() }
                                        }
                                    ),
                                    NavigationBar.Button(
                                        icon = IconRes.notification,
                                        hasBadge = hasNewNotification,
                                        testTag = "nav_notification",
                                        onClick = {
                                            viewModel.navigate { NavigationScope.goNotification() }
                                        }
                                    )
                                )
                            )
                        )
                    }
                }
            },
            bottomBar = {
                val route = currentBackStackEntry?.destination?.route
                val isHome = route != null &&
                    route.startsWith(BottomNavItem.Home()::class.qualifiedName ?: "")
                Column {
                    // Only the home route collapses the bottom bar with the scroll offset. Every
                    // other route passes 0f, so its bar keeps its full height.
                    Box(
                        modifier = Modifier.consumedHeightModifier {
                            if (isHome) chromeScrollState.bottomOffset() else 0f
                        }
                    ) {
                        // The window insets are zero because the Spacer below adds the system
                        // navigation-bar height. The shadow is drawn before the clip, and clip =
                        // false stops the shadow itself from being cut off.
                        MaterialNavigationBar(
                            modifier = Modifier
                                .fillMaxWidth()
                                .onSizeChanged { chromeScrollState.setBottomBarHeight(it.height) }
                                .shadow(BottomBarElevation, BottomBarShape, clip = false)
                                .clip(BottomBarShape)
                                .height(60.dp),
                            containerColor = SemanticColorToken.Background.Neutral.default,
                            windowInsets = WindowInsets(0, 0, 0, 0)
                        ) {
                            // Until the first entry exists, the route falls back to Home's
                            // qualified name, so Home is shown as selected on the first frame.
                            val selectedRoute = currentBackStackEntry?.destination?.route
                                ?: BottomNavItem.Home()::class.qualifiedName
                                ?: ""
                            BottomNavItem.menus.forEach { item ->
                                val selected = selectedRoute.startsWith(item::class.qualifiedName ?: "")
                                val colors = NavigationBarItemDefaults.colors(indicatorColor = Color.Transparent)
                                NavigationBarItem(
                                    selected = selected,
                                    onClick = {
                                        Haptics.perform(context, Haptics.Request(Haptics.Type.Click))
                                        if (selected) {
                                            // Tapping the tab that is already selected emits on
                                            // that tab's flow instead of navigating, and the
                                            // screen that collects it decides what to do.
                                            when (item) {
                                                is BottomNavItem.Home -> homeTabEvents.tryEmit(Unit)
                                                is BottomNavItem.ServiceMenu -> serviceMenuTabEvents.tryEmit(Unit)
                                                is BottomNavItem.Community -> communityTabEvents.tryEmit(Unit)
                                                is BottomNavItem.IntegratedScrap -> scrapTabEvents.tryEmit(Unit)
                                                is BottomNavItem.MyPritalix -> myTabEvents.tryEmit(Unit)
                                                else -> Unit
                                            }
                                        } else {
                                            val isScrap = item is BottomNavItem.IntegratedScrap
                                            // The scrap tab reopens on its last page. getOrElse
                                            // falls back to the first tab when the index is out of
                                            // range. Example: with two tabs, index 1 gives the
                                            // second tab's type and index 5 gives the first.
                                            val destination = if (item is BottomNavItem.IntegratedScrap) {
                                                val tabs = ScrapedListTab.entries
                                                val index = scrapTabIndex.intValue
                                                item.copy(
                                                    tab = tabs.getOrElse(index) { ScrapedListTab.entries.first() }.type
                                                )
                                            } else {
                                                item
                                            }
                                            navController.navigate(destination) {
                                                popUpTo(0) {
                                                    saveState = true
                                                }
                                                launchSingleTop = true
                                                // Only the scrap tab skips restoring state here, so
                                                // its tab argument takes effect. Unlike
                                                // navigateToTab, Home is not checked for a category
                                                // in this path.
                                                restoreState = !isScrap
                                            }
                                        }
                                    },
                                    icon = {
                                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                            Box {
                                                Icon(
                                                    painter = painterResource(
                                                        if (selected) item.selectedIcon else item.icon
                                                    ),
                                                    contentDescription = stringResource(item.title),
                                                    modifier = Modifier.size(24.dp),
                                                    tint = if (selected) {
                                                        SemanticColorToken.Content.Neutral.default
                                                    } else {
                                                        SemanticColorToken.Content.Neutral.subtle
                                                    }
                                                )
                                                // && binds tighter than ||, so the dot shows for the
                                                // my-page tab with its red dot, or for the scrap tab
                                                // with new scraps.
                                                if (hasNewMyPageBadge && item is BottomNavItem.MyPritalix ||
                                                    hasNewScrap.value && item is BottomNavItem.IntegratedScrap
                                                ) {
                                                    Box(
                                                        modifier = Modifier
                                                            .size(6.dp)
                                                            .background(
                                                                SemanticColorToken.Container.Error.default,
                                                                CircleShape
                                                            )
                                                            .align(Alignment.TopEnd)
                                                    )
                                                }
                                            }
                                            Spacer(modifier = Modifier.height(3.dp))
                                            Text(
                                                text = stringResource(item.title),
                                                color = if (selected) {
                                                    SemanticColorToken.Content.Neutral.default
                                                } else {
                                                    SemanticColorToken.Content.Neutral.subtle
                                                },
                                                style = BdsTypography.captionXxsStrong
                                            )
                                        }
                                    },
                                    colors = colors
                                )
                            }
                        }
                    }
                    // Fills the system navigation-bar area with the bar's background colour,
                    // because the bar above ignores window insets.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(SemanticColorToken.Background.Neutral.default)
                            .windowInsetsBottomHeight(NavigationBarDefaults.windowInsets)
                    )
                }
            }
        ) { paddings ->
            NavHost(
                navController = navController,
                startDestination = BottomNavItem.Home(),
                modifier = Modifier.padding(paddings)
            ) {
                composable<BottomNavItem.Home> { backStackEntry ->
                    val home = backStackEntry.toRoute<BottomNavItem.Home>()
                    // The main view model is refreshed on each ON_RESUME of the home entry, in
                    // addition to the screen's own home view model.
                    val homeViewModel = homeViewModelDelegate.getViewModel() ?: return@composable
                    // home.categoryId comes from the route, so a deep link with category_id
                    // reaches the home screen through this argument.
                    HomeScreen(homeViewModel, chromeScrollState, viewModel.homeEvents, homeTabEvents, home.categoryId)
                    lifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
                        viewModel.refresh()
                    }
                }
                composable<BottomNavItem.ServiceMenu> {
                    val serviceMenuViewModel = serviceMenuViewModelDelegate.getViewModel() ?: return@composable
                    ServiceMenuScreen(serviceMenuViewModel, serviceMenuScrollState, serviceMenuTabEvents)
                }
                composable<BottomNavItem.Community> {
                    val communityViewModel = communityViewModelDelegate.getViewModel() ?: return@composable
                    // activityResultLauncher routes results from the community screen's launched
                    // activities to onCommunityResult.
                    CommunityScreen(
                        communityViewModel,
                        communityListState,
                        null,
                        activityResultLauncher,
                        communityTabEvents
                    )
                }
                composable<BottomNavItem.IntegratedScrap> { backStackEntry ->
                    // This reads this destination's own entry. indexOfFirst gives -1 when the tab
                    // key matches nothing.
                    val scrap = backStackEntry.toRoute<BottomNavItem.IntegratedScrap>()
                    val tabIndex = ScrapedListTab.entries.indexOfFirst { it.type == scrap?.tab }
                    // onPageChanged writes scrapTabIndex, which the bottom bar reads when the
                    // scrap tab is opened again.
                    IntegratedScrapScreen(
                        initialTabIndex = tabIndex,
                        onPageChanged = { scrapTabIndex.intValue = it },
                        scrollToTopEvent = scrapTabEvents
                    )
                }
                composable<BottomNavItem.MyPritalix> {
                    // The drawer view model is passed even when it is null, unlike the other
                    // destinations, which return early in that case.
                    DrawerNavigationScreen(drawerViewModelDelegate.getViewModel(), myPageScrollState, myTabEvents)
                    // The drawer data refreshes on ON_CREATE of this entry, while badges refresh
                    // on every ON_RESUME.
                    lifecycleEventEffect(Lifecycle.Event.ON_CREATE) {
                        drawerViewModelDelegate.getViewModel()?.refresh()
                    }
                    lifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
                        BadgeHelper.refresh()
                        NoticeBadgeHelper.refresh()
                    }
                }
            }
        }

        val backPressContext = LocalContext.current
        // Starts at zero, so the first press always shows the toast.
        var lastBackPressedAt by remember { mutableLongStateOf(0L) }
        // a second back press within two seconds closes the app
        BackHandler {
            // Example: a press at time t records t. A second press at t+1500 ms is not beyond
            // t+2000, so the activity finishes. A press at t+2500 shows the toast again and
            // records the new time.
            if (System.currentTimeMillis() > lastBackPressedAt + 2000) {
                lastBackPressedAt = System.currentTimeMillis()
                backPressContext.showToast(backPressContext.getString(R.string.back_press_finish_message))
            } else {
                (backPressContext as? Activity)?.finish()
            }
        }

        OldScreenSideEffect(viewModel) {
        }

        DisposableEffect(Unit) {
            // The scrap badge is on whenever the latest scrap differs from the last seen one. The
            // job runs in lifecycleScope rather than a composition scope, so onDispose cancels it
            // by hand when this content leaves composition.
            val job = combine(
                BadgeHelper.latestScrapFlow(),
                BadgeHelper.lastSeenScrapFlow()
            ) { latest, lastSeen -> latest != lastSeen }
                .onEach { hasNewScrap.value = it }
                .launchIn(lifecycleScope)
            onDispose {
                job.cancel()
            }
        }
    }

    companion object {
        @JvmField
        var isActive = false
    }

}
