/*
 * Builds the community screen as a function object: given the scaffold padding, it draws a tabbed
 * pager body and starts the view model's scheme, side-effect and resume-tracking work, while
 * Content() draws the top bar. Three keyed effects keep the HorizontalPager and the model's
 * pageIndex in step, so a swipe, a tab tap or a model-driven change all end on the same page.
 */
package com.ixverel.beautyplastic.fragment.community

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.ui.IconMenu
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationMenu
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.talk.CommunityComposeViewModel
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.zIndex
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme

/**
 * 커뮤니티 화면의 루트 컨텐츠
 */
class CommunityScreenContent(
    private val model: CommunityComposeViewModel,
    private val fragment: CommunityComposeFragment,
    private val flowTransform: Flow<() -> Unit>.() -> Flow<() -> Unit> = { this }
) : @Composable (PaddingValues) -> Unit {

    // Draws the 56dp top bar with search, notification and drawer buttons. The notification and
    // drawer icons show red dots collected as state from the navigation controller, so any change
    // to them recomposes the bar.
    @Composable
    fun Content() {
        val notiState = model.appServiceNavigationController.notiState.collectAsState()
        val thirdNavMenuRedDot = model.appServiceNavigationController.thirdNavMenuRedDot.collectAsState()

        NavigationBarItemComponent(
            modifier = Modifier.height(56.dp),
            title = fragment.getString(R.string.community),
            menus = arrayOf(
                NavigationMenu(IconMenu(R.drawable.ic_nav_search)) {
                    RedirectHelper.goSearch(fragment.requireContext())
                },
                NavigationMenu(IconMenu(R.drawable.ic_nav_notification, hasReddotModel = notiState.value)) {
                    // navigate receives a lambda that builds the provider's (Context) -> Intent
                    // function, and the drawer entry below does the same after sending its click
                    // event.
                    model.navigate { NotificationNavProvider() }
                },
                NavigationMenu(IconMenu(R.drawable.ic_nav_all_my, hasReddotModel = thirdNavMenuRedDot.value)) {
                    // 드로어 이벤트 트랙킹
                    EventTracker.shared.sendClickDrawerMenu()
                    model.navigate { DrawerNavProvider() }
                },
            )
        )
    }

    @Composable
    override fun invoke(contentPadding: PaddingValues) {
        Surface(modifier = Modifier.padding(contentPadding), content = { CommunityScreenBody(model, fragment) })

        // Keyed on Unit, so scheme collection starts once and is not restarted by recomposition.
        LaunchedEffect(Unit) {
            collectReceivedScheme(model, fragment)
        }

        val owner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()
        // flowTransform is the identity unless one is given, and it is passed to side-effect
        // collection together with the lifecycle owner and a scope bound to this composition.
        ScreenSideEffect(model) { collectSideEffects(fragment, flowTransform, owner, coroutineScope) }

        // Each ON_RESUME reruns only the newest cached tracking action, such as TrackTalkTab's
        // page view, and an empty cache sends nothing.
        LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME, onEvent = {
            owner.lifecycleScope.launch {
                // SharedFlow는 완료되지 않으므로 마지막으로 보관된 값을 사용
                model.sendEventTracker
                    .replayCache
                    .lastOrNull()
                    ?.invoke()
            }
        })
    }
}

/**
 * fragment.tabs supplies the tab titles (first) and the page content (second), so a tab and its
 * page share an index and the pager has one page per tab.
 */
@Composable
internal fun CommunityScreenBody(
    model: CommunityComposeViewModel,
    fragment: CommunityComposeFragment
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.background(color = MaterialTheme.babiColorScheme.bgCommon1)
    ) {
        val state by model.uiState.collectAsState()
        val coroutineScope = rememberCoroutineScope()
        // initialPage is read only when the state is first remembered, and later changes from the
        // model arrive through the pageIndex effect below.
        val pagerState = rememberPagerState(
            initialPage = state.pageIndex,
            initialPageOffsetFraction = 0f
        ) {
            fragment.tabs.count()
        }
        // Keep the pager in line with the page index held by the view model
        LaunchedEffect(state.pageIndex) {
            if (pagerState.currentPage != state.pageIndex) {
                pagerState.scrollToPage(state.pageIndex)
            }
        }
        // Tapping tab 3 while on page 0 sets targetPage to 3, which differs from pageIndex 0, so
        // updatePageIndex(3) is sent before the animation ends.
        LaunchedEffect(pagerState.targetPage) {
            if (pagerState.targetPage != state.pageIndex) {
                model.updatePageIndex(pagerState.targetPage)
            }
        }
        // currentPage is reported on its own each time it changes, separately from pageIndex.
        LaunchedEffect(pagerState.currentPage) {
            model.updateCurrentPage(pagerState.currentPage)
        }
        HorizontalDividerUnitComponent()
        BubbleTabItemComponent(
            titles = fragment.tabs.map { it.first },
            tabIndex = pagerState.currentPage,
            backgroundColor = BabiColorPalette.blue600,
            onTabSelected = { index ->
                coroutineScope.launch {
                    pagerState.animateScrollToPage(index)
                }
            }
        )
        HorizontalDividerUnitComponent()
        // zIndex(-1f) draws the pager beneath the tab row, and an index with no matching tab
        // renders nothing because getOrNull returns null.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .zIndex(-1f)
        ) { index ->
            fragment.tabs.map { it.second }.getOrNull(index)?.invoke()
        }
    }
}
