/*
 * Shows a result screen for a skin-care analysis, reading its mode from the launching intent and
 * drawing everything from the state of PerfectSkinCareResultViewModel. Once that state holds an
 * index list, ResultScreen draws three parts. A scrollable top row has one tab per index entry,
 * and a header describes the selected entry. Below them is a bubble tab row and a pager, with one
 * page for each of that entry's contents. Each page loads its own list through a
 * PerfectSkinCareResultPageViewModel keyed by the content's url. Tapping a top tab goes through
 * selectTab, and the new selectedTabIndex in the state rebuilds the header, the tabs and the page
 * count. Two nested-scroll connections collapse the header and hide the bottom FAB. In SKIN_CARE
 * mode that FAB checks camera permission before leaving for the capture screen.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import android.Manifest
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.component.borderWithPadding
import com.ixverel.beautyplastic.compose.component._etc.BottomFabBox
import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.RankingBadgeUnitComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.extension.getWithJosa
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.ScreenSideEffect

import kotlin.reflect.KClass

import kotlinx.coroutines.launch

import rx.subjects.BehaviorSubject

@OptIn(ExperimentalPermissionsApi::class, ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
class PerfectSkinCareResultActivity : ComposeActivity<PerfectSkinCareResultViewModel>() {

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        // The extra is read as a Serializable; if it is missing or not a PerfectSkinCareMode, the
        // safe cast gives null and the view model is built with a null mode, which also hides the
        // retry FAB in ResultScreen.
        val mode = intent?.getSerializableExtra("mode") as? PerfectSkinCareMode
        return viewModelFactory {
            initializer {
                PerfectSkinCareResultViewModel(mode = mode)
            }
        }
    }

    override fun viewModelClass(): KClass<PerfectSkinCareResultViewModel> {
        return PerfectSkinCareResultViewModel::class
    }

    /**
     * Starts at false; as a BehaviorSubject it replays its latest value to each new subscriber,
     * and ublPageEventCondition hands out this same instance.
     */
    internal val customUblPageEventCondition: BehaviorSubject<Boolean> =
        BehaviorSubject.create(false)

    fun ublPageEventCondition(): BehaviorSubject<Boolean> {
        return customUblPageEventCondition
    }

    /**
     * Recomputed on every read, so it names whichever entry is selected at that moment. With no
     * view model or state the index is -1, getOrNull(-1) gives null, and both "tab" and "level"
     * map to null. With selectedTabIndex 2, the third entry's label and grade are used.
     */
    override val ublNavigation: UblNavigation get() {
        val index = viewModel?.uiState?.value?.selectedTabIndex ?: -1
        return UblNavigation.SKINCARE_RESULT.setNavigationMap(
            mapOf(
                "tab" to viewModel?.uiState?.value?.indexDataList?.getOrNull(index)?.label,
                "level" to viewModel?.uiState?.value?.indexDataList?.getOrNull(index)?.grade
            )
        )
    }

    @Composable
    override fun ComposeContent(type: Int) {
        // Until the activity's view model exists, nothing at all is composed.
        val viewModel = this.viewModel ?: return

        val uiState = viewModel.uiState.collectAsState().value
        // Reassigned on every composition; goPerfectSkinCare reads this lateinit field, so calling
        // it before the first composition throws UninitializedPropertyAccessException.
        cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)

        Scaffold(
            containerColor = MaterialTheme.babiColorScheme.containerCommon1,
            topBar = {
                NavigationBarItemComponent(
                    onBackButtonClick = {
                        finish()
                    }
                )

            }
        ) { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues)) {
                // While the index list is null only the top bar shows; an empty but non-null list
                // still composes ResultScreen, with an empty tab row.
                if (uiState.indexDataList != null) {
                    ResultScreen(
                        viewModel = viewModel
                    )
                }
            }
        }

        ScreenSideEffect(viewModel, ScreenSideEffectAction(viewModel, this))
    }

    /**
     * Set only from ComposeContent; see the note there on call order.
     */
    lateinit var cameraPermissionState: PermissionState

    /**
     * Without the permission, this either shows the rationale dialog or asks the system, then
     * returns without navigating, so the user has to tap again once it is granted. With it
     * granted, this screen is finished before the capture screen opens, so it does not stay in the
     * back stack.
     */
    fun goPerfectSkinCare() {
        if (!cameraPermissionState.status.isGranted) {
            if (cameraPermissionState.status.shouldShowRationale) {
                viewModel?.let { DialogHelper.showCameraPermissionDialog(it) }
            } else {
                cameraPermissionState.launchPermissionRequest()
            }
            return
        }
        finish()
        RedirectHelper.goPerfectSkinCareCapture(this)
    }

    /**
     * One pager page, which shows the list for a single content address and reports
     * pull-to-refresh to the caller.
     */
    @Composable
    private fun SubPage(
        key: String,
        page: Int,
        listStates: List<LazyListState>,
        onRefresh: () -> Unit = {}
    ) {
        // The key is the page's list address, so each address gets its own view model in this activity's
        // store. Pages with the same address share one instance and its loaded list.
        val pageViewModel = viewModel<PerfectSkinCareResultPageViewModel>(
            key = key,
            factory = viewModelFactory {
                initializer {
                    PerfectSkinCareResultPageViewModel(key)
                }
            }
        )
        // Relies on listStates having an entry for every page; ResultScreen rebuilds it whenever
        // the page count changes.
        val listState = listStates[page]
        DataListView(
            viewModel = pageViewModel,
            listState = listState,
            emptyItems = listOf(
                EmptyItem.EmptyIcon(),
                EmptyItem.EmptyTitle(R.string.no_review_list_result)
            ),
            onRefresh = { onRefresh() },
            dataListState = pageViewModel.dataListState.value
        )

        // Runs the page view model's screen side effects with an empty handler.
        OldScreenSideEffect(pageViewModel) {}
    }

    @Composable
    fun ResultScreen(
        viewModel: PerfectSkinCareResultViewModel,
    ) {
        val uiState = viewModel.uiState.collectAsState().value

        val selectedTabIndex = uiState.selectedTabIndex
        // A null list or an out-of-range index falls back to a default IndexData; with its
        // contents null, the tabs are empty and the pager has zero pages.
        val currentIndexData = uiState.indexDataList?.getOrNull(selectedTabIndex) ?: PerfectSkinCareResultViewModel.IndexData()

        // A content with a null label still gets a tab, shown with empty text.
        val tabItems = currentIndexData.contents?.map { BubbleTabItem(text = it.label ?: "") } ?: emptyList()

        // The page count lambda reads tabItems from the latest composition, so the pager follows
        // the selected entry's number of contents.
        val pagerState = rememberPagerState(pageCount = { tabItems.size })

        // Keyed only on the count. Going from 3 contents to 4 makes four fresh list states and
        // drops scroll positions. Switching between two entries that both have 3 keeps the same
        // states, so each page's scroll position carries over to the new entry.
        val listStates = remember(tabItems.size) {
            mutableStateListOf<LazyListState>().apply {
                repeat(pagerState.pageCount) {
                    add(LazyListState())
                }
            }
        }

        // Kept in a MutableState so the scroll connection, which receives this state object once,
        // always sees the list of the visible page. An out-of-range page falls back to a detached
        // LazyListState.
        val currentListState = remember {
            mutableStateOf(
                if (pagerState.currentPage >= 0 && pagerState.currentPage < listStates.size) {
                    listStates[pagerState.currentPage]
                } else {
                    LazyListState()
                }
            )
        }

        // Re-runs when the page changes or listStates is replaced, pointing currentListState at
        // that page's list with the same range guard.
        LaunchedEffect(pagerState.currentPage, listStates) {
            currentListState.value =
                if (pagerState.currentPage >= 0 && pagerState.currentPage < listStates.size) {
                    listStates[pagerState.currentPage]
                } else {
                    LazyListState()
                }
        }

        // Written by CollapsingHeaderBox as its currentHeight.
        val maxHeaderOffset = remember { mutableStateOf(0.dp) }
        // Written by CollapsingHeaderBox as its contentHeight and read by the scroll connection as
        // the expanded height.
        val headerHeight = remember { mutableStateOf(0.dp) }
        // Holds the maxHeaderOffset state object itself, so maxSelectorOffset.value, given as
        // targetHeightDp, is that same live state and not a copied number.
        val maxSelectorOffset = remember { mutableStateOf(maxHeaderOffset) }

        // Remembered once with no keys; it stays valid across page changes only because it holds
        // the currentListState wrapper and not a fixed list. Its modifiedHeightDp drives
        // CollapsingHeaderBox.
        val exitUntilCollapsedScrollConnection = remember {
            ExitUntilCollapsedScrollConnection(
                listState = currentListState,
                targetHeightDp = maxSelectorOffset.value,
                expandedHeightDp = headerHeight
            )
        }

        // Its modifiedHeightDp drives BottomFabBox; the change callback is empty.
        val bottomFabScrollConnection = remember {
            BottomFabScrollConnection(modifiedCallback = {})
        }

        // Shows the collapsing header and the bottom FAB again
        fun expandAllScrollConnection() {
            exitUntilCollapsedScrollConnection.expand()
            bottomFabScrollConnection.expand()
        }

        // Scroll deltas from the pager's lists reach both connections through this Box; the order
        // of the two modifiers decides which one is the outer parent in the nested-scroll chain.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(bottomFabScrollConnection)
                .nestedScroll(exitUntilCollapsedScrollConnection)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.babiColorScheme.containerCommon1)
            ) {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    CollapsingHeaderBox(
                        exitUntilCollapsedScrollConnection.modifiedHeightDp,
                        contentHeight = headerHeight,
                        currentHeight = maxHeaderOffset
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Tapping the tab that is already selected does nothing, so selectTab
                            // runs only on a real change.
                            IndexDataTabLayout(
                                indexDataList = uiState.indexDataList ?: emptyList(),
                                selectedIndex = selectedTabIndex,
                                onClick = { index ->
                                    if (index != uiState.selectedTabIndex) {
                                        viewModel.selectTab(index)
                                    }
                                }
                            )
                            IndexDataHeader(indexData = currentIndexData)
                        }
                    }

                    val coroutineScope = rememberCoroutineScope()
                    Box(
                        modifier = Modifier.height(54.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The tabs are rebuilt the same way as tabItems. The highlight follows the
                        // pager's current page, and a tap jumps to that page with no animation.
                        // scrollToPage suspends, so it runs in the remembered coroutine scope.
                        BubbleTabItemComponent(
                            tabs = currentIndexData.contents?.map { BubbleTabItem(text = it.label ?: "") } ?: emptyList(),
                            selectedIndex = pagerState.currentPage,
                            tabColor = MaterialTheme.babiColorScheme.bgSkinTreatment9,
                            onTabClick = {
                                coroutineScope.launch {
                                    pagerState.scrollToPage(it)
                                }
                            }
                        )
                    }
                    HorizontalDividerUnitComponent()
                }

                // zIndex(-1f) draws the pager beneath the other children of this Column wherever
                // they overlap.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(-1f)
                ) { page ->
                    SubPage(
                        key = currentIndexData.contents?.getOrNull(page)?.url ?: "",
                        page = page,
                        listStates = listStates,
                        onRefresh = { expandAllScrollConnection() }
                    )
                }
            }

            // Compares the activity-level mode, not the mode of each entry; a null mode shows no
            // FAB.
            if (viewModel.mode == PerfectSkinCareMode.SKIN_CARE) {
                Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                    BottomFabBox(bottomFabScrollConnection.modifiedHeightDp) {
                        Box(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(bottom = 20.dp)
                        ) {
                            // The retry button's tap goes through the camera permission flow in
                            // goPerfectSkinCare.
                            FabButtonUnitComponent(
                                listOf(
                                    FabButton(
                                        { goPerfectSkinCare() },
                                        "다시하기",
                                        R.drawable.ic_refresh
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }

    }

    /**
     * Chooses a layout from the entry's own mode; for any other mode no card is drawn, but the
     * divider and section header below still appear.
     */
    @Composable
    fun IndexDataHeader(indexData: PerfectSkinCareResultViewModel.IndexData) {
        Column {
            when (indexData.mode) {
                PerfectSkinCareMode.RANKING -> {
                    Spacer(modifier = Modifier.height(16.dp))
                    RankingHeader(
                        desc = indexData.desc ?: "",
                        descSub1 = indexData.descSub1 ?: "",
                        descSub2 = indexData.descSub2 ?: "",
                        tags = indexData.tags ?: listOf()
                    )
                }

                PerfectSkinCareMode.SKIN_CARE -> {
                    Spacer(modifier = Modifier.height(24.dp))
                    SkinCareHeader(
                        image = indexData.img ?: "",
                        desc = indexData.desc ?: "",
                        descSub1 = indexData.descSub1 ?: "",
                        descSub2 = indexData.descSub2 ?: "",
                        grade = indexData.grade ?: ""
                    )
                }
                else -> {}
            }

            Spacer(modifier = Modifier.height(16.dp))
            HorizontalDividerUnitComponent(
                color = BabiColorPalette.grey100,
                thickness = 8.dp
            )
            // apply returns the SectionHeader, and the chained run passes it as this to
            // SectionHeaderItemComponent. The braces inside the titles are passed through
            // unchanged.
            run {
                SectionHeader().apply {
                    this.title = when (indexData.mode) {
                        // RANKING passes the label through getWithJosa with two particle choices.
                        // SKIN_CARE inserts the label directly, so a null label shows up as the
                        // text null.
                        PerfectSkinCareMode.RANKING -> "${indexData.label.getWithJosa("을", "를")} 위한\n{인기 이벤트와 후기에요}"
                        PerfectSkinCareMode.SKIN_CARE -> "나와 비슷한 피부에게\n{인기있는 ${indexData.label} 이벤트}"
                        else -> ""
                    }

                    setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
                }
            }.run {
                SectionHeaderItemComponent(this)
            }
        }
    }

    @Composable
    fun IndexDataTabLayout(
        indexDataList: List<PerfectSkinCareResultViewModel.IndexData>,
        selectedIndex: Int,
        onClick : (Int) -> Unit
    ) {
        // Bottom alignment lines up tabs of different heights, since a SkinCareTab with the
        // warning badge is 8dp taller. Spacers of 10dp pad both ends of the scrolling row.
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState()),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Spacer(modifier = Modifier.width(10.dp))
            indexDataList.forEachIndexed { index, data ->
                when (data.mode) {
                    PerfectSkinCareMode.RANKING -> {
                        // A null order gives rank 0, and that is what the ranking badge receives.
                        val rank = data.order?.toInt() ?: 0
                        RankingTab(
                            rank = rank,
                            title = data.label ?: "",
                            selected = selectedIndex == index,
                            onClick = { onClick(index) }
                        )
                    }

                    PerfectSkinCareMode.SKIN_CARE -> {
                        SkinCareTab(
                            title = data.label ?: "",
                            grade = data.grade ?: "",
                            selected = selectedIndex == index,
                            onClick = { onClick(index) }
                        )
                    }
                    else -> {}
                }
            }
            Spacer(modifier = Modifier.width(10.dp))
        }
    }

    /**
     * Square 72dp tab with a rank badge over the title; only the border color marks the selection.
     */
    @Composable
    fun RankingTab(
        rank: Int,
        title: String,
        selected: Boolean,
        onClick: () -> Unit
    ) {
        // clickable comes before size, so the touch target is the full 72dp box.
        Box(
            modifier =
                Modifier
                    .clickable {
                        onClick()
                    }
                    .size(72.dp)
                    .borderWithPadding(
                        width = 1.5f.dp,
                        color =
                            if (selected) {
                                MaterialTheme.babiColorScheme.outlineSkinTreatment9
                            } else {
                                MaterialTheme.babiColorScheme.outlineCommon3
                            },
                        shape = MaterialTheme.babiShape.medium
                    )
        ) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                RankingBadgeUnitComponent(rank)
                Text(
                    text = title,
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    style = MaterialTheme.babiTypography.title1,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

    @Composable
    fun SkinCareTab(
        title: String,
        grade: String,
        selected: Boolean,
        onClick: () -> Unit
    ) {
        // The outer Box fixes only the width, so its height comes from the inner box and the
        // badge.
        Box(
            modifier =
                Modifier
                    .clickable {
                        onClick()
                    }
                    .width(72.dp)
        ) {
            // Padding is applied outside size, so for "나쁨" the box is 8 + 72 = 80dp tall. The card
            // sits at the bottom and leaves an 8dp strip at the top where the badge overlaps its
            // edge; other grades give a 72dp box with no strip.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        top = if (grade == "나쁨") 8.dp else 0.dp
                    )
                    .size(72.dp)
                    .borderWithPadding(
                        width = 1.5f.dp,
                        color = if (selected) {
                            MaterialTheme.babiColorScheme.outlineSkinTreatment9
                        } else {
                            MaterialTheme.babiColorScheme.outlineCommon3
                        },
                        shape = MaterialTheme.babiShape.medium
                    )
            ) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = title,
                        color = MaterialTheme.babiColorScheme.labelCommon9,
                        style = MaterialTheme.babiTypography.title1,
                        fontWeight = FontWeight.Bold
                    )

                    // "좋음" and "나쁨" get their own colors; every other grade, including an empty
                    // one, uses labelCommon7.
                    Text(
                        text = grade,
                        color = when (grade) {
                            "좋음" -> MaterialTheme.babiColorScheme.labelCommunity9
                            "나쁨" -> MaterialTheme.babiColorScheme.labelNotification
                            else -> MaterialTheme.babiColorScheme.labelCommon7
                        },
                        style = MaterialTheme.babiTypography.body2,
                        fontWeight = FontWeight.Medium
                    )
                }
            }

            // Only the exact string "나쁨" adds the badge, the same test that adds the top padding
            // above.
            if (grade == "나쁨") {
                Box(modifier = Modifier.align(Alignment.TopCenter)) {
                    BadgeComponent(
                        text = "주의",
                        badgeSize = BadgeSize.SMALL,
                        badgeColor = BadgeColor.TREATMENT_800
                    )
                }
            }
        }
    }

    /**
     * A fixed 168dp rounded card with its content centered. The tag row does not scroll, so each
     * tag in the list gets one badge in a single line.
     */
    @Composable
    fun RankingHeader(
        desc: String,
        descSub1: String,
        descSub2: String,
        tags: List<String>,
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .fillMaxWidth()
                .height(168.dp)
                .background(
                    color = MaterialTheme.babiColorScheme.containerSkinTreatment1,
                    shape = MaterialTheme.babiShape.xLarge
                )
        ) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // descSub1 and descSub2 sit side by side, with only descSub2 in the accent color.
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        text = descSub1,
                        color = MaterialTheme.babiColorScheme.labelCommon7,
                        style = MaterialTheme.babiTypography.body4
                    )
                    Text(
                        text = descSub2,
                        color = MaterialTheme.babiColorScheme.labelSkinTreatment9,
                        style = MaterialTheme.babiTypography.body4
                    )
                }

                Text(
                    text = desc,
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.babiTypography.header3
                )

                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    tags.forEach {
                        BadgeComponent(
                            text = it,
                            badgeSize = BadgeSize.MEDIUM,
                            badgeColor = BadgeColor.TREATMENT_800
                        )
                    }
                }
            }
        }
    }

    /**
     * A 220dp clipped image, then the description, a two-part subline and a fixed caption, all
     * centered horizontally.
     */
    @Composable
    fun SkinCareHeader(
        image: String,
        desc: String,
        descSub1: String,
        descSub2: String,
        grade: String
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Box(
                modifier = Modifier
                    .size(220.dp)
                    .clip(MaterialTheme.babiShape.xLarge)
            ) {
                // The url is passed through as given; a missing image arrives as "" from
                // IndexDataHeader.
                NetworkImageUnitComponent(image)
            }

            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = desc,
                color = MaterialTheme.babiColorScheme.labelCommon9,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.babiTypography.header3
            )
            Spacer(modifier = Modifier.height(4.dp))

            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = descSub1,
                    color = MaterialTheme.babiColorScheme.labelCommon7,
                    style = MaterialTheme.babiTypography.title4
                )

                // Only descSub2 is colored by grade. "보통" and any grade not listed both use
                // labelCommon7, so only "좋음" and "나쁨" stand out.
                Text(
                    text = descSub2,
                    color = when (grade) {
                        "좋음" -> MaterialTheme.babiColorScheme.labelCommunity9
                        "보통" -> MaterialTheme.babiColorScheme.labelCommon7
                        "나쁨" -> MaterialTheme.babiColorScheme.labelNotification
                        else -> MaterialTheme.babiColorScheme.labelCommon7
                    },
                    style = MaterialTheme.babiTypography.title4
                )
            }

            Spacer(modifier = Modifier.height(12.dp))
            // The caption text is fixed and does not depend on the entry shown.
            Text(
                text = "국내 임상시험기관에서 300명을(20-49세) 대상으로 진행한\n실험 결과로 측정된 등수입니다.",
                color = MaterialTheme.babiColorScheme.labelCommon5,
                style = MaterialTheme.babiTypography.caption1,
                textAlign = TextAlign.Center
            )
        }
    }
}
