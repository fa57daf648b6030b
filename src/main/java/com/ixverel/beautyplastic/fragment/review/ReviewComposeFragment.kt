/*
 * Hosts the review tab as a Compose screen, switching between a surgery screen and a treatments
 * screen according to the toolbar's app service type. Each of those screens shows a bubble tab row
 * over a horizontal pager. The page count and the content of each page are chosen from the
 * ReviewTabUiState variant and its flags. The list pages draw from view model holders kept as
 * fields of this fragment. Pager position and the view model's selected tab index are synced both
 * ways through two LaunchedEffects. Scroll positions are kept in per-type maps of LazyListState
 * owned by ReviewTabScreen.
 */
package com.ixverel.beautyplastic.fragment.review

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.compose.ViewModelHolder
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.viewModelHolder
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.view.custom.LoadingStatus
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoListScreenViewModel
import com.ixverel.beautyplastic.viewmodel.event.ReviewTabUiState
import com.ixverel.beautyplastic.viewmodel.event.ReviewTabViewModel
import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel
import com.ixverel.beautyplastic.viewmodel.review.SideEffectReviewListComposeViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * Fragment tied to ReviewTabViewModel by its type parameter and viewModelClass. As a
 * SchemeReceivable it also takes incoming schemes and forwards them to that view model once
 * started.
 */
class ReviewComposeFragment : DataListComposeFragment<ReviewTabViewModel>(), SchemeReceivable {

    /**
     * Returns the same class as the type parameter of DataListComposeFragment, so the two must be
     * changed together.
     */
    override fun viewModelClass(): KClass<ReviewTabViewModel> {
        return ReviewTabViewModel::class
    }

    /**
     * The surgery and treatments review-list holders share the class ReviewListComposeViewModel
     * and differ only in their key string and field. Each factory lambda builds a fresh instance
     * with no arguments.
     */
    private val reviewListSurgeryScreenViewModelHolder: ViewModelHolder<ReviewListComposeViewModel> =
        viewModelHolder(ReviewListComposeViewModel::class, "reviewListSurgeryScreenViewModelHolder") {
            ReviewListComposeViewModel()
        }

    private val reviewListTreatmentsScreenViewModelHolder: ViewModelHolder<ReviewListComposeViewModel> =
        viewModelHolder(ReviewListComposeViewModel::class, "reviewListTreatmentsScreenViewModelHolder") {
            ReviewListComposeViewModel()
        }

    /**
     * Backs page 0 of the surgery pager when the event list is enabled. Its treatments twin below
     * has the same class and a different key string.
     */
    private val eventAskMemoSurgeryListScreenViewModelHolder: ViewModelHolder<EventAskMemoListScreenViewModel> =
        viewModelHolder(EventAskMemoListScreenViewModel::class, "eventAskMemoSurgeryListScreenViewModel") {
            EventAskMemoListScreenViewModel()
        }

    private val eventAskMemoTreatmentsListScreenViewModelHolder: ViewModelHolder<EventAskMemoListScreenViewModel> =
        viewModelHolder(EventAskMemoListScreenViewModel::class, "eventAskMemoTreatmentsListScreenViewModel") {
            EventAskMemoListScreenViewModel()
        }

    /**
     * A single holder serves both branches of SideEffectListScreen, so the enabled and disabled
     * layouts show the same side-effect list model.
     */
    private val sideEffectListScreenViewModelHolder: ViewModelHolder<SideEffectReviewListComposeViewModel> =
        viewModelHolder(SideEffectReviewListComposeViewModel::class, "sideEffectListScreenViewModel") {
            SideEffectReviewListComposeViewModel()
        }

    /**
     * Draws nothing while viewModel is null. The flags argument is not read here.
     */
    @Composable
    override fun ComposeContent(flags: Int) {
        viewModel?.let {
            ReviewTabScreen(it)
        }
    }

    /**
     * Collects the tab UI state and the toolbar state as Compose state, so any emission on either
     * flow recomposes this screen. The toolbar's appServiceType picks which sub-screen fills the
     * Scaffold body. Each sub-screen gets its own part of the UI state and its own map of list
     * states.
     */
    @Composable
    fun ReviewTabScreen(viewModel: ReviewTabViewModel) {
        val viewModelUiState by viewModel.reviewTabViewModelUiState.collectAsState()
        val toolBarState by viewModel.appServiceToolBarState.collectAsState()
        // Both maps are remembered at this level, not inside the sub-screens. When the toolbar
        // switches type, the other sub-screen leaves composition, but its scroll states survive
        // here and come back when the user switches back.
        val surgeryListStates = remember { mutableStateMapOf<Int, LazyListState>() }
        val treatmentsListStates = remember { mutableStateMapOf<Int, LazyListState>() }
        Scaffold(
            topBar = {
                AppServiceToolBar(viewModel = viewModel)
            },
            content = { paddingValues ->
                Box(modifier = Modifier.padding(paddingValues)) {
                    // Only SURGERY takes this branch. Any other appServiceType value falls through
                    // to the treatments screen.
                    if (toolBarState.appServiceType == AppServiceType.Type.SURGERY) {
                        // The callback tags each page index with SURGERY before handing it to
                        // viewModel.onPageChanged. The treatments branch tags with TREATMENTS in
                        // the same way.
                        this@ReviewComposeFragment.ReviewTabSurgeryScreen(
                            state = viewModelUiState.surgeryScreenTypeState,
                            listStates = surgeryListStates,
                            onPageChanged = { page ->
                                viewModel.onPageChanged(AppServiceType.Type.SURGERY, page)
                            }
                        )
                    } else {
                        this@ReviewComposeFragment.ReviewTabTreatmentsScreen(
                            state = viewModelUiState.treatmentsScreenTypeState,
                            listStates = treatmentsListStates,
                            onPageChanged = { page ->
                                viewModel.onPageChanged(AppServiceType.Type.TREATMENTS, page)
                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * Renders the surgery side for two variants, SurgeryListScreen and SideEffectListScreen. Any
     * other variant yields zero pages and an empty pager. Tab taps, pager swipes and changes to
     * selectedScreenTabIndex all move the same pagerState.
     */
    @Composable
    fun ReviewTabSurgeryScreen(
        state: ReviewTabUiState.ScreenTypeState,
        listStates: SnapshotStateMap<Int, LazyListState>,
        onPageChanged: (Int) -> Unit
    ) {
        // Page count per variant. For example, a SurgeryListScreen with eventListEnabled=false
        // gives 1 page. A SideEffectListScreen with isEnabled=true gives 2 pages. The result is
        // never more than 2, which is what the page mapping below expects.
        val tabCount: () -> Int = {
            when (state) {
                is ReviewTabUiState.ScreenTypeState.SurgeryListScreen -> {
                    if (state.eventListEnabled) {
                        2
                    } else {
                        1
                    }
                }
                is ReviewTabUiState.ScreenTypeState.SideEffectListScreen -> {
                    if (state.isEnabled) {
                        2
                    } else {
                        1
                    }
                }
                else -> 0
            }
        }
        // initialPage is only used when the pager state is first created. Later changes to
        // selectedScreenTabIndex reach the pager through the LaunchedEffect at the end of this
        // method.
        val pagerState = rememberPagerState(
            initialPage = state.selectedScreenTabIndex,
            initialPageOffsetFraction = 0f
        ) {
            tabCount()
        }
        val scope = rememberCoroutineScope()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .background(MaterialTheme.babiColorScheme.containerCommon1),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The highlighted bubble follows pagerState.currentPage rather than the UI state's
                // index. A tap animates the pager to the tapped index over 500 ms with linear
                // easing. The resulting page change then reaches the view model through the
                // currentPage effect.
                BubbleTabItemComponent(
                    modifier = Modifier.weight(1f),
                    items = state.getBubbleTabItems(AppServiceType.Type.SURGERY),
                    selectedTabPosition = pagerState.currentPage,
                    backgroundColor = MaterialTheme.babiColorScheme.containerPlasticSurgery9,
                    onBubbleTextClick = {
                        scope.launch {
                            pagerState.animateScrollToPage(
                                page = it,
                                animationSpec = tween(
                                    durationMillis = 500,
                                    easing = LinearEasing
                                )
                            )
                        }
                    }
                )
            }
            HorizontalDividerUnitComponent()
            // beyondBoundsPageCount of 2 covers every other page, because this pager has at most
            // two. Both pages therefore stay composed, along with their remembered list states.
            HorizontalPager(state = pagerState, beyondBoundsPageCount = 2) { page ->
                when (state) {
                    is ReviewTabUiState.ScreenTypeState.SurgeryListScreen -> {
                        // With the event list on, page 0 is the event ask-memo list and page 1 is
                        // the review list. With it off, the single page 0 is the review list.
                        if (state.eventListEnabled) {
                            when (page) {
                                0 -> {
                                    EventAskMemoTabScreen(
                                        viewModelHolder = eventAskMemoSurgeryListScreenViewModelHolder,
                                        appServiceType = AppServiceType.Type.SURGERY,
                                        contentsPadding = PaddingValues(
                                            start = 16.dp,
                                            end = 16.dp,
                                            top = 24.dp,
                                            bottom = 16.dp
                                        ),
                                        listState = remember {
                                            // Reuses the map's state for this page index, or
                                            // creates one and stores it in the map. remember keeps
                                            // it stable while the page stays composed. The map
                                            // keeps it after the page or the whole sub-screen
                                            // leaves composition.
                                            val listState = listStates[page] ?: LazyListState()
                                            listStates[page] = listState
                                            listState
                                        }
                                    )
                                }
                                1 -> {
                                    // viewModel here resolves to the fragment's property, not the
                                    // ReviewTabScreen parameter. A tap on a review therefore does
                                    // nothing while the fragment has no view model.
                                    AppServiceListScreen(
                                        serviceType = AppServiceType.Type.SURGERY,
                                        viewModelHolder = reviewListSurgeryScreenViewModelHolder,
                                        enabledTooltip = state.isSurgeryReviewTooltipEnabled(),
                                        onReviewClicked = { id: String?, title: String ->
                                            viewModel?.writeReview(id, title)
                                        },
                                        listState = remember {
                                            val listState = listStates[page] ?: LazyListState()
                                            listStates[page] = listState
                                            listState
                                        }
                                    )
                                }
                                else -> {}
                            }
                        } else {
                            // Single-page layout, so page is always 0 and the review list takes
                            // map key 0.
                            AppServiceListScreen(
                                serviceType = AppServiceType.Type.SURGERY,
                                viewModelHolder = reviewListSurgeryScreenViewModelHolder,
                                enabledTooltip = state.isSurgeryReviewTooltipEnabled(),
                                onReviewClicked = { id: String?, title: String ->
                                    viewModel?.writeReview(id, title)
                                },
                                listState = remember {
                                    val listState = listStates[page] ?: LazyListState()
                                    listStates[page] = listState
                                    listState
                                }
                            )
                        }
                    }
                    is ReviewTabUiState.ScreenTypeState.SideEffectListScreen -> {
                        // When enabled, page 0 is the side-effect review list and page 1 is static
                        // side-effect content. When disabled, only the list is shown as page 0.
                        if (state.isEnabled) {
                            when (page) {
                                0 -> {
                                    SideEffectReviewListComposeScreen(
                                        viewModelHolder = sideEffectListScreenViewModelHolder,
                                        contentsPadding = PaddingValues(
                                            start = 16.dp,
                                            end = 16.dp,
                                            top = 24.dp,
                                            bottom = 16.dp
                                        ),
                                        listState = remember {
                                            val listState = listStates[page] ?: LazyListState()
                                            listStates[page] = listState
                                            listState
                                        }
                                    )
                                }
                                1 -> {
                                    // This page takes no list state, so it never adds an entry to
                                    // listStates.
                                    SideEffectTabContent(
                                        modifier = Modifier.fillMaxSize()
                                            .background(MaterialTheme.babiColorScheme.containerCommon1)
                                    )
                                }
                                else -> {}
                            }
                        } else {
                            SideEffectReviewListComposeScreen(
                                viewModelHolder = sideEffectListScreenViewModelHolder,
                                contentsPadding = PaddingValues(
                                    start = 16.dp,
                                    end = 16.dp,
                                    top = 24.dp,
                                    bottom = 16.dp
                                ),
                                listState = remember {
                                    val listState = listStates[page] ?: LazyListState()
                                    listStates[page] = listState
                                    listState
                                }
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
        // Runs on first composition and again each time currentPage changes, from a swipe, a tab
        // tap or the effect below. Each time it reports the new index upward.
        LaunchedEffect(pagerState.currentPage) {
            onPageChanged(pagerState.currentPage)
        }
        // Moves the pager when the view model changes selectedScreenTabIndex, using the default
        // animation spec. On first composition, or when the index just echoes a reported page, the
        // pager is already on that page. Variants other than the two listed are ignored.
        LaunchedEffect(state.selectedScreenTabIndex) {
            when (state) {
                is ReviewTabUiState.ScreenTypeState.SurgeryListScreen -> {
                    pagerState.animateScrollToPage(state.selectedScreenTabIndex)
                }
                is ReviewTabUiState.ScreenTypeState.SideEffectListScreen -> {
                    pagerState.animateScrollToPage(state.selectedScreenTabIndex)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Treatments counterpart of the surgery screen. It handles only TreatmentsListScreen, with the
     * event ask-memo list and the review list. It has no side-effect variant, and every other
     * variant gives zero pages.
     */
    @Composable
    fun ReviewTabTreatmentsScreen(
        state: ReviewTabUiState.ScreenTypeState,
        listStates: SnapshotStateMap<Int, LazyListState>,
        onPageChanged: (Int) -> Unit
    ) {
        // Example: TreatmentsListScreen with eventListEnabled=true gives 2 pages. Any other
        // variant gives 0.
        val tabCount: () -> Int = {
            when (state) {
                is ReviewTabUiState.ScreenTypeState.TreatmentsListScreen -> {
                    if (state.eventListEnabled) {
                        2
                    } else {
                        1
                    }
                }
                else -> 0
            }
        }
        val pagerState = rememberPagerState(
            initialPage = state.selectedScreenTabIndex,
            initialPageOffsetFraction = 0f
        ) {
            tabCount()
        }
        val scope = rememberCoroutineScope()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .background(MaterialTheme.babiColorScheme.containerCommon1),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Same tap-to-animate behaviour as the surgery row, using the skin-treatment
                // container color.
                BubbleTabItemComponent(
                    modifier = Modifier.weight(1f),
                    items = state.getBubbleTabItems(AppServiceType.Type.TREATMENTS),
                    selectedTabPosition = pagerState.currentPage,
                    backgroundColor = MaterialTheme.babiColorScheme.containerSkinTreatment9,
                    onBubbleTextClick = {
                        scope.launch {
                            pagerState.animateScrollToPage(
                                page = it,
                                animationSpec = tween(
                                    durationMillis = 500,
                                    easing = LinearEasing
                                )
                            )
                        }
                    }
                )
            }
            HorizontalDividerUnitComponent()
            // No beyondBoundsPageCount is passed here, so offscreen pages follow the pager
            // default. A page scrolled out of view can leave composition, but its scroll state is
            // still recovered from listStates.
            HorizontalPager(state = pagerState) { page ->
                when (state) {
                    is ReviewTabUiState.ScreenTypeState.TreatmentsListScreen -> {
                        // Same page mapping as the surgery list. With the event list on, page 0 is
                        // events and page 1 is reviews. With it off, page 0 is reviews.
                        if (state.eventListEnabled) {
                            when (page) {
                                0 -> {
                                    EventAskMemoTabScreen(
                                        viewModelHolder = eventAskMemoTreatmentsListScreenViewModelHolder,
                                        appServiceType = AppServiceType.Type.TREATMENTS,
                                        contentsPadding = PaddingValues(
                                            start = 16.dp,
                                            end = 16.dp,
                                            top = 24.dp,
                                            bottom = 16.dp
                                        ),
                                        listState = remember {
                                            // Same reuse-or-create lookup as the surgery pages,
                                            // keyed by page index in the treatments map.
                                            val listState = listStates[page] ?: LazyListState()
                                            listStates[page] = listState
                                            listState
                                        }
                                    )
                                }
                                1 -> {
                                    AppServiceListScreen(
                                        serviceType = AppServiceType.Type.TREATMENTS,
                                        viewModelHolder = reviewListTreatmentsScreenViewModelHolder,
                                        enabledTooltip = state.isTreatmentsReviewTooltipEnabled(),
                                        onReviewClicked = { id: String?, title: String ->
                                            viewModel?.writeReview(id, title)
                                        },
                                        listState = remember {
                                            val listState = listStates[page] ?: LazyListState()
                                            listStates[page] = listState
                                            listState
                                        }
                                    )
                                }
                                else -> {}
                            }
                        } else {
                            AppServiceListScreen(
                                serviceType = AppServiceType.Type.TREATMENTS,
                                viewModelHolder = reviewListTreatmentsScreenViewModelHolder,
                                enabledTooltip = state.isTreatmentsReviewTooltipEnabled(),
                                onReviewClicked = { id: String?, title: String ->
                                    viewModel?.writeReview(id, title)
                                },
                                listState = remember {
                                    val listState = listStates[page] ?: LazyListState()
                                    listStates[page] = listState
                                    listState
                                }
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
        // Reports the treatments pager's page on first composition and on each change, tagged with
        // TREATMENTS by the caller.
        LaunchedEffect(pagerState.currentPage) {
            onPageChanged(pagerState.currentPage)
        }
        // Follows view-model-driven changes of the selected index, but only for
        // TreatmentsListScreen.
        LaunchedEffect(state.selectedScreenTabIndex) {
            when (state) {
                is ReviewTabUiState.ScreenTypeState.TreatmentsListScreen -> {
                    pagerState.animateScrollToPage(state.selectedScreenTabIndex)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Subscribes to the view model's loading status for the lifetime of the view. bindUntilEvent
     * ends the subscription at DESTROY_VIEW. Nothing subscribes while viewModel is null.
     */
    override fun bindViews() {
        val viewModel = this.viewModel
        viewModel?.loadingViewStatus
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe { loadingStatus ->
                run {
                    // Only SHOW displays the loading indicator. Every other LoadingStatus value
                    // dismisses it.
                    if (loadingStatus == LoadingStatus.SHOW) {
                        showLoading()
                    } else {
                        dismissLoading()
                    }
                }
            }
    }

    /**
     * A scheme can arrive before the fragment is started. withStarted suspends until the lifecycle
     * reaches STARTED and then runs the view model call. If the lifecycle is destroyed first, the
     * coroutine ends without forwarding the scheme.
     */
    override fun receiveScheme(scheme: String) {
        lifecycleScope.launch {
            lifecycle.withStarted {
                viewModel?.receiveScheme(scheme)
            }
        }
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed. Only RESULT_OK is acted on. The "asked" extra is null when the result carries
     * no data or no such extra, and that null is passed on to RedirectHelper.goWriteReview as is.
     */
    private val writeResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                val asked: String? = data?.getStringExtra("asked")
                RedirectHelper.goWriteReview(context, asked = asked)
            }
        }

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle. The shown code puts no keys in it.
         */
        fun newInstance(): ReviewComposeFragment {
            return ReviewComposeFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
