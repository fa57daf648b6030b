/*
 * Draws the side-effect review list screen: a filter tab row that hides on scroll, the refreshable
 * list, an optional notice banner, a write-review floating button and a full-screen guide overlay.
 * Screen data comes from the uiState of SideEffectReviewViewModel3 and FilterViewModel, while
 * remembered local states hold the banner, upload and checkbox flags. A tab click opens a filter
 * sheet through FilterViewModel, and a LaunchedEffect keyed on the selected filters passes the new
 * selection to the review view model. A side effect clears the list, subscribes the view model to
 * its update streams and watches uploads. It hides the button while any upload runs and hands
 * finished uploads to SideEffectReviewCollector for the success dialog.
 */
package com.ixverel.beautyplastic.compose.review

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component._etc.BehaviorBox
import com.ixverel.beautyplastic.compose.component._etc.BottomBehaviorBox
import com.ixverel.beautyplastic.compose.component._etc.LazyListScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.NestedScrollOffset
import com.ixverel.beautyplastic.compose.component._etc.rememberBottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component.block.iconBlockTinted
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.review.SideEffectReviewViewModel3
import subscriptions.addTo
import kotlinx.coroutines.launch
import navigation.navigate
import com.ixverel.beautyplastic.delegate.navigate.NavHelper

@Composable
fun SideEffectReviewListScreen(
    viewModel: SideEffectReviewViewModel3?,
    filterViewModel: FilterViewModel,
    listState: LazyListState,
) {
    // A null view model returns before any state is collected, so the screen draws nothing and no
    // side effects start.
    val myViewModel = viewModel ?: return
    val reviewUiState = myViewModel.uiState.collectAsState()
    val filterUiState = filterViewModel.uiState.collectAsStateWithLifecycle()
    // Only the upload subscription in observeUploadEvents writes this flag; while it is true the
    // write button is removed from the tree.
    val isUploading = remember { mutableStateOf(false) }
    val context = LocalContext.current

    // behavior drives the top filter row and scrollConnection drives the bottom button. Both are
    // chained onto the list's nestedScroll and are reset together on refresh.
    val behavior = remember { NestedScrollOffset() }
    val scrollConnection = rememberBottomFabScrollConnection(listState)
    // Shared by the banner height and the button's bottom padding, so the button clears the banner
    // whenever the banner is shown.
    val bannerHeight = 48.dp
    // The preference is read once when this state is first remembered, and after that only
    // dismissNotice changes the flag.
    val showText = remember {
        mutableStateOf(PreferencesHelper.isPrepaymentEventSideEffectGuidePopupShown().not())
    }
    // Holds the guide checkbox; its value is saved to preferences only when the confirm button is
    // pressed.
    val doNotShowAgain = remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .background(SemanticColorToken.Container.Neutral.inverse)
    ) {
        // Children of the outer Box are drawn in declaration order, so the guide overlay, declared
        // last, covers the list and the button.
        Column {
            BehaviorBox(behavior.visibleState) {
                FilterSection(
                    viewModel = myViewModel,
                    filterViewModel = filterViewModel,
                    context = context,
                    filterUiState = filterUiState,
                )
            }
            // weight(1f) gives the list whatever height the filter row and the banner leave.
            DataListView(
                modifier = Modifier.weight(1f),
                viewModel = myViewModel,
                listState = listState,
                refreshState = myViewModel.composeRefreshState,
                emptyItems = listOf(
                    EmptyItem.EmptyIcon(),
                    EmptyItem.EmptyTitle(R.string.side_effect_review_empty_title)
                ),
                onRefresh = {
                    resetScrollBehaviors(behavior, scrollConnection)
                },
                dataListState = myViewModel.totalCount.value,
                listModifier = Modifier
                    .nestedScroll(behavior)
                    .nestedScroll(scrollConnection),
            )
            // 부작용후기 안내 배너
            if (showText.value) {
                // The whole row opens the web page. The close icon has its own clickable, which
                // takes taps in its area, so closing does not also open the page.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(bannerHeight)
                        .clickable { openRight2KnowPage(context) }
                        .background(SemanticColorToken.Container.Primary.subtle)
                        .padding(horizontal = 18.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "부작용후기를 통해 많은 바비들이 도움을 받았어요",
                        color = SemanticColorToken.Content.Neutral.subtle,
                        style = BdsTypography.bodySStrong
                    )
                    Box(
                        modifier = Modifier
                            .clickable { dismissNotice(showText = showText) }
                    ) {
                        iconBlockTinted(R.drawable.ic_close, SemanticColorToken.Content.Neutral.subtle)
                    }
                }
            }
        }
        // The button leaves composition entirely while an upload runs, rather than only being
        // hidden by scroll.
        if (isUploading.value.not()) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
            ) {
                BottomBehaviorBox(scrollConnection.visibleState) {
                    // isFab is the banner flag. When the banner shows, the button is lifted by
                    // bannerHeight so the two don't overlap.
                    WriteReviewButton(
                        isFab = showText,
                        size = bannerHeight,
                        viewModel = myViewModel,
                    )
                }
            }
        }
        // The overlay shows while uiState.isGuideShow is true. fillMaxSize with a background fills
        // the screen over the list.
        if (reviewUiState.value.isGuideShow) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(SemanticColorToken.Background.Neutral.default)
                    .padding(18.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                ) {
                    Text(
                        text = "당신의 선택을 돕습니다.",
                        color = SemanticColorToken.Content.Neutral.default,
                        style = BdsTypography.headingSDefault
                    )
                    Spacer(modifier = Modifier.height(18.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        iconBlockTinted(R.drawable.ic_notice, SemanticColorToken.Content.Primary.default)
                        Spacer(modifier = Modifier.width(2.dp))
                        Text(
                            text = "꼭 읽어주세요.",
                            color = SemanticColorToken.Content.Primary.default,
                            style = BdsTypography.bodySDefault
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.side_effect_review_notice_message),
                        color = SemanticColorToken.Content.Neutral.default,
                        style = BdsTypography.bodySDefault
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Confirming hides the overlay and, if the checkbox is set, saves the
                    // never-show preference.
                    BottomButtonUnitComponent(
                        onClick = {
                            onRecordConfirmed(myViewModel, doNotShowAgain, reviewUiState)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        text = "부작용후기 확인하기",
                        type = ButtonColorType.PLASTIC_SURGERY
                    )
                }
                // The checkbox row sits at the bottom start of the overlay and toggles
                // doNotShowAgain on each tap.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .clickable { toggleSection(doNotShowAgain) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (doNotShowAgain.value) {
                        iconBlockTinted(R.drawable.ic_checkbox_on, SemanticColorToken.Content.Primary.default)
                    } else {
                        iconBlockTinted(R.drawable.ic_checkbox_off, SemanticColorToken.Content.Neutral.bright)
                    }
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = "더 이상 안보기",
                        color = SemanticColorToken.Content.Neutral.default,
                        style = BdsTypography.bodySDefault
                    )
                }
            }
        }
    }
    OldScreenSideEffect(filterViewModel)
    val selectedFilters = filterUiState.value.selectedFilters
    // The effect restarts only when the selected filters change by equality, and it also runs once
    // on the first composition. Each run passes the current selection to the review view model.
    LaunchedEffect(selectedFilters) {
        myViewModel.updateFilters(filterUiState.value.selectedFilters)
    }
    OldScreenSideEffect(myViewModel) {
        // observeUploadEvents runs inside this block, with the block's receiver as its third
        // argument.
        observeUploadEvents(isUploading, myViewModel, this)
    }
}

@Composable
private fun FilterSection(
    viewModel: SideEffectReviewViewModel3,
    filterViewModel: FilterViewModel,
    context: Context,
    filterUiState: State<FilterViewModel.UiState>,
) {
    // Tab clicks pass their index and filter type to onFilterClicked, which ignores the index.
    FiltersTabItemComponent(
        viewModel.filterTypes,
        filterUiState.value.selectedFilters,
        onTabClick = { index, filterType ->
            onFilterClicked(filterViewModel, context, index, filterType)
        }
    )
}

private fun onFilterClicked(
    filterViewModel: FilterViewModel,
    context: Context,
    index: Int,
    filterType: FilterType,
) {
    // ScreenProvider filters open a bottom sheet that needs no context. Every other filter type
    // opens the sheet that takes the context.
    if (filterType is FilterType.ScreenProvider) {
        filterViewModel.openFilterBottomSheet(filterType)
    } else {
        filterViewModel.openFilterSheet(context, filterType)
    }
}

@Composable
private fun WriteReviewButton(
    isFab: MutableState<Boolean>,
    size: Dp,
    viewModel: SideEffectReviewViewModel3
) {
    // With the banner shown, the bottom padding is 48 + 20 = 68dp; with the banner hidden, it is
    // 20dp.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(
                bottom = if (isFab.value) size + 20.dp else 20.dp
            )
    ) {
        FabButtonUnitComponent(
            listOf(
                FabButton(
                    {
                        checkLoginAndWrite(viewModel)
                    },
                    "부작용후기 쓰기",
                    R.drawable.ic_write,
                )
            )
        )
    }
}

/**
 * Navigation happens only if checkReviewWritable invokes the callback.
 */
private fun checkLoginAndWrite(viewModel: SideEffectReviewViewModel3) {
    NetworkHelper.checkReviewWritable {
        navigateToWriteReview(viewModel)
    }
}

private fun navigateToWriteReview(viewModel: SideEffectReviewViewModel3) {
    viewModel.navigate {
        NavHelper.goWriteSideEffectReview(viewModel)
    }
}

/**
 * Hides the overlay by copying the current ui state with isGuideShow set to false. The never-show
 * preference is written only when the checkbox is set, so an unchecked confirm hides the overlay
 * for this screen only.
 */
private fun onRecordConfirmed(
    viewModel: SideEffectReviewViewModel3,
    doNotShowAgain: MutableState<Boolean>,
    reviewUiState: State<SideEffectReviewViewModel3.UiState>
) {
    viewModel.updateUiState(
        reviewUiState
            .value
            .copy(isGuideShow = false)
    )
    if (doNotShowAgain.value) {
        PreferencesHelper.setNeverShowSideEffectCover()
    }
}

/**
 * Used for the guide checkbox: each call flips the flag.
 */
private fun toggleSection(isExpanded: MutableState<Boolean>) {
    isExpanded.value = isExpanded.value.not()
}

private fun observeUploadEvents(
    isUploading: MutableState<Boolean>,
    viewModel: SideEffectReviewViewModel3,
    myViewModel: SideEffectReviewViewModel3
) {
    // Each run clears the list before the view model subscribes to its update, deletion, reporting
    // and policy streams.
    myViewModel.clearItems()
    myViewModel.subscribeUpdate()
    myViewModel.subscribeDeletion()
    myViewModel.subscribeReporting()
    myViewModel.subscribePolicyUpdates()

    // The Rx stream maps every upload event to its Running flag and writes that flag to
    // isUploading. The subscription is added to the view model's compositeSubscription.
    UploadManager.observeUploads()
        .map { isSideEffectUpload(it) }
        .subscribe { isUploading.value = it }
        .addTo(myViewModel.compositeSubscription)
    // The flow is collected in viewModelScope, so collection is tied to that scope rather than to
    // this composition. Each emission goes to a new SideEffectReviewCollector.
    myViewModel.viewModelScope.launch {
        UploadManager.observeUploadFlow().collect(SideEffectReviewCollector(myViewModel, viewModel))
    }
}

/**
 * Returns true for any upload whose status is Running, whatever its type. A Success or any other
 * status gives false, which brings the write button back.
 */
private fun isSideEffectUpload(it: UploadManager.UploadInfo) =
    it.status is UploadManager.UploadStatus.Running

// 스크롤로 숨겨진 상단 필터와 하단 버튼을 다시 보이게 한다
private fun resetScrollBehaviors(
    behavior: NestedScrollOffset,
    scrollConnection: LazyListScrollConnection
) {
    behavior.reset()
    scrollConnection.reset()
}

/**
 * Hides the banner at once and saves the preference, so the banner's initial read starts false the
 * next time the state is created.
 */
private fun dismissNotice(showText: MutableState<Boolean>) {
    showText.value = false
    PreferencesHelper.setPrepaymentEventSideEffectGuidePopupShown()
}

/**
 * The effective web base URL is joined to the right2know path with no separator added, and the
 * page opens in a public web view with null as the second argument.
 */
private fun openRight2KnowPage(context: Context) {
    RedirectHelper.goPublicWebView(context, null, "${ServerUrlConfig.getEffectiveWebUrl()}side_effect_review/right2know")
}
