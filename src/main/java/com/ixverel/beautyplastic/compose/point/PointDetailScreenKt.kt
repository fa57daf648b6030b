/*
 * Shows a point history screen with a summary header above one of four lists: the total list, or
 * the list for earned, used or expired points. One view model is created per state. The total view
 * model owns the header's UI state, including the selected tab, and that index decides which view
 * model's list is drawn. The header is measured inside the list so the list content can be padded
 * below it. Each emission from the promotion code observer refreshes all four view models.
 */
package com.ixverel.beautyplastic.compose.point

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ButtonChipBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ButtonChipGettable
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.block.DescriptionTextBlock
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabOutlineItemComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.compose.list.DataListLazyColumn
import com.ixverel.beautyplastic.compose.list.DataListStateItem
import com.ixverel.beautyplastic.model.content.etc.Point
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.OnLifecycleEvent
import com.ixverel.beautyplastic.viewmodel.etc.PointDetailUiState
import com.ixverel.beautyplastic.viewmodel.etc.PointDetailViewModel
import com.ixverel.beautyplastic.viewmodel.promotion.PromotionCodeViewModel
import resources.Drawables
import app.resources3.Strings

@Composable
fun PointDetailScreen(
    onBack: (() -> Unit)? = null,
) {
    // The order is fixed: each position must match the tab index handled in the when block below.
    // A null state stands for the total list.
    val states = listOf(
        null,
        Point.PointDetailState.EARNED,
        Point.PointDetailState.USED,
        Point.PointDetailState.EXPIRED,
    )
    // Each key is distinct, and the total list's key is null, so each state gets its own view
    // model in the current owner. The factory only runs when that key has no instance yet.
    val viewModels = states.map { state ->
        viewModel<PointDetailViewModel>(
            key = state?.name,
            factory = viewModelFactory {
                initializer {
                    PointDetailViewModel(state)
                }
            },
        )
    }
    // Only the total view model's UI state is collected, so its selected index and header data
    // drive the screen whatever list is showing.
    val totalViewModel = viewModels[0]
    val earnedViewModel = viewModels[1]
    val usedViewModel = viewModels[2]
    val expiredViewModel = viewModels[3]
    val uiState by totalViewModel.uiStateFlow.collectAsState()
    // Starts as true and is set to false on resume.
    val showSheet = remember { mutableStateOf(true) }
    // The back handler is only registered when a callback is supplied, so the preview and other
    // callers without one leave system back untouched.
    if (onBack != null) {
        BackHandler {
            onBack.invoke()
        }
    }

    Box(
        modifier = Modifier
            .background(SemanticColorToken.Background.Neutral.default)
    ) {
        // One header lambda is shared by all four branches, so every tab shows the same header
        // bound to the total view model and its state.
        val headerContent: @Composable () -> Unit = {
            PointDetailHeader(
                totalViewModel,
                uiState,
                onBack = {
                    viewModels[uiState.selectedIndex].openDeepLink(
                        "babi://v7/detail/event/treatments?category_id=prepayment_event"
                    )
                },
            )
        }
        // Only the indexes 0 to 3 draw a list; any other selected index leaves the box empty.
        when (uiState.selectedIndex) {
            0 -> {
                PointDetailListScreen(totalViewModel) { headerContent() }
            }

            1 -> {
                PointDetailListScreen(earnedViewModel) { headerContent() }
            }

            2 -> {
                PointDetailListScreen(usedViewModel) { headerContent() }
            }

            3 -> {
                PointDetailListScreen(expiredViewModel) { headerContent() }
            }
        }

    }
    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves.
    LaunchedEffect(Unit) {
        PromotionCodeViewModel.observer().collect(ReloadCollector(viewModels))
    }
    OnLifecycleEvent(Lifecycle.Event.ON_RESUME) {
        showSheet.value = false
    }
}

/**
 * Uses the default null onBack, so no back handler is installed.
 */
@Composable
@Preview
fun PointDetailScreen_Preview() {
    PointDetailScreen()
}

@Composable
fun PointDetailHeader(
    viewModel: PointDetailViewModel,
    uiState: PointDetailUiState,
    onBack: () -> Unit = {}
) {
    val bdsTextStyle = BdsTypography
    Column(
        modifier = Modifier.padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painterResource(id = Drawables.icPoint),
                contentDescription = "", modifier = Modifier.size(21.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))
            TitleText(
                text = uiState.total,
                color = Color(0xFFFF387D),
                textStyle = bdsTextStyle.headingLDefault
            )
            // The weighted spacer takes the remaining row width, which pushes the chip to the end
            // of the row.
            Spacer(modifier = Modifier.weight(1f))
            ButtonChipBlockComponent(object : ButtonChipGettable {
                override fun GetButtonChip(): ButtonChipData {
                    return ButtonChipData(
                        text = "사용하기",
                        buttonSize = ButtonChip.Size.MEDIUM,
                        buttonType = ButtonChipColorType.COMMON_5,
                        outlined = true,
                        rightIcon = Drawables.icArrowRight,
                        onClick = { onBack() },
                    )
                }
            })
        }
        Spacer(modifier = Modifier.height(8.dp))
        DescriptionTextBlock(
            text = "3일 내 소멸 예정 포인트 ${uiState.expiringSoon}",
            textStyle = bdsTextStyle.captionMDefault,
            textColor = SemanticColorToken.Content.Neutral.subtle
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
    // Full-width 8 dp band placed outside the padded columns, so it spans the edges between the
    // summary and the tabs.
    Box(
        Modifier
            .fillMaxWidth()
            .height(8.dp)
            .background(SemanticColorToken.Background.Neutral.soft)
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The tab click goes to the view model passed in. From the screen that is always the total
        // view model, whose state supplies both the tabs and the selected index.
        BubbleTabOutlineItemComponent(
            tabs = uiState.tabs,
            selectedIndex = uiState.selectedIndex,
            onTabClick = {
                viewModel.selectTab(it)
            }
        )
    }
}

@Composable
fun PointDetailListScreen(
    viewModel: PointDetailViewModel,
    headerContent: (@Composable () -> Unit)? = null,
) {
    // Each when branch is a separate call site, so switching tabs drops the old branch and a new
    // list state starts at the top.
    val listState = rememberLazyListState()
    val scrollToTopState = viewModel.scrollToTopState
    val density = LocalDensity.current
    // Starts at zero, so the first frame draws the content with no top padding. Once the header is
    // measured, the new height triggers recomposition with the real padding.
    val headerHeightDp = remember { mutableStateOf(0.dp) }
    // The block runs with the view model as receiver and calls prepareLoad before loadData.
    OldScreenSideEffect(viewModel) {
        prepareLoad()
        loadData()
    }
    // Loading and empty placeholders are passed as state items; the empty one shows the point
    // history empty string.
    DataListLazyColumn(
        modifier = Modifier.fillMaxSize(),
        viewModel = viewModel,
        state = listState,
        stateItems = listOf(
            DataListStateItem.Loading(),
            DataListStateItem.Empty(Strings.pointHistoryEmpty),
        ),
        contentModifier = Modifier
            .padding(top = headerHeightDp.value)
            .fillMaxSize(),
        scrollToTopKey = scrollToTopState.value,
        headerContent = headerContent?.let {
            {
                // Measures the header so the list content can be offset by its height.
                Column(
                    modifier = Modifier.onGloballyPositioned {
                        // Pixels are converted to dp with the current density. For example, a 300
                        // px header at density 2.0 gives 150 dp of top padding.
                        headerHeightDp.value = density.run { it.size.height.toDp() }
                    },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    it.invoke()
                }
            }
        },
    )
}
