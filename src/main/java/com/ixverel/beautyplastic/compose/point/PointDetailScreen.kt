/*
 * Shows a user's point history: a summary header with a tab row, and one scrolling list for each
 * filter. The screen builds four view models, one per filter state. The header and the tab row
 * read and update the first model only, so its selectedTabIndex decides which model's list is
 * shown. Each list sets up its model's subscription and first load when it appears. Lifecycle
 * effects send one page-view event on create and another on each later resume.
 */
package com.ixverel.beautyplastic.compose.point

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.ButtonChipBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.block.ButtonChipGettable
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.item.ui.BubbleTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabOutLineItemComponent
import com.pritalix.bds.block.variable.ButtonChip
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipSize
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.etc.Point
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.etc.PointDetailUiState
import com.ixverel.beautyplastic.viewmodel.etc.PointDetailViewModel

/**
 * Emits three sibling children (summary column, divider band, tab column) into the caller's layout
 * rather than one wrapper. Tab clicks always go to the passed viewModel's selectTab, and the
 * screen passes models[0], so tab selection lives only in that model.
 */
@Composable
fun PointDetailHeader(
    viewModel: PointDetailViewModel,
    uiState: PointDetailUiState,
    onClick: () -> Unit = {},
) {
    Column(Modifier.padding(horizontal = 18.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painterResource(id = R.drawable.ic_point),
                contentDescription = "",
                modifier = Modifier.size(21.dp)
            )
            Spacer(Modifier.width(4.dp))
            TitleBlockComponent(
                text = uiState.totalPoint,
                color = BabiColorPalette.pink900,
                style = MaterialTheme.babiTypography.header2
            )
            // A weighted spacer takes all leftover row width, pushing the chip to the far right
            // after the icon and total.
            Spacer(Modifier.weight(1f))
            // An anonymous ButtonChipGettable is rebuilt on each recomposition, and its
            // ButtonChipData forwards the header's onClick unchanged.
            ButtonChipBlockComponent(block = object : ButtonChipGettable {
                override fun GetButtonChip() = ButtonChipData(
                    text = "사용하기",
                    buttonSize = ButtonChip.Size.LARGE,
                    buttonType = ButtonChipColorType.COMMON_5,
                    outlined = true,
                    rightIcon = R.drawable.icon_chevron_right,
                    onClick = onClick,
                )
            })
        }
        Spacer(Modifier.height(8.dp))
        // Interpolates expiringSoonPoint as given by the ui state, with no formatting applied
        // here.
        DescriptionBlockComponent(
            text = "3일 내 소멸 예정 포인트 ${uiState.expiringSoonPoint}",
            color = MaterialTheme.babiColorScheme.labelCommon7,
            style = MaterialTheme.babiTypography.body3,
        )
        Spacer(Modifier.height(24.dp))
    }
    // Placed outside the padded columns so the 8dp band spans the full width as a section divider.
    Box(
        Modifier
            .fillMaxWidth()
            .height(8.dp)
            .background(MaterialTheme.babiColorScheme.bgCommon3)
    )
    Column(Modifier.fillMaxSize().padding(horizontal = 18.dp)) {
        // Each tab entry maps to a BubbleTabItem with its text and new-badge flag; the clicked
        // index goes back to selectTab.
        BubbleTabOutLineItemComponent(
            tabs = uiState.tab.map { BubbleTabItem(it.text, it.isNewBadge) },
            selectedIndex = uiState.selectedTabIndex,
            onTabClick = { viewModel.selectTab(it) }
        )
    }
}

/**
 * content is handed to DataListView as onHeader, so the header scrolls together with the list
 * rows.
 */
@Composable
fun PointDetailListScreen(
    viewModel: PointDetailViewModel,
    content: (@Composable () -> Unit)? = null
) {
    // Each when branch in PointDetailScreen is a separate call site, so switching tabs creates a
    // fresh scroll state starting at the top.
    val state = rememberLazyListState()
    val dataListState = viewModel.dataListState
    // Runs with the view model as receiver; subscribeUpdate is called before initDataListIfEmpty
    // is asked for the first page.
    OldScreenSideEffect(viewModel) {
        subscribeUpdate()
        initDataListIfEmpty()
    }
    // Reading dataListState.value here makes this composable recompose when the model's list state
    // changes; the empty items show an icon and the no_point_detail title.
    DataListView(
        modifier = Modifier.fillMaxSize(),
        viewModel = viewModel,
        state = state,
        emptyItems = listOf(
            EmptyItem.EmptyIcon(),
            EmptyItem.EmptyTitle(R.string.no_point_detail)
        ),
        dataListState = dataListState.value,
        onHeader = content
    )
}

/**
 * remember without keys keeps the four models across recompositions only while this composable
 * stays in composition; they are not held in a ViewModelStore.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PointDetailScreen(
    onBack: (() -> Unit)? = null
) {
    // One view model per tab; the null state lists all points
    val models = remember {
        listOf(
            null,
            Point.PointDetailState.EARNED,
            Point.PointDetailState.USED,
            Point.PointDetailState.EXPIRED
        ).map { state -> PointDetailViewModel(state) }
    }

    // Only the first model's flow is collected; it supplies totals, tab labels and the selected
    // index for every tab.
    val uiState = models[0].uiStateFlow.collectAsState()
    val isFirstVisit = remember { mutableStateOf(true) }
    // The back handler is installed only when onBack is given; otherwise the system back behaves
    // as it would without this screen.
    onBack?.let {
        BackHandler(true, onBack)
    }
    Scaffold(
        topBar = {
            NavigationBarItemComponent(
                title = "포인트 내역",
                onBackButtonClick = onBack,
                isVisibleBackButton = true,
                actions = {},
            )
        }
    ) { paddings ->
        val header = @Composable {
            // The header's chip pushes a fixed route through whichever model matches the current
            // tab, e.g. models[3] when index 3 is selected.
            PointDetailHeader(
                viewModel = models[0],
                uiState = uiState.value,
                onClick = {
                    models[uiState.value.selectedTabIndex]
                        .push("babi://v6/main/event/treatments?category_id=prepayment_event")
                }
            )
        }
        Box(Modifier.padding(paddings).background(MaterialTheme.babiColorScheme.bgCommon1)) {
            // The index picks the model at the same position, so index 1 lists EARNED and index 2
            // lists USED; an index outside 0..3 leaves the box empty.
            when (uiState.value.selectedTabIndex) {
                0 -> PointDetailListScreen(models[0], { header() })
                1 -> PointDetailListScreen(models[1], { header() })
                2 -> PointDetailListScreen(models[2], { header() })
                3 -> PointDetailListScreen(models[3], { header() })
            }
        }
    }
    // The first resume is already tracked by ON_CREATE
    val onResume = remember(isFirstVisit) {
        // On the first ON_RESUME this only clears the flag; later resumes, such as returning from
        // a pushed screen, send the page event again.
        fun () {
            if (isFirstVisit.value.not()) EventTracker.shared.sendPointDetail()
            isFirstVisit.value = false
        }
    }
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME, onEvent = onResume)
    // Sends the page event once together with a tab-click event carrying the fixed label of the
    // initially selected tab.
    LifecycleEventEffect(Lifecycle.Event.ON_CREATE) {
        EventTracker.shared.sendPointDetail()
        EventTracker.shared.sendClickPointDetailTab("전체")
    }

}

/**
 * No onBack is passed, so the preview shows no back handler while still building real view models.
 */
@Preview
@Composable
fun PointDetailScreen_Preview() {
    PointDetailScreen()
}
