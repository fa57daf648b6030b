/*
 * Base class for the app's screens. In onCreate it plays the enter animation, starts page-view
 * tracking, syncs a developer-controlled explorer toggle and locks portrait. It also starts
 * lifecycle-bound collectors that pass snackbar, global snackbar and floating-button events to
 * this activity. From API 35, unless a screen opts out, it turns system-bar insets into content
 * margins. onResume and onPause set and clear the shared session id, and onDestroy releases the
 * snackbars, floating buttons and Rx subscriptions tied to this activity.
 */
package com.ixverel.beautyplastic.activity

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.unit.Dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.etc.DeveloperActivity
import com.ixverel.beautyplastic.activity.hospital.SearchDoctorDetailActivity
import com.ixverel.beautyplastic.activity.onedoctor.OneDoctorDetailActivity
import com.ixverel.beautyplastic.helper.ProgressDialogManager
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.content.etc.FloatingButtonModel
import com.ixverel.beautyplastic.model.content.etc.SnackBar
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.custom.FloatingButtonHelper
import com.ixverel.beautyplastic.view.custom.GlobalSnackBarManager
import com.ixverel.beautyplastic.view.custom.SnackBarHelper
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import snackbar.GlobalSnackBarEvents

abstract class BaseActivity : RxAppCompatActivity() {
    companion object {
        /**
         * Writes the system-bar insets into the content view's margins. For example, with top 24
         * and bottom 48, adjustTopMargin true gives margins (left, 24, right, 48), while false
         * keeps the existing topMargin and still sets bottom to 48.
         */
        private fun applyWindowInsets(activity: BaseActivity, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            activity.findViewById<View?>(android.R.id.content)?.let { content ->
                (content.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    val topInset = if (activity.adjustTopMargin) systemBars.top else topMargin
                    setMargins(leftMargin, topInset, rightMargin, systemBars.bottom)
                }
            }
            // The insets are returned as given, not consumed, so they are still dispatched onward.
            return insets
        }
    }

    /**
     * Subclasses add Rx subscriptions here, and onDestroy clears them all.
     */
    val subscriptions = rx.subscriptions.CompositeSubscription()

    /**
     * The initial true is replayed to the collector in bindUblPageViewEvent, so the first start
     * tracks a page view at once. False values are filtered out, and the extra buffer lets tryEmit
     * succeed without suspending.
     */
    protected open val pageEvents = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 1).apply {
        tryEmit(true)
    }
    /**
     * Stays null until a screen sets a callback. Each restart of collection in
     * bindAmplitudePageViewEvent re-reads the current value, so the callback runs again every time
     * the screen returns to STARTED.
     */
    open val pageEventState = MutableStateFlow<(() -> Unit)?>(null)

    /**
     * Locks on the activity, so two snackbars from this screen cannot be enqueued at the same
     * moment.
     */
    @Synchronized
    private fun showSnackBar(snackBar: SnackBar) {
        SnackBarHelper.enqueue(this, snackBar)
    }

    private fun showFloatingButton(model: FloatingButtonModel) {
        FloatingButtonHelper.display(this, model)
    }

    private fun bindAmplitudePageViewEvent() {
        lifecycleScope.launch {
            // Collection is cancelled when the screen drops below STARTED and restarts when it
            // returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                pageEventState.filterNotNull().collect { it() }
            }
        }
    }

    private fun initRemoteConfig() {
        // This runs on every activity creation, so a change to the developer setting takes effect
        // on the next screen opened.
        if (DeveloperActivity.getHackleExplorerEnabled()) {
            RemoteConfigManager.showUserExplorer()
        } else {
            RemoteConfigManager.hideUserExplorer()
        }
    }

    open val pageName: String?
        get() = null
    open val screenName: String?
        get() = null
    open val ublNavigation: UblNavigation?
        get() = null
    /**
     * By default this reports whether the shared progress dialog is currently showing.
     */
    open val helperEnabled: Boolean
        get() = ProgressDialogManager.isDialogShowing()
    open val edgeToEdgeDisabled: Boolean = false
    open val adjustTopMargin: Boolean = true
    /**
     * Extra inset a screen keeps for its own chrome (a Compose screen's bars); null when it sets none.
     */
    open val contentInsets: Dp? = null

    open fun setupActivityHelper() {
        ProgressDialogManager.showDialog(this)
    }

    open fun bindUblPageViewEvent() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                pageEvents.filter { it }.collect {
                    EventTracker.trackPageView(ublNavigation)
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish() so the override replaces the closing animation.
        applyExitTransition()
    }

    open fun releaseActivityHelper() {
        ProgressDialogManager.dismissDialog()
    }

    open fun showLoading() = setupActivityHelper()

    open fun dismissLoading() = releaseActivityHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyEnterTransition()
        bindUblPageViewEvent()
        bindAmplitudePageViewEvent()
        initRemoteConfig()
        lifecycleScope.launch {
            // Snackbars are collected only while this screen is resumed.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                SnackBarHelper.flow.collect(::showSnackBar)
            }
        }
        lifecycleScope.launch {
            // Floating-button events are collected from CREATED onward, including while the screen
            // is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                FloatingButtonHelper.eventsFlow.collect(::showFloatingButton)
            }
        }
        // The insets listener is installed only on API 35 and above, and only when the screen has
        // not set edgeToEdgeDisabled.
        if (Build.VERSION.SDK_INT >= 35 && !edgeToEdgeDisabled) {
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
                applyWindowInsets(this@BaseActivity, v, insets)
            }
        }
        lockPortraitOrientation()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                GlobalSnackBarEvents.events()
                    .collect { event ->
                        GlobalSnackBarManager.enqueue(this@BaseActivity, event)
                    }
            }
        }
    }

    override fun onDestroy() {
        // Everything tied to this activity is released before super.onDestroy().
        SnackBarHelper.dismissAll(this)
        GlobalSnackBarManager.dismissAll(this)
        FloatingButtonHelper.releaseAll(this)
        subscriptions.clear()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The session id is cleared while no screen is in the foreground, and onResume sets it
        // again.
        Global.getInstance().sessionId = ""
    }

    override fun onResume() {
        super.onResume()
        try {
            // It is set to the activity's class name, and any exception while setting it is
            // ignored.
            Global.getInstance().sessionId = javaClass.simpleName
        } catch (ignore: Exception) {
        }
        // A screen names itself by pageName, else by screenName; a null or empty name skips
        // screen tracking.
        (pageName ?: screenName)?.takeIf { it.isNotEmpty() }?.let { page ->
            EventTracker.trackScreen(this, page)
        }
    }

    private fun lockPortraitOrientation() {
        // These two detail screens are skipped, so their orientation is never forced to portrait
        // here.
        if (this is SearchDoctorDetailActivity || this is OneDoctorDetailActivity) return
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    protected open fun applyExitTransition() {
        overridePendingTransition(R.anim.none, R.anim.screen_shift_to_right)
    }

    protected open fun applyEnterTransition() {
        overridePendingTransition(R.anim.screen_shift_from_right, R.anim.screen_stay)
    }
}
