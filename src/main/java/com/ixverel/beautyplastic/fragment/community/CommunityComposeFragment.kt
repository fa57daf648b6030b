/*
 * Builds the community screen: a fragment that shows a row of bubble tabs above seven pages, and
 * the two top-level composables that draw those pages. The first six pages are talk-category lists
 * and the last is a doctor Q&A page. The fragment's view model holds the selected tab index.
 * TopBar reads and changes that index, and ScreenContent invokes the composable paired with it in
 * tabs. applyReceivedScheme turns a scheme's path into a tab index. Each list screen gets a view
 * model keyed by its category id, and finished writes launched through writeTalkResult refresh the
 * fragment's view model.
 */
package com.ixverel.beautyplastic.fragment.community

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.withStarted

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.compose.component.item.ui.BubbleTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemComponent
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.model.content.talk.TalkCategory.TalkCategoryType
import com.ixverel.beautyplastic.viewmodel.talk.CommunityComposeViewModel
import com.ixverel.beautyplastic.viewmodel.talk.TalkListComposeViewModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

import kotlin.reflect.KClass
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixverel.beautyplastic.compose.component._etc.BottomFabBox
import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.CommunityWriteBottomSheetPopupItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterTabController
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.model.content.talk.TalkCategory
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.talk.DoctorQnaComposeViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CommunityComposeFragment :
    DataListComposeFragment<CommunityComposeViewModel>(), SchemeReceivable {

    companion object {
        /**
         * An empty Bundle is set so that arguments is non-null from the start, although nothing is
         * put in it.
         */
        fun newInstance(): CommunityComposeFragment = CommunityComposeFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Reports a screen view named "community". It does nothing while the fragment has no activity,
     * because activity is null then.
     */
    override var sendAmplitudeEventVisible: (() -> Unit)? = {
        activity?.let { EventTracker.trackScreenView(it, this, "community") }
    }

    /**
     * Stays null until onAttach registers it. It is handed to every talk-list tab so that a
     * finished write comes back through the callback below.
     */
    private var writeTalkResult: ActivityResultLauncher<Intent>? = null

    override fun bindViews() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The launcher is registered again on each attach, and the new one replaces the previous
        // reference.
        writeTalkResult =
            registerForActivityResult(ActivityResultCallback<ActivityResult> { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Only RESULT_OK refreshes, so a cancelled write leaves the list as it is.
                    // This refreshes the fragment's CommunityComposeViewModel, not a tab's
                    // TalkListComposeViewModel, and shows and dismisses the loading indicator
                    // around the refresh.
                    viewModel?.refresh(::showLoading, ::dismissLoading)
                }
            })
    }

    override fun receiveScheme(scheme: String) {
        lifecycleScope.launch {
            // withStarted suspends until the lifecycle is at least STARTED, so a scheme that
            // arrives while the fragment is stopped reaches the view model only once the fragment
            // is started again.
            lifecycle.withStarted { viewModel?.receiveScheme(scheme) }
        }
    }

    /**
     * Tells the base class which view model type to create for this fragment.
     */
    override fun viewModelClass(): KClass<CommunityComposeViewModel> = CommunityComposeViewModel::class

    // Passes tracking events on only while the screen is visible.
    private val customEventTracker: ((Flow<() -> Unit>) -> Flow<() -> Unit>) = { listItemClickFlow ->
        listItemClickFlow
            .filter { userVisibleFlow.value }
    }

    @Composable
    override fun ComposeContent(value: Int) {
        // Nothing is drawn while the view model is null. The value parameter is not used here.
        val currentViewModel = viewModel ?: return
        CommunityScreen(currentViewModel, customEventTracker)
    }

    @Composable
    private fun CommunityScreen(
        viewModel: CommunityComposeViewModel,
        eventTracker: ((Flow<() -> Unit>) -> Flow<() -> Unit>)? = null
    ) {
        // Scaffold measures the tab row and passes the space it takes as paddingValues, so the
        // page below starts under the tabs.
        Scaffold(
            topBar = {
                TopBar(currentTabIndex = {
                    viewModel.screenTabIndex
                }, setCurrentTabIndex = { index ->
                    viewModel.selectedScreenTab(index)
                }, tabs = {
                    tabs
                })
            },
            content = { paddingValues -> ScreenContent(viewModel, paddingValues, eventTracker) }
        )
    }

    // The community tab row; a click selects that tab.
    @Composable
    private fun TopBar(
        currentTabIndex: () -> Int,
        setCurrentTabIndex: (Int) -> Unit,
        tabs: () -> List<Pair<BubbleTabItem, @Composable () -> Unit>>
    ) {
        // The lambdas are read during this composition, so a change to the view model's
        // screenTabIndex shows here on the next recomposition.
        BubbleTabItemComponent(
            tabs = tabs().map { it.first },
            selectedIndex = currentTabIndex(),
            onTabClick = setCurrentTabIndex
        )
    }

    // The selected tab's screen. Received schemes are applied here, and the view model's tracking
    // events run through eventTracker while the screen is visible.
    @Composable
    private fun ScreenContent(
        viewModel: CommunityComposeViewModel,
        paddingValues: PaddingValues,
        eventTracker: ((Flow<() -> Unit>) -> Flow<() -> Unit>)? = null
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            // getOrNull renders an empty box for any index outside 0..6, including the -1 that
            // indexOfFirst returns when no title matches.
            tabs.getOrNull(viewModel.screenTabIndex)?.second?.invoke()
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the view model instance, so the collection restarts only when that instance
        // changes and not on each recomposition.
        LaunchedEffect(viewModel) {
            // This call comes before the event pipeline below is built.
            collectReceivedScheme(viewModel, this@CommunityComposeFragment)
            // Nulls are dropped before eventTracker sees the flow. flowWithLifecycle collects only
            // while the lifecycle is at least STARTED, and each event is a lambda that is run as
            // it arrives. launchIn(this) ties the collection to this effect's scope.
            val events = viewModel.events.filterNotNull()
            (eventTracker?.invoke(events) ?: events)
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .onEach { it() }
                .launchIn(this)
        }
    }

    // Selects the tab that the scheme's path points to.
    internal fun applyReceivedScheme(scheme: String) {
        // An empty scheme returns before any parsing.
        if (scheme.isEmpty()) return

        val uri = scheme.toUri()

        // Index 2 is the third path segment. For a URI whose path is /main/community/talk/daily,
        // pathSegments is [main, community, talk, daily], so type is "talk" and index 3 holds
        // "daily".
        val type = uri.pathSegments.getOrNull(2)

        // The when yields an Int? value. It is null for an unknown type, and null skips the let
        // below. Tabs are matched by title, not position. With the tabs order, "daily" gives 4 and
        // "anonymous" gives 5. No path selects the recent tab or the doctor Q&A tab.
        when (type) {
            "talk" -> {
                // "talk" with a missing or unlisted fourth segment gives null, so nothing changes.
                when (uri.pathSegments.getOrNull(3)) {
                    "popular" -> tabs.indexOfFirst { it.first.text == TalkCategoryType.POPULAR.title }
                    "surgery" -> tabs.indexOfFirst { it.first.text == TalkCategoryType.SURGERY.title }
                    "treatments" -> tabs.indexOfFirst { it.first.text == TalkCategoryType.TREATMENTS.title }
                    "daily" -> tabs.indexOfFirst { it.first.text == TalkCategoryType.DAILY.title }
                    else -> null
                }
            }

            "anonymous" -> tabs.indexOfFirst { it.first.text == TalkCategoryType.ANONYMOUS.title }
            else -> null
        }
            ?.let { tabIndex ->
                (tabIndex).let { index ->
                    viewModel?.selectedScreenTab(index)
                    // Only the popular-talk link is forwarded to the list view model.
                    // ViewModelProvider returns the instance the popular tab's TalkListScreen
                    // stored under its category id in this fragment's store and uses the factory
                    // only when none exists yet.
                    if (checkReceiveScheme(uri, "main", "community", "talk", "popular")) {
                        // The fragment itself is the ViewModelStoreOwner here.
                        ViewModelProvider(
                            this, viewModelFactory {
                                initializer { TalkListComposeViewModel(TalkCategoryType.POPULAR.id) }
                            }
                        ).get(TalkCategoryType.POPULAR.id, TalkListComposeViewModel::class.java).receiveScheme(scheme)
                    }
                }
            }
    }

    /**
     * The order of this list sets the tab indices: RECENT 0, POPULAR 1, SURGERY 2, TREATMENTS 3,
     * DAILY 4, ANONYMOUS 5 and doctor Q&A 6. The list is built when the fragment is constructed,
     * before onAttach. Each lambda reads writeTalkResult only when it composes, so it gets the
     * launcher registered in onAttach. The doctor Q&A title is resolved once, at construction,
     * from the application context.
     */
    internal val tabs: List<Pair<BubbleTabItem, @Composable () -> Unit>> = listOf(
        Pair(BubbleTabItem(TalkCategoryType.RECENT.title), @Composable {
            // The talk-list tabs pass no eventProcess, so their tab events are not run through
            // customEventTracker. Only the doctor Q&A tab gets it.
            TalkListScreen(
                talkCategoryId = TalkCategoryType.RECENT.id,
                resultLauncher = writeTalkResult
            )
        }),
        Pair(BubbleTabItem(TalkCategoryType.POPULAR.title), @Composable {
            TalkListScreen(
                talkCategoryId = TalkCategoryType.POPULAR.id,
                resultLauncher = writeTalkResult
            )
        }),
        Pair(BubbleTabItem(TalkCategoryType.SURGERY.title), @Composable {
            TalkListScreen(
                talkCategoryId = TalkCategoryType.SURGERY.id,
                resultLauncher = writeTalkResult
            )
        }),
        Pair(BubbleTabItem(TalkCategoryType.TREATMENTS.title), @Composable {
            TalkListScreen(
                talkCategoryId = TalkCategoryType.TREATMENTS.id,
                resultLauncher = writeTalkResult
            )
        }),
        Pair(BubbleTabItem(TalkCategoryType.DAILY.title), @Composable {
            TalkListScreen(
                talkCategoryId = TalkCategoryType.DAILY.id,
                resultLauncher = writeTalkResult
            )
        }),
        Pair(BubbleTabItem(TalkCategoryType.ANONYMOUS.title), @Composable {
            TalkListScreen(
                talkCategoryId = TalkCategoryType.ANONYMOUS.id,
                resultLauncher = writeTalkResult
            )
        }),
        Pair(BubbleTabItem(Global.appContext.getString(R.string.doctor_qna)), @Composable { DoctorQnaScreen(customEventTracker) })
    )
}

/**
 * Draws one talk category's list with a write button and a category sheet. Callers can inject the
 * view model, the list state, the write launcher and an event filter. Any of them left null falls
 * back to a default built here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TalkListScreen(
    talkCategoryId: String,
    talkListViewModel: TalkListComposeViewModel? = null,
    dataListState: LazyListState? = null,
    resultLauncher: ActivityResultLauncher<Intent>? = null,
    eventProcess: ((Flow<() -> Unit>) -> Flow<() -> Unit>)? = null
) {
    val context = LocalContext.current

    // Starts at 0.dp. The scroll connection below overwrites it on every callback, and
    // BottomFabBox reads it to place the write button.
    val fabHeight: MutableState<Dp> = remember {
        mutableStateOf(0.dp)
    }

    // remember keeps a single connection across recompositions. Attached to the outer Box through
    // nestedScroll, it sees the scrolls of the list inside that Box.
    val bottomFabScrollConnection: BottomFabScrollConnection =
        remember { BottomFabScrollConnection(modifiedCallback = {
            fabHeight.value = it.dp
        }) }

    Box(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.babiColorScheme.bgCommon1)
            .nestedScroll(bottomFabScrollConnection),
        contentAlignment = Alignment.TopStart
    ) {
        // An injected view model wins. Otherwise the key is the category id, so each category
        // keeps its own instance, and the initializer runs only when none is stored under that key
        // yet.
        val viewModel: TalkListComposeViewModel = talkListViewModel ?: viewModel(
            key = talkCategoryId,
            factory = viewModelFactory {
                initializer {
                    TalkListComposeViewModel(talkCategoryId)
                }
            }
        )

        val composeRefreshState: MutableState<Boolean> = viewModel.composeRefreshState

        // A caller's state lets it keep or drive the scroll position. Otherwise
        // rememberLazyListState keeps the position across recompositions and saved state.
        val dataListLazyListState: LazyListState = dataListState ?: rememberLazyListState()

        DataListView(
            Modifier.fillMaxSize(),
            viewModel,
            dataListLazyListState,
            composeRefreshState = composeRefreshState,
            emptyItems = listOf(
                EmptyItem.EmptyIcon(),
                EmptyItem.EmptyTitle(R.string.no_community_list_result_title)
            ),
            dataListState = viewModel.dataListState.value
        )

        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()

        // Runs the view model's subscribe calls first and then pipes _tabEvents through
        // eventProcess when one is given. Unlike ScreenContent, nulls are filtered after
        // flowWithLifecycle here, so eventProcess receives them too. The collection runs in
        // rememberCoroutineScope and ends when this screen leaves the composition.
        OldScreenSideEffect(viewModel) {
            subscribeUpdate()
            subscribeDeletion()
            subscribeReporting()
            subscribeUiState()

            (eventProcess?.invoke(_tabEvents) ?: _tabEvents)
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .filterNotNull()
                .onEach { it() }
                .launchIn(coroutineScope)
        }

        // This runs on every ON_RESUME, including returning from another screen. The refresh
        // passes null for both loading callbacks, so no loading indicator is shown.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            lifecycleOwner.lifecycleScope.launch {
                // The refresh runs only when the view model reports the list as stale.
                if (viewModel.isListTimeDiff) {
                    viewModel.refresh(null, null)
                }
            }
        }

        // Shows or hides the category sheet. The write button sets it true for categories other
        // than doctor Q&A, and a valid sheet click sets it back to false.
        val showWriteBottomSheet: MutableState<Boolean> = remember {
            mutableStateOf(false)
        }

        /**
         * 글 작성하기 플로팅 버튼
         * */
        Box(
            Modifier.align(Alignment.BottomCenter),
            contentAlignment = Alignment.TopStart
        ) {
            BottomFabBox(fabHeight) {
                Box(
                    Modifier
                        .wrapContentSize()
                        .padding(bottom = 20.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    FabButtonUnitComponent(listOf(
                        FabButton(
                            {
                                // Only a screen created with the DOCTOR_QNA id skips the sheet and
                                // goes straight to writing.
                                when (talkCategoryId) {
                                    TalkCategoryType.DOCTOR_QNA.id -> {
                                        viewModel.navigate(resultLauncher, NavHelper.goWriteTalk(viewModel, TalkCategoryType.DOCTOR_QNA.id, resultLauncher))
                                    }
                                    else -> {
                                        showWriteBottomSheet.value = true
                                    }
                                }
                            },
                            stringResource(R.string.fab_write),
                            R.drawable.ic_write_sm,
                            16.dp
                        )
                    ))
                }
            }
        }

        // Each entry pairs a sheet row (icon, title, optional description) with its category. A
        // row's position in this list is the index onItemClick receives. For example, index 3 maps
        // to ANONYMOUS and index 4 maps to DOCTOR_QNA. Only those two rows carry a description.
        listOf(
            Triple(
                R.drawable.ic_community_surgery,
                R.string.surgery,
                null
            ) to TalkCategory.TalkCategoryType.SURGERY,
            Triple(
                R.drawable.ic_community_treatments,
                R.string.treatment,
                null
            ) to TalkCategory.TalkCategoryType.TREATMENTS,
            Triple(
                R.drawable.ic_community_daily,
                R.string.daily,
                null
            ) to TalkCategory.TalkCategoryType.DAILY,
            Triple(
                R.drawable.ic_community_anonymous,
                R.string.anonymous,
                R.string.community_write_bottom_sheet_anonymous_desc
            ) to TalkCategory.TalkCategoryType.ANONYMOUS,
            Triple(
                R.drawable.ic_community_doctor_qna,
                R.string.doctor_qna,
                R.string.community_write_bottom_sheet_doctor_qna_desc
            ) to TalkCategory.TalkCategoryType.DOCTOR_QNA
        ).run {
            // The context is read here during composition because onItemClick is not composable
            // and cannot read LocalContext itself.
            val sheetContext = LocalContext.current
            // Only the row data goes to the sheet. The categories stay in this list so that a
            // click index can be mapped back to one.
            val informationData: List<Triple<Int, Int, Int?>> = this.map { it.first }

            CommunityWriteBottomSheetPopupItem(
                items = informationData,
                showSheet = showWriteBottomSheet,
                onItemClick = {
                    this.getOrNull(it)?.second?.let { categoryType ->
                        when (categoryType) {
                            // When chosen from the sheet, DOCTOR_QNA writes under its own id and
                            // not under this screen's talkCategoryId.
                            TalkCategory.TalkCategoryType.DOCTOR_QNA -> {
                                viewModel.navigate(resultLauncher, NavHelper.goWriteTalk(viewModel, TalkCategoryType.DOCTOR_QNA.id, resultLauncher))
                            }

                            else -> {
                                when (categoryType) {
                                    // Anonymous goes to the anonymous board's list rather
                                    // than the write screen that every other category uses.
                                    TalkCategory.TalkCategoryType.ANONYMOUS -> {
                                        RedirectHelper.goTalkListDetail(sheetContext, categoryType.id)
                                    }

                                    else -> {
                                        // A write starts in the category picked in the sheet, not
                                        // in the current tab's category. For example, a write from
                                        // the recent tab can target SURGERY.
                                        viewModel.navigate(resultLauncher, NavHelper.goWriteTalk(viewModel, categoryType.id, resultLauncher))
                                    }
                                }
                            }
                        }

                        // The sheet closes after any recognised row. An index outside the list
                        // makes getOrNull return null, which skips this let, so the sheet stays
                        // open.
                        showWriteBottomSheet.value = false
                    }
                }
            )
        }
    }
}

/**
 * Draws the doctor Q&A page: a collapsing switch between the ask page and the list page, a filter
 * row shown only on the list page, the list itself and a write button. Three nested scroll
 * connections drive the two collapsing headers and the button offset.
 */
@Composable
fun DoctorQnaScreen(
    eventProcess: ((Flow<() -> Unit>) -> Flow<() -> Unit>)? = null
) {
    val dataListState: LazyListState = rememberLazyListState()
    // With no key given, this resolves one DoctorQnaComposeViewModel per store, keyed by its
    // class.
    val doctorQnaViewModel: DoctorQnaComposeViewModel = viewModel(
        factory = viewModelFactory {
            initializer {
                DoctorQnaComposeViewModel()
            }
        }
    )
    // collectAsState recomposes this screen whenever the view model emits a new uiState.
    val uiState: DoctorQnaComposeViewModel.DoctorQnaListUiState = doctorQnaViewModel.uiState.collectAsState().value

    // This connection takes the list state, and its modifiedHeightDp sizes the switch header's
    // CollapsingHeaderBox.
    val toolbarScrollConnection: ExitUntilCollapsedScrollConnection = remember {
        ExitUntilCollapsedScrollConnection(dataListState)
    }

    // Holds the switch tab's selected index, 0 or 1. Clicks set it, and the effect at the end
    // keeps it in line with uiState.pageCategory.
    val selectedFilterWidth: MutableIntState = remember {
        mutableIntStateOf(0)
    }
    // This controller is not remembered, so a new one is made on each recomposition. Its callback
    // hands the chosen filters to setFilters.
    val filterController = FilterTabController {
        doctorQnaViewModel.setFilters(it)
    }

    // Its modifiedHeightDp sizes the filter row's header, which is shown only on the list page.
    val secondToolbarScrollConnection: EnterAlwaysScrollConnection =
        remember { EnterAlwaysScrollConnection() }

    // 하단 플로팅 버튼의 스크롤 높이
    val fabHeight: MutableState<Dp> = remember {
        mutableStateOf(0.dp)
    }
    val bottomFabScrollConnection: BottomFabScrollConnection =
        remember { BottomFabScrollConnection(modifiedCallback = {
            fabHeight.value = it.dp
        }) }

    val context = LocalContext.current

    Column(
        Modifier
            .fillMaxSize()
            .nestedScroll(toolbarScrollConnection)
            .nestedScroll(secondToolbarScrollConnection)
            .nestedScroll(bottomFabScrollConnection),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Index 0 is the ask tab and index 1 the ask-and-answer tab. This matches the 0 and 1 set
        // by the effect at the end.
        val tabs = listOf(
            SwitchTabItem(
                stringResource(R.string.doctor_qna_ask),
                MaterialTheme.babiColorScheme.labelCommunity9,
                MaterialTheme.babiColorScheme.labelCommon5,
            ),
            SwitchTabItem(
                stringResource(R.string.doctor_qna_ask_and_answer),
                MaterialTheme.babiColorScheme.labelCommunity9,
                MaterialTheme.babiColorScheme.labelCommon5,
            )
        )
        CollapsingHeaderBox(toolbarScrollConnection.modifiedHeightDp) {
            SwitchTabItemComponent(
                Modifier
                    .padding(
                        horizontal = 18.dp
                    )
                    .padding(
                        top = 20.dp
                    ),
                tabs = tabs,
                selectedIndex = selectedFilterWidth.intValue,
                onTabClick = {
                    selectedFilterWidth.intValue = it
                    // 0 is the ask page, 1 the list page (DoctorQnaPageType's order).
                    doctorQnaViewModel.selectPage(it)
                }
            )
        }
        // On the ASK page the filter row is left out entirely, not collapsed.
        if (uiState.pageCategory == DoctorQnaComposeViewModel.DoctorQnaPageType.LIST) {
            CollapsingHeaderBox(secondToolbarScrollConnection.modifiedHeightDp) {
                // The clicked index is ignored. The controller gets the filter type together with
                // the current filter lists from uiState.
                FiltersTabItemComponent(
                    tabs = uiState.pageFilter.allFilters,
                    selectedFilters = uiState.pageFilter.selectedFilters,
                    onTabClick = { _, filterType ->
                        filterController.onFilterClicked(
                            context,
                            filterType,
                            uiState.pageFilter.allFilters,
                            uiState.pageFilter.selectedFilters,
                            uiState.pageFilter.selectedFilters
                        )
                    }
                )
            }
        }

        Box(
            Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            DataListView(
                Modifier.fillMaxSize(),
                doctorQnaViewModel,
                dataListState,
                composeRefreshState = doctorQnaViewModel.composeRefreshState,
                emptyItems = listOf(
                    EmptyItem.EmptyIcon(),
                    EmptyItem.EmptyTitle(R.string.no_doctor_qna_list_result_title)
                ),
                dataListState = doctorQnaViewModel.dataListState.value
            )

            /**
             * 글 작성하기 플로팅 버튼
             * */
            Box(
                Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.TopStart
            ) {
                BottomFabBox(fabHeight) {
                    Box(
                        Modifier
                            .wrapContentSize()
                            .padding(bottom = 20.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        FabButtonUnitComponent(listOf(
                            FabButton(
                                {
                                    // This write goes through the view model rather than through a
                                    // result launcher.
                                    doctorQnaViewModel.navigateToQnaWrite()
                                },
                                stringResource(R.string.fab_write),
                                R.drawable.ic_write_sm,
                                16.dp
                            )
                        ))
                    }
                }
            }
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()

        // Unlike TalkListScreen, there is no subscribeUiState call here. sendEventTracker passes
        // through eventProcess, which is the fragment's visibility filter when this page is opened
        // from its tabs, and the collection ends when this screen leaves the composition.
        OldScreenSideEffect(doctorQnaViewModel) {
            subscribeUpdate()
            subscribeDeletion()
            subscribeReporting()

            (eventProcess?.invoke(doctorQnaViewModel.sendEventTracker) ?: doctorQnaViewModel.sendEventTracker)
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .filterNotNull()
                .onEach { it() }
                .launchIn(coroutineScope)
        }
        // This runs on every ON_RESUME. The refresh passes no loading callbacks.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            lifecycleOwner.lifecycleScope.launch {
                // The list is reloaded only when the view model reports it as stale.
                if (doctorQnaViewModel.isListTimeDiff) {
                    doctorQnaViewModel.refresh(null, null)
                }
            }
        }
    }

    // Re-runs only when pageCategory changes, so a page switch started inside the view model also
    // moves the switch tab. The when has no else, so it covers every DoctorQnaPageType value.
    LaunchedEffect(uiState.pageCategory) {
        selectedFilterWidth.intValue = when (uiState.pageCategory) {
            DoctorQnaComposeViewModel.DoctorQnaPageType.ASK -> 0
            DoctorQnaComposeViewModel.DoctorQnaPageType.LIST -> 1
        }
    }
}
