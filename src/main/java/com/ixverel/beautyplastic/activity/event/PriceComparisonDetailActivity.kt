/*
 * Builds the price comparison detail screen from a treatment id, an optional event id and a rank
 * read from the intent, all handed to the view model through its factory. The content shows a top
 * bar, two half-width bottom buttons and a collapsible header of banner, summary, options and tab
 * row above one lazy list per tab. The tab row's measured height and the other height holders are
 * shared between the header box and ExpandableSheetScrollConnection, so a scroll in the list can
 * resize the header. The selected tab index picks which items and which list state are shown.
 * MoreClickHandler gives each ContentMore item a handler that expands images and sends a click
 * event.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.badge.NavigationBarComponent
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.component._etc.BehaviorBox
import com.ixverel.beautyplastic.compose.component._etc.ExpandableSheetScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.BottomFabBox
import com.ixverel.beautyplastic.compose.component.item.PriceComparisonBannerItemComponent
import com.ixverel.beautyplastic.compose.component.item.PriceComparisonSummaryItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.BubbleTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.list.DataListLazyColumn
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionHeader.SectionHeaderSize
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.event.PriceComparisonDetailViewModel
import app.core.ModelBinder
import com.ixverel.beautyplastic.compose.event_detail.TreatmentOptionsComponent
import resources.ResourceIds
import app.ui.CollectionUtils

/**
 * Screen host whose view model exists only when provideViewModelFactory finds a treatment id;
 * ComposeContent draws nothing while the view model is null.
 */
class PriceComparisonDetailActivity : BaseComposeActivity<PriceComparisonDetailViewModel>() {

    override fun viewModelClass() = PriceComparisonDetailViewModel::class

    /**
     * Finishes the activity and returns null when the intent lacks treatment_id; otherwise the
     * factory passes the id, the nullable event_id, the rank and one MoreClickHandler bound to
     * this activity into the view model.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory? {
        val treatmentId = intent.getStringExtra("treatment_id") ?: run {
            finish()
            return null
        }
        val eventId = intent.getStringExtra("event_id")
        // A missing rank extra arrives as -1.
        val rank = intent.getIntExtra("rank", -1)
        return viewModelFactory {
            initializer {
                PriceComparisonDetailViewModel(
                    treatmentId,
                    eventId,
                    rank,
                    listOf(MoreClickHandler(this@PriceComparisonDetailActivity))
                )
            }
        }
    }

    /**
     * Recomputed on every read, so the tab entry follows the current selection: index 0 maps to
     * "event", 1 to "review", and any other value or a null view model or state gives null before
     * CollectionUtils.removeNullValues is applied.
     */
    override val ublNavigation: UblNavigation get() =
        UblNavigation.PRICE_COMPARISON_DETAIL.setNavigationMap(
            CollectionUtils.removeNullValues(
                mapOf(
                    "treatment_id" to viewModel?.treatmentId,
                    "tab" to when (viewModel?.uiState?.value?.selectedTabIndex) {
                        0 -> "event"
                        1 -> "review"
                        else -> null
                    }
                )
            )
        )


    @Composable
    override fun ComposeContent(index: Int) {
        val viewModel = viewModel ?: return
        val uiState by viewModel.uiState.collectAsState()
        // Density is captured here and passed down so the tab row can turn its pixel height into
        // dp.
        val density = LocalDensity.current
        // one list state per tab; the current one follows the selected tab
        val listStates = remember { mutableStateListOf(LazyListState(), LazyListState()) }
        // Because the derived state reads selectedTabIndex, switching tabs swaps the list state
        // used by the scroll connection and the lists without recreating anything, and each tab
        // keeps its own scroll position in listStates.
        val currentListState = remember { derivedStateOf { listStates[uiState.selectedTabIndex] } }
        // All three height holders start at 0.dp; tabRowHeight is filled by the tab row's
        // onSizeChanged once it has been measured.
        val tabRowHeight = remember { mutableStateOf(0.dp) }
        val collapsedHeight = remember { mutableStateOf(0.dp) }
        val expandedHeight = remember { mutableStateOf(0.dp) }
        // Wraps the expanded height holder; the connection receives the inner holder itself
        // through .value, the same object that is passed to BehaviorBox as height.
        val expandedHeightState = remember { mutableStateOf(expandedHeight) }
        // Remembered without keys, so one connection lives for the whole composition and later
        // changes reach it only through the shared holders and currentListState.
        val scrollConnection = remember {
            ExpandableSheetScrollConnection(
                currentListState,
                expandedHeightState.value,
                tabRowHeight,
                collapsedHeight
            )
        }
        // Runs during composition, so finish() is called again on each recomposition for as long
        // as the flag stays true.
        if (uiState.shouldFinish) {
            finish()
        }

        // The bottom buttons sit in the bottomBar slot, so contentPadding keeps the tabbed content
        // clear of both the top bar and the buttons.
        Scaffold(
            topBar = {
                TopBarContent()
            },
            bottomBar = {
                ScreenContent(viewModel, uiState)
            },
            content = { contentPadding ->
                ContentSurface(
                    viewModel,
                    uiState,
                    contentPadding,
                    scrollConnection,
                    currentListState,
                    tabRowHeight,
                    collapsedHeight,
                    expandedHeight,
                    density
                )
            }
        )
    }

    @Composable
    private fun TopBarContent() {
        NavigationBarComponent(
            title = stringResource(ResourceIds.price_comparison_detail_title),
            modifier = Modifier.statusBarsPadding(),
            onBack = ::finish
        )
    }

    @Composable
    private fun ScreenContent(
        viewModel: PriceComparisonDetailViewModel,
        uiState: PriceComparisonDetailViewModel.UiState
    ) {
        // The neutral background and 24.dp top padding separate the buttons from the list
        // scrolling behind them.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(SemanticColorToken.Background.Neutral.default)
                .padding(top = 24.dp)
        ) {
            // A height of 0.dp keeps the buttons shown.
            BottomFabBox(remember { mutableStateOf(0.dp) }) {
                // Equal weights split the row in half, primary button on the left and surgery
                // button on the right.
                Row {
                    Box(Modifier.weight(1f)) { PrimaryBottomButton(viewModel, uiState) }
                    Box(Modifier.weight(1f)) { SurgeryBottomButton(viewModel, uiState) }
                }
            }
        }
    }

    @Composable
    private fun PrimaryBottomButton(
        viewModel: PriceComparisonDetailViewModel,
        uiState: PriceComparisonDetailViewModel.UiState
    ) {
        BottomButtonUnitComponent(
            onClick = { onPrimaryButtonClick(viewModel, uiState) },
            modifier = Modifier.height(52.dp).fillMaxWidth(),
            text = stringResource(ResourceIds.price_comparison_primary_button),
            type = ButtonColorType.COMMON_PRIMARY
        )
    }

    /**
     * Only pushes the primary scheme; unlike the surgery button, no tracking event is sent.
     */
    private fun onPrimaryButtonClick(
        viewModel: PriceComparisonDetailViewModel,
        uiState: PriceComparisonDetailViewModel.UiState
    ) {
        viewModel.push(uiState.detail.primaryScheme)
    }

    @Composable
    private fun SurgeryBottomButton(
        viewModel: PriceComparisonDetailViewModel,
        uiState: PriceComparisonDetailViewModel.UiState
    ) {
        BottomButtonUnitComponent(
            onClick = { onSurgeryButtonClick(viewModel, uiState) },
            modifier = Modifier.height(52.dp).fillMaxWidth(),
            text = stringResource(ResourceIds.price_comparison_surgery_button),
            type = ButtonColorType.PLASTIC_SURGERY
        )
    }

    /**
     * Pushes the detail scheme first and then tracks the click; the event id and title are sent as
     * null when the detail has no event.
     */
    private fun onSurgeryButtonClick(
        viewModel: PriceComparisonDetailViewModel,
        uiState: PriceComparisonDetailViewModel.UiState
    ) {
        viewModel.push(uiState.detail.scheme)

        EventTracker.trackPriceComparisonButtonClick(
            uiState.detail.trackingLocation,
            uiState.detail.trackingSource,
            uiState.detail.event?.id,
            uiState.detail.event?.title
        )
    }

    @Composable
    private fun ContentSurface(
        viewModel: PriceComparisonDetailViewModel,
        uiState: PriceComparisonDetailViewModel.UiState,
        contentPadding: PaddingValues,
        scrollConnection: ExpandableSheetScrollConnection,
        currentListState: State<LazyListState>,
        tabRowHeight: MutableState<Dp>,
        collapsedHeight: MutableState<Dp>,
        expandedHeight: MutableState<Dp>,
        density: Density
    ) {
        // The surface fills only the area left inside the Scaffold padding.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
        ) {
            TabbedContent(
                uiState,
                viewModel,
                scrollConnection,
                currentListState,
                tabRowHeight,
                collapsedHeight,
                expandedHeight,
                density
            )
        }
        // The block runs with the view model as its receiver and reloads the whole list through
        // refreshOnScreenEffect.
        OldScreenSideEffect(viewModel) {
            refreshOnScreenEffect(this)
        }
    }

    @Composable
    private fun TabbedContent(
        uiState: PriceComparisonDetailViewModel.UiState,
        viewModel: PriceComparisonDetailViewModel,
        scrollConnection: ExpandableSheetScrollConnection,
        currentListState: State<LazyListState>,
        tabRowHeight: MutableState<Dp>,
        collapsedHeight: MutableState<Dp>,
        expandedHeight: MutableState<Dp>,
        density: Density
    ) {
        // Attaching the connection to the outer column lets it receive scroll deltas that the lazy
        // list below dispatches through nested scrolling, which is how list scrolling can collapse
        // or expand the header.
        Column(
            modifier = Modifier
                .nestedScroll(scrollConnection)
                .fillMaxSize()
                .background(SemanticColorToken.Container.Neutral.inverse),
        ) {
            // The header has its own scroll state, separate from both tab list states.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                // The header's visible part follows the connection's scroll offset, and it reports
                // its measured heights back through these holders.
                // The holders are passed in the same roles as to the scroll connection: the current
                // height, the tab row as the collapsed height, and the full height.
                BehaviorBox(
                    scrollConnection.currentHeightDp,
                    height = expandedHeight,
                    minHeight = tabRowHeight,
                    maxHeight = collapsedHeight
                ) {
                    TabRow(uiState, viewModel, density, tabRowHeight)
                }
            }
            // Only indices 0 and 1 render a list; any other index shows the header alone.
            when (uiState.selectedTabIndex) {
                0 -> {
                    // With reviews present, the event tab shows PrepaymentEvent items and hides
                    // ContentMore; without reviews it shows ContentMore instead. For items [Event,
                    // Image, ContentMore, PrepaymentEvent], the review case gives [Event, Image,
                    // PrepaymentEvent] and the other case [Event, Image, ContentMore].
                    val eventList = if (uiState.hasReview) {
                        viewModel.items.filter {
                            it is PriceComparisonDetailViewModel.UiState.Detail.Event ||
                                    it is Image ||
                                    it is PrepaymentEvent ||
                                    it is ContentText
                        }.toList()
                    } else {
                        viewModel.items.filter {
                            it is PriceComparisonDetailViewModel.UiState.Detail.Event ||
                                    it is Image ||
                                    it is ContentMore ||
                                    it is ContentText
                        }.toList()
                    }

                    // Both tabs pass currentListState.value, which is always the state at the
                    // selected index, so each tab restores its own position.
                    DataListLazyColumn(
                        currentListState.value,
                        onRefresh = { refreshEventList(viewModel, it) },
                        models = eventList
                    )
                }
                1 -> {
                    // the review list starts at the first section header
                    val headerIndex = viewModel.items.indexOfFirst { it is SectionHeader }
                    // Shows the items from the first SectionHeader through the end; for [Event,
                    // Image, SectionHeader, Review, Review] the header sits at index 2, so three
                    // models are shown. toList copies the range before it is handed to the list.
                    DataListLazyColumn(
                        currentListState.value,
                        onRefresh = { refreshReviewList(viewModel, it) },
                        models = viewModel.items.subList(headerIndex, viewModel.items.size).toList()
                    )
                }
            }
        }
    }

    @Composable
    private fun TabRow(
        uiState: PriceComparisonDetailViewModel.UiState,
        viewModel: PriceComparisonDetailViewModel,
        density: Density,
        tabRowHeight: MutableState<Dp>
    ) {
        Column {
            // The banner appears only when the detail has at least one badge.
            if (uiState.detail.GetBadgeList().isNotEmpty()) {
                PriceComparisonBannerItemComponent(uiState.detail)
            }
            // The same detail object fills both parameters of the summary component.
            PriceComparisonSummaryItemComponent(uiState.detail, uiState.detail)
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .background(SemanticColorToken.Container.Neutral.bright)
            )

            // The options section, with a header built anew on each recomposition at medium
            // padding, appears only when the option list is non-empty.
            if (uiState.detail.treatmentOptionList.isNotEmpty()) {
                val header = SectionHeader().apply {
                    title = "다른 시술옵션"
                    setPaddingSize(SectionHeaderSize.MEDIUM)
                }

                TreatmentOptionsComponent(header, uiState.detail.treatmentOptionList)
            }
            // This 8.dp divider is drawn whether or not the options section is shown, so the tab
            // row is always preceded by one.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .background(SemanticColorToken.Container.Neutral.bright)
            )

            // The review tab is added only when some item is a Review, so without reviews the row
            // holds a single event tab.
            val tabs = buildList {
                add(BubbleTabItem(stringResource(ResourceIds.tab_event)))
                if (viewModel.items.any { it is Review }) {
                    add(BubbleTabItem(stringResource(ResourceIds.tab_review)))
                }
            }
            BubbleTabItemComponent(
                modifier = Modifier.onSizeChanged {
                    tabRowHeight.value = with(density) { it.height.toDp() }
                },
                tabs = tabs,
                selectedIndex = uiState.selectedTabIndex,
                onTabClick = { onTabSelected(viewModel, it) }
            )
        }
    }

    /**
     * The selection is applied first, then tracked; any index other than 0 is reported as
     * "review".
     */
    private fun onTabSelected(
        viewModel: PriceComparisonDetailViewModel,
        index: Int
    ) {
        viewModel.selectTab(index)
        EventTracker.trackTabSelected(detailEntryPoint = if (index == 0) "event" else "review")
    }

    /**
     * The list's completion callback is run from the view model's endHandler, so the list learns
     * that the refresh has finished only when the view model ends it.
     */
    private fun refreshEventList(
        viewModel: PriceComparisonDetailViewModel,
        onComplete: () -> Unit
    ) {
        viewModel.refresh(endHandler = {
            onComplete()
        })
    }

    /**
     * Takes the same path as refreshEventList and reloads the whole item list, not only the
     * reviews.
     */
    private fun refreshReviewList(
        viewModel: PriceComparisonDetailViewModel,
        onComplete: () -> Unit
    ) {
        viewModel.refresh(endHandler = {
            onComplete()
        })
    }

    /**
     * The list is reloaded from the start: the detail request brings the event and the options,
     * and the reviews follow it.
     */
    private fun refreshOnScreenEffect(viewModel: PriceComparisonDetailViewModel) {
        // Called with no end handler, since nothing on screen waits for this reload.
        viewModel.refresh()
    }

    /**
     * Binds ContentMore items of this screen; it holds the activity so the click can reach its
     * view model and treatment id.
     */
    class MoreClickHandler(
        private val activity: PriceComparisonDetailActivity
    ) : ModelBinder<ContentMore> {

        /**
         * Expands the images before sending the click, using the same navigation map as
         * ublNavigation, with treatment id and tab taken from the activity's view model at click
         * time.
         */
        private fun trackMoreClick() {
            activity.viewModel?.expandImages()

            UblTracker.send(
                category = UblCategory.CLICK,
                navigation = UblNavigation.PRICE_COMPARISON_DETAIL.setNavigationMap(
                    CollectionUtils.removeNullValues(
                        mapOf(
                            "treatment_id" to activity.viewModel?.treatmentId,
                            "tab" to when (activity.viewModel?.uiState?.value?.selectedTabIndex) {
                                0 -> "event"
                                1 -> "review"
                                else -> null
                            }
                        )
                    )
                ),
                objectType = "button",
                objectId = "시술 정보 더보기"
            )
        }

        /**
         * Both binding paths install a handler that ends in trackMoreClick, so a click behaves the
         * same whichever path bound the item.
         */
        override fun bind(data: ContentMore, viewModel: ActionViewModel) {
            data.detailHandler = ::onMoreClicked
        }

        override fun bindWithContext(
            data: ContentMore,
            context: Context,
            viewModel: ActionViewModel
        ) {
            // Overwrites any handler set by bind, giving the context-aware path the last word when
            // both run.
            data.detailHandler = ::onDetailClicked
        }

        private fun onDetailClicked(model: Model) {
            trackMoreClick()
        }

        private fun onMoreClicked(model: Model) {
            trackMoreClick()
        }
    }
}
