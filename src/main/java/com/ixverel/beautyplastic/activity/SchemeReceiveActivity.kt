package com.ixverel.beautyplastic.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.pritalix.airbridge.AirBridgeHelper
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.helper.DeepLinkHandler
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.etc.ActionSchemeViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.reflect.KClass

class SchemeReceiveActivity : BaseComposeActivity<ActionSchemeViewModel>() {

    companion object {
        /**
         * Each remoteData entry is copied into the extras, and the "scheme" entry is also parsed
         * into the intent data. A null map gives empty extras and null data.
         */
        fun createIntent(context: Context, remoteData: Map<String, String>? = null) : Intent {
            return Intent(context, SchemeReceiveActivity::class.java).apply {
                val extras = remoteData?.map { it.key to it.value }?.toTypedArray()
                putExtras(
                    bundleOf(*(extras ?: emptyArray()))
                )
                val scheme = remoteData?.get("scheme")
                val schemeUri = scheme?.parseUri()
                data = schemeUri
            }
        }
    }

    override fun viewModelClass(): KClass<ActionSchemeViewModel> { return ActionSchemeViewModel::class }

    @Composable
    override fun ComposeContent(flags: Int) {
        // The link is routed once the view model's side effects are observed, so an action's
        // navigation (the point reward screen) is not dropped before this screen collects it.
        OldScreenSideEffect(viewModel) { handleIntentData() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AirBridgeHelper.isHandleDeferredDeeplink({ }, { }) // Deferred 지연 딥 링크
        // Every finished action finishes this activity, once the side effect it left (the point
        // reward screen's navigation) is handled. Collection is tied to lifecycleScope.
        viewModel?.observeResult()?.onEach {
            viewModel?.sideEffectState?.first { it.sideEffect == null }
            finish()
        }?.launchIn(lifecycleScope)
    }

    private fun handleIntentData() {
        // intent.data is routed only when isHandleDeepLink returns false, so this path routes a
        // single uri.
        if (!AirBridgeHelper.isHandleDeepLink(intent) { routeUri(it) }) {
            routeUri(intent.data)
        }
    }

    private fun routeUri(schemeUri: Uri?) {
        // Tracking runs before routing on both branches. A null uri is not tracked.
        trackSchemeUri(schemeUri) // url 추출해서 이벤트 트래킹(유저 액션logging)
        // With MainActivity active, the scheme is handled on top of it. Otherwise the redirect
        // helper takes the uri and this activity finishes at once.
        if(MainActivity.isActive) {
            // A null schemeUri or a failed conversion finishes this activity at once.
            schemeUri?.toString()?.let { DeepLinkHandler.convertToAppScheme(it) }?.let {
                // Finish here only on failure. On success, finishing is left to customAction or
                // finishEvents.
                if(SchemeHandler.handleScheme(this, it, activityFinish = { finish() }).not()) {
                    finish()
                }
            } ?: finish()
        } else {
            RedirectHelper.goSchemeRedirect(this, uri = schemeUri)
            finish()
        }
    }

    private fun trackSchemeUri(schemeUri: Uri?) {
        schemeUri?.toString()?.let { uriStr ->
            uriStr.let { EventTracker.tracker.trackScheme(it) }
        }
    }
}
