/*
 * Hosts a Compose screen that lists content for a deep-link scheme carried in the launching
 * intent. The view model is built from that intent, while the title and screen name come from
 * intent extras. onCreate stores a page-event handler chosen from the scheme's host and first path
 * segment, and onResume refreshes the list when the view model reports recently viewed events. The
 * rendered page is a navigation bar over SchemeListScreen, with a notice banner on top when the
 * scheme points at prepayment event questions.
 */
package com.ixverel.beautyplastic.activity.etc

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider

import app.badge.NavigationBarComponent

import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.fragment.etc.SchemeListScreen
import com.ixverel.beautyplastic.fragment.etc.SchemeRoot
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.etc.SchemeListComposeViewModel

import kotlin.reflect.KClass

import app.resources2.ResourcePrimary

import com.ixverel.beautyplastic.R

class SchemeListComposeActivity : BaseComposeActivity<SchemeListComposeViewModel>() {

    /**
     * The factory takes the launching intent, so the view model's inputs come from the same extras
     * that this activity reads.
     */
    override fun viewModelClass(): KClass<SchemeListComposeViewModel> = SchemeListComposeViewModel::class
    override fun provideViewModelFactory(): ViewModelProvider.Factory =
        SchemeListComposeViewModel.factoryFromIntent(intent)

    override val edgeToEdgeDisabled: Boolean get() = false
    override val adjustTopMargin: Boolean get() = false

    /**
     * Read lazily from the intent on first use. A missing extra gives null, and the top bar then
     * shows an empty title.
     */
    private val title: String? by lazy { this.intent.getStringExtra("title") }
    override val screenName: String? by lazy { this.intent.getStringExtra("screen_name") }

    /**
     * A null or empty screen name both fall back to the event_recommend string. For example, ""
     * fails takeIf, becomes null, and the resource string is used.
     */
    override val pageName: String
        get() = this.screenName
            ?.takeIf { it.isNotEmpty() }
            ?: Global.instance.getString(R.string.event_recommend)

    /**
     * Evaluated on every access. With no view model, contentType is null and the else branch runs,
     * so the navigation map holds "scheme" mapped to null.
     */
    override val ublNavigation: UblNavigation
        get() = when (viewModel?.contentType) {
            // Matches only the exact string formed by REVIEW_DETAIL's root plus "/reviews", not
            // any longer path.
            SchemeRoot.REVIEW_DETAIL.root + "/reviews" -> UblNavigation.REVIEW_PROCEDURE_SIMILAR
            "events/cross_category_recommend" -> UblNavigation.EVENT_RECOMMEND_LIKE
            else -> UblNavigation.SCHEME.setNavigationMap(
                mapOf("scheme" to viewModel?.scheme)
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initPageEvent reads viewModel, so it is called after the base class's onCreate.
        initPageEvent()
    }

    override fun onResume() {
        super.onResume()
        // The recently viewed events list refreshes on every resume; with no viewModel nothing
        // happens.
        if (viewModel?.isMyEventViews == true) {
            viewModel?.refresh()
        }
    }

    /**
     * Stores a function reference, not a call result, in pageEventState. A scheme that fails to
     * parse, or has no view model, gives a null uri, so the host check fails and onOther is
     * chosen.
     */
    private fun initPageEvent() {
        val deepLinkUri = viewModel?.scheme?.parseUri()
        pageEventState.value = when {
            deepLinkUri?.host == "favorite_regions" -> {
                val pathList = deepLinkUri.pathSegments
                val mainCategoryId = deepLinkUri.getQueryParameter("main_category_id")
                val midCategoryId = deepLinkUri.getQueryParameter("mid_category_id")
                val keyword = deepLinkUri.getQueryParameter("keyword")
                val deepLinkService = deepLinkUri.getQueryParameter("service")
                val serviceTabTitle = when (deepLinkService) {
                    "SURGERY" -> AppServiceType.Type.SURGERY.tabTitle
                    "TREATMENTS" -> AppServiceType.Type.TREATMENTS.tabTitle
                    else -> null
                }

                // The first path segment picks the handler. A scheme with host favorite_regions
                // and path /events/... gives segments starting with "events", so onEvents is
                // chosen. An empty path gives null and falls to onDefault.
                when (pathList.getOrNull(0)) {
                    "prepayment_events" -> ::onPrepaymentEvents
                    "events" -> ::onEvents
                    else -> ::onDefault
                }
            }

            else -> ::onOther
        }
    }

    override val contentInsets: Dp? = 0.dp

    @Composable
    override fun ComposeContent(flags: Int) {
        // Nothing is drawn while viewModel is null.
        viewModel?.let { vm ->
            val isQuestionsScreen = vm.scheme?.contains("prepayment_events/questions") == true
            Scaffold(
                topBar = {
                    NavigationBarComponent(
                        title = title ?: "",
                        modifier = Modifier.statusBarsPadding(),
                        onBackClick = {
                            finish()
                        },
                    )
                },
                content = { contentPadding ->
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(SemanticColorToken.Background.Neutral.default)
                            .padding(top = contentPadding.calculateTopPadding()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The banner and its 8dp gap appear only on the questions screen and push
                        // the list down by their combined height.
                        if (isQuestionsScreen) {
                            ServiceEndNoticeBanner()
                            Spacer(Modifier.height(8.dp))
                        }
                        SchemeListScreen(
                            model = vm,
                            onAction = null,
                        )
                    }
                }
            )
        }
    }

    /**
     * A full-width grey bar with a white 16dp icon and the service-end notice text, padded 12dp on
     * every side.
     */
    @Composable
    private fun ServiceEndNoticeBanner() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFF7E7E8F))
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = ResourcePrimary.instance.primaryD0),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.White
            )
            Spacer(Modifier.width(6.dp))
            Text(
                text = stringResource(R.string.service_end_notice),
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 16.8.sp
            )
        }
    }

    private fun onPrepaymentEvents() {}
    private fun onEvents() {}

    // default
    private fun onDefault() {}

    private fun onOther() {}
}
