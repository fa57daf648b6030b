/*
 * Renders the community feed: a list whose header holds a banner, a board list and a tab switcher,
 * with a pinned board strip, a floating button, a board choice sheet and a counseling popup
 * stacked over it, all drawn from the view model's uiState. One scroll connection is shared by the
 * list and the button, so the button follows list scrolling. Side effects order the service tabs,
 * load the list and follow its updates, and run pending actions from the events flow. On resume
 * the first pending action runs, and on start navigation tracking is reset.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.ixverel.beautyplastic.compose.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.rememberBottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItemComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.talk.BeautyCounselingChoicePopup
import com.ixverel.beautyplastic.compose.talk.BoardChoiceListBottomSheet
import com.ixverel.beautyplastic.compose.talk.BoardListComponent
import com.ixverel.beautyplastic.compose.talk.TopBoardListComponent
import com.ixverel.beautyplastic.compose.talk.TalkBottomFab
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.OnLifecycleEvent
import com.ixverel.beautyplastic.viewmodel.talk.CommunityComposeViewModel
import com.ixverel.beautyplastic.viewmodel.talk.TalkSlideTab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.R
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * eventFlowTransform, when given, wraps the events flow before it is collected; launcher is passed
 * unchanged to onBoardSelected.
 */
@Composable
fun CommunityScreen(
    viewModel: CommunityComposeViewModel,
    listState: LazyListState,
    eventFlowTransform: ((Flow<(() -> Unit)?>) -> Flow<(() -> Unit)?>)? = null,
    launcher: ActivityResultLauncher<Intent>?,
    scrollToTopFlow: Flow<Unit>? = null,
) {
    // collectAsState recomposes on each new uiState, so the header, overlays and sheets always
    // read the latest state.
    val uiState by viewModel.uiState.collectAsState()
    // The same connection goes to the list's nestedScroll and to the FAB's overscroll offset,
    // which ties the button's position to list scrolling.
    val scrollConnection = listState.rememberBottomFabScrollConnection()

    // Scrolls the list back to the top on every emission.
    LaunchedEffect(scrollToTopFlow) {
        scrollToTopFlow?.collect {
            // scrollToItem jumps to the top without animation. Because the effect is keyed on the
            // flow, passing a new flow instance restarts collection, and a null flow collects
            // nothing.
            listState.scrollToItem(0)
        }
    }

    // Box draws later children on top, so the pinned board list, FAB, sheet and popup all overlay
    // the list.
    Box {
        DataListView(
            modifier = Modifier.background(SemanticColorToken.Container.Neutral.inverse),
            viewModel = viewModel,
            state = listState,
            emptyItems = listOf(
                EmptyItem.EmptyTitle(R.string.empty_list_message),
            ),
            onHeader = {
                uiState.banner?.let { slide ->
                    slide.composeContent()
                }
                uiState.boards?.let {
                    BoardListComponent(it)
                }
                VisibilityTracker(
                    onVisibilityChanged = { visibility ->
                        viewModel.setShowTopBoardTabs(!visibility)
                    },
                ) {
                    // The tracker reports visibility inverted: when this switcher scrolls out of
                    // view, setShowTopBoardTabs(true) is called. indexOf returns -1 if the
                    // selected tab is not among the entries.
                    SwitchTabItemComponent(
                        Modifier
                            .padding(horizontal = 18.dp)
                            .padding(top = 24.dp, bottom = 6.dp),
                        uiState.switchTab,
                        TalkSlideTab.entries.indexOf(uiState.selectedTalkSlideTab),
                    ) { index ->
                        viewModel.onSlideTabSelected(index)
                    }
                }
            },
            listModifier = Modifier.nestedScroll(scrollConnection),
        )

        // The pinned strip is composed only after boards load, and it is shown or hidden through
        // showTopBoardTabs.
        uiState.boards?.let { boardList ->
            TopBoardListComponent(
                boardList,
                uiState.showTopBoardTabs,
            )
        }

        // The tap only calls openBoardPopup, and the sheet below opens from
        // bottomBoardPopupState.openSheet.
        TalkBottomFab(scrollConnection.getOverscrollOffset()) {
            viewModel.openBoardPopup()
        }

        // Missing boards fall back to an empty list, so the sheet can be composed before loading
        // finishes.
        BoardChoiceListBottomSheet(
            list = uiState.boards?.boards.orEmpty(),
            visible = uiState.bottomBoardPopupState.openSheet,
            onSelect = { boardId ->
                viewModel.onBoardSelected(boardId, launcher)
            },
        )

        // The chosen consulting type and title are passed as given to openDoctorQnaPreset.
        BeautyCounselingChoicePopup(
            showSheet = uiState.bottomDoctorQnaPopupState.openSheet,
            onSheetSelect = { consultingType, title ->
                viewModel.openDoctorQnaPreset(consultingType, title)
            },
        )
    }

    // The owner's lifecycle gates event collection, and its lifecycleScope runs the resume action.
    // The remembered scope is cancelled when this composable leaves composition.
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()

    OldScreenSideEffect(viewModel) {
        // The selected service type goes first and the other second. TREATMENTS gives [TREATMENTS,
        // SURGERY], and any other value gives [SURGERY, TREATMENTS]. The type is read once with
        // .value, so later changes are not followed here.
        updateTabs(
            listOf(
                AppServiceType.selectedTypeFlow.value.let { type ->
                    if (type == AppServiceType.Type.TREATMENTS) {
                        AppServiceType.Type.TREATMENTS
                    } else {
                        AppServiceType.Type.SURGERY
                    }
                },
                AppServiceType.selectedTypeFlow.value.let { type ->
                    if (type == AppServiceType.Type.TREATMENTS) {
                        AppServiceType.Type.SURGERY
                    } else {
                        AppServiceType.Type.TREATMENTS
                    }
                },
            )
        )

        // The boards and banners load when the view model is made; the list loads here if it is
        // still empty, and updates to its items are followed from here on.
        initDataListIfEmpty()
        subscribeUpdate()

        // Runs pending actions only while the screen is at least started.
        (eventFlowTransform?.invoke(events) ?: events)
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .filterNotNull()
            .onEach { action -> action() }
            .launchIn(scope)
    }

    OnLifecycleEvent(Lifecycle.Event.ON_RESUME) { _, event ->

        if (event != Lifecycle.Event.ON_RESUME) return@OnLifecycleEvent
        // first() suspends until events emits once. A null emission ends the coroutine without
        // running anything.
        lifecycleOwner.lifecycleScope.launch {
            viewModel.events.first()?.invoke()
        }
    }

    OnLifecycleEvent(Lifecycle.Event.ON_START) { _, event ->

        if (event != Lifecycle.Event.ON_START) return@OnLifecycleEvent
        // The navigation trail is cleared before MAIN_COMMUNITY is recorded, so each start logs
        // this screen as a fresh entry.
        EventTracker.run {
            resetNavigation()
            trackNavigation(UblNavigation.MAIN_COMMUNITY)
        }
    }
}
