/*
 * Shows a tabbed list of reviews for one event, choosing the first tab and the event type from the
 * scheme in the launching intent. The navigation params are parsed lazily from the intent and read
 * by two paths: the view model factory and the composable content. ComposeContent builds one list
 * model per tab from a scheme string that carries the event id and, where it matches, the opening
 * scheme's query. It then draws a bubble tab row above the selected tab's list. The selected index
 * is the shared state that drives both the visible list and the screen-view tracking event.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import block.DividerHorizontalComponent
import app.badge.NavigationBarComponent
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.prepaymentevent.CouponBookReviewListScreen
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.component.item.ui.BubbleTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.BubbleTabItemComponent
import com.ixverel.beautyplastic.extension.attachBdsSnackBarHost
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.fragment.etc.SchemeListScreen
import com.ixverel.beautyplastic.helper.NavigationParams
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.rememberLazyListStates
import com.ixverel.beautyplastic.view.custom.FloatingButtonHelper
import com.ixverel.beautyplastic.viewmodel.etc.SchemeListComposeViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventReviewListViewModel
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.CouponBookReviewListViewModel
import kotlin.enums.EnumEntries
import kotlin.reflect.KClass

/**
 * The activity's view model comes from provideViewModelFactory, and its ui state decides whether
 * anything is drawn at all.
 */
class EventReviewListActivity : BaseComposeActivity<EventReviewListViewModel>() {

    override fun viewModelClass(): KClass<EventReviewListViewModel> = EventReviewListViewModel::class

    /**
     * The initializer runs createViewModel, which reads navigationParams, so the intent is first
     * parsed when the factory creates the view model.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                createViewModel(this@EventReviewListActivity, this)
            }
        }
    }

    /**
     * This is computed once from the intent. If it is null, the scheme passed to normalizeScheme
     * is null and the view model id falls back to an empty string.
     */
    private val navigationParams: NavigationParams? by lazy {
        createNavigationParams(this)
    }

    /**
     * The snack bar host is attached after the base class has set the content.
     */
    override fun setContentWithState() {
        super.setContentWithState()
        attachBdsSnackBarHost()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposeContent(something: Int) {
        // Without a view model the screen composes nothing.
        val viewModel = getViewModel() ?: return
        val currentContext = LocalContext.current
        val uiState by viewModel.uiState.collectAsState()

        // Nothing is drawn until at least one of the two ids is non-empty. Because uiState is
        // collected, the screen recomposes and continues once an id arrives.
        if (uiState.eventId.isNullOrEmpty() && uiState.prepaymentEventId.isNullOrEmpty()) {
            return
        }

        // The declaration order fixes the tab indices: REVIEW is 0, EVENT_ASK_MEMO is 1 and
        // PREPAYMENT_EVENT_REVIEW is 2. currentIndex and the list states are indexed by this
        // order.
        val tabItems = EventReviewTab.entries
        val schemeUri = SchemeHandler.normalizeScheme(navigationParams?.scheme).parseUri()

        // Lifecycle is read as state so the tracking effect below restarts when the screen
        // resumes.
        val lifeCycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()

        // The opening scheme decides which tab is selected first
        var currentIndex by remember {
            mutableIntStateOf(
                when {
                    // A scheme ending in the event_ask_memo segment opens index 1, and a
                    // prepayment_events host opens index 2. Anything else opens index 0. Since
                    // remember has no keys, this is decided only on the first composition.
                    schemeUri.lastPathSegment == "event_ask_memo" -> tabItems.indexOf(EventReviewTab.EVENT_ASK_MEMO)
                    schemeUri.host == "prepayment_events" -> tabItems.indexOf(EventReviewTab.PREPAYMENT_EVENT_REVIEW)
                    else -> tabItems.indexOf(EventReviewTab.REVIEW)
                }
            )
        }

        // Both scroll behaviors are handed only to the prepayment review screen, as its header and
        // filter behaviors.
        val topAppBarState = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
        val topAppBarState2 = TopAppBarDefaults.enterAlwaysScrollBehavior()
        // There is one list state per tab, so each tab keeps its scroll position across tab
        // switches.
        val rememberLazyListStates = rememberLazyListStates(tabItems.size)

        val eventId = uiState.eventId
        // This is built once with the eventId seen on first composition. For example, with event
        // id 12 and an opening scheme ending in reviews with query sort=new, the result is
        // "...reviews?event_id=12&sort=new". Otherwise only the event_id parameter is sent.
        val changeProcedureVm = remember {
            SchemeListComposeViewModel(
                scheme = "babi://v6/detail/reviews?event_id=" + eventId + if (schemeUri.lastPathSegment == "reviews" && !(schemeUri.query?:"").isNullOrEmpty()) "&"+ schemeUri.query else "")
        }

        // This uses the same construction as the review model, but the opening query is forwarded
        // only when the scheme ended in the event_ask_memo segment.
        val eventramMemoVm = remember {
            SchemeListComposeViewModel(
                scheme = "babi://v6/detail/event_ask_memo?event_id=" + eventId + if (schemeUri.lastPathSegment == "event_ask_memo" && !(schemeUri.query?:"").isNullOrEmpty()) "&"+ schemeUri.query else "")
        }

        val prepaymentEventVm = remember {
            // The opening query is forwarded only for a prepayment_events host. With id 7 and
            // query a=b the scheme ends in "/7/reviews?a=b", and with an empty query it ends in
            // "reviews?".
            val query = if (schemeUri.host == "prepayment_events") schemeUri.query?: "" else ""
            CouponBookReviewListViewModel(
                navigationParams = NavigationParams(
                    id = uiState.prepaymentEventId,
                    scheme = "babi://v7/detail/prepayment_events/" + uiState.prepaymentEventId.toString() + "/reviews?" + query
                ),
            )
        }


        // The scaffold's content padding is passed down as TabContent's modifier, so the tabs sit
        // below the top bar.
        Scaffold(
            topBar = {TopBar(this@EventReviewListActivity)},
            containerColor = SemanticColorToken.Container.Neutral.inverse
        ) { contentPadding ->

            TabContent(
                tabItems=tabItems,
                activity=this@EventReviewListActivity,
                context=currentContext,
                lazyListStates=rememberLazyListStates,
                changeProcedureVm=changeProcedureVm,
                eventramMemoVm=eventramMemoVm,
                prepaymentEventVm=prepaymentEventVm,
                topAppBarState=topAppBarState,
                topAppBarState2=topAppBarState2,
                currentIndex = currentIndex,
                onTabChange = { index -> currentIndex = index },
                modifier = Modifier.padding(contentPadding)
            )
        }

        // The effect restarts whenever the tab or the lifecycle state changes. It tracks only
        // while RESUMED, so returning to the screen logs the current tab again.
        LaunchedEffect(currentIndex, lifeCycleState) {
            if (lifeCycleState == Lifecycle.State.RESUMED) {
                EventTracker.track(
                    uElement = UblNavigation.EVENT_REVIEW_LIST.withParams(
                        mapOf(
                            "tab" to tabItems[currentIndex].text
                        )
                    )
                )
            }
        }
    }

    /**
     * Each text serves both as the visible tab label and as the "tab" parameter of the tracking
     * event.
     */
    private enum class EventReviewTab(val text: String) {
        REVIEW("시술후기"),
        EVENT_ASK_MEMO("발품후기"),
        PREPAYMENT_EVENT_REVIEW("결제후기")
    }

    companion object {

        /**
         * The lead button on the navigation bar finishes the activity.
         */
        @Composable
        private fun TopBar(activity: EventReviewListActivity) {
            NavigationBarComponent(
                title = stringResource(R.string.title),
                modifier = Modifier.statusBarsPadding(),
                onLeadClick = {
                    activity.finish()
                }
            )
        }

        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        private fun TabContent(
            tabItems: EnumEntries<EventReviewTab>,
            activity: EventReviewListActivity,
            context: Context,
            lazyListStates: List<LazyListState>,
            changeProcedureVm: SchemeListComposeViewModel,
            eventramMemoVm: SchemeListComposeViewModel,
            prepaymentEventVm: CouponBookReviewListViewModel,
            topAppBarState: TopAppBarScrollBehavior,
            topAppBarState2: TopAppBarScrollBehavior,
            currentIndex: Int,
            onTabChange: (Int) -> Unit,
            modifier: Modifier,
        ) {
            Column(
                modifier = modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A click first updates the selected index through onTabChange. The floating
                // button is then shown only for index 0, when the activity contains one, and is
                // hidden in every other case.
                BubbleTabItemComponent(
                    tabs = tabItems.map {
                        BubbleTabItem(it.text)
                    },
                    selectedIndex = currentIndex ,
                    onTabClick = { newIndex ->
                        onTabChange(newIndex)
                        if (newIndex == 0 && with(FloatingButtonHelper) { activity.containsFloatingButton() }) {
                            FloatingButtonHelper.show(context)
                        } else {
                            FloatingButtonHelper.hide(context)
                        }
                    }
                )
                // The divider separates the tab row from the list below it.
                DividerHorizontalComponent()

                // Only the selected tab's screen is in composition. The models and list states
                // live in ComposeContent, so they survive switching away from a tab and back.
                when (tabItems[currentIndex]) {
                    EventReviewTab.REVIEW -> {
                        // Only the REVIEW list gets 36.dp of bottom padding.
                        SchemeListScreen(
                            model = changeProcedureVm,
                            state = lazyListStates[currentIndex],
                            bottomPadding = 36.dp,
                        )
                    }
                    EventReviewTab.EVENT_ASK_MEMO -> {
                        SchemeListScreen(
                            model = eventramMemoVm,
                            state = lazyListStates[currentIndex]
                        )
                    }
                    EventReviewTab.PREPAYMENT_EVENT_REVIEW -> {
                        // This screen alone receives the two top app bar scroll behaviors for its
                        // header and filter.
                        CouponBookReviewListScreen(
                            model = prepaymentEventVm,
                            lazyListState = lazyListStates[currentIndex],
                            headerScrollBehaviorState = topAppBarState,
                            filterScrollBehaviorState = topAppBarState2,
                        )
                    }
                }
            }
        }

        /**
         * The params are read straight from the intent that started the activity.
         */
        private fun createNavigationParams(activity: EventReviewListActivity): NavigationParams? =
            NavigationParams.fromIntent(activity.intent)

        private fun createViewModel(
            activity: EventReviewListActivity,
            extras: CreationExtras,
        ): EventReviewListViewModel {
            // This is the same host check that ComposeContent uses, so the view model type agrees
            // with the initial tab and the prepayment scheme.
            val eventType = if (SchemeHandler.normalizeScheme(activity.navigationParams?.scheme).parseUri().host == "prepayment_events") {
                EventReviewListViewModel.EventType.PREPAYMENT_EVENT
            } else {
                EventReviewListViewModel.EventType.EVENT
            }

            // The id falls back to an empty string when the params or their id are null.
            return EventReviewListViewModel(
                type = eventType,
                id = activity.navigationParams?.id.orEmpty()

            )
        }
    }
}
