/*
 * Shows notification-style tab pages, each holding a chat list. TestScreen builds a row of bubble
 * tabs and a horizontal pager that share one pager state, so tapping a tab scrolls the pager and
 * swiping moves the highlighted tab. Each of the first three pages composes TestListScreen, which
 * creates its own ChatListViewModel, loads its data once and renders it through DataListView.
 * While that model's mode is EDIT, a text button above the list appears and calls exitEditMode
 * when tapped.
 */
package com.ixverel.beautyplastic.compose.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.ui.BubbleTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.BubbleTabItemComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.ixverel.beautyplastic.viewmodel.notification.ChatListViewModel

import kotlinx.coroutines.launch

/**
 * Both parameters are unused; the list always comes from the locally remembered ChatListViewModel
 * below.
 */
@Composable
fun TestListScreen(viewModel: androidx.lifecycle.ViewModel?, index: Int) {

    // remember keeps one model per composition of this screen, so each pager page that composes
    // TestListScreen gets a separate instance, and a new one is made if the page leaves
    // composition and returns.
    val model = remember { ChatListViewModel() }

    // Keyed on Unit, the effect runs once each time the screen enters composition; the IfEmpty
    // call leaves an already filled list alone.
    LaunchedEffect(Unit) {
        model.initDataListIfEmpty()
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Collecting the mode flow recomposes this column whenever the model switches modes, which
        // shows or hides the button below.
        val modeChanged by model.mode.collectAsState()

        TestDeleteAllChatButton(
            uiMode = modeChanged
        ) {
            // Tapping the button only leaves edit mode through the model; no list items are
            // touched here.
            model.exitEditMode()
        }

        // When the data list has no entries, DataListView shows the icon and the empty message
        // title listed here.
        DataListView(
            modifier = Modifier.fillMaxSize(),
            viewModel = model,
            emptyItems = listOf(
                EmptyItem.EmptyIcon(),
                EmptyItem.EmptyTitle(R.string.empty_message)
            ),
            dataListState = model.sideEffectState.collectAsState().value.viewStateFlow
        )
    }
}

/**
 * The preview renders ChatListScreen with a fresh model at index 0.
 */
@Preview(name = "ChatScreen")
@Composable
private fun PreviewChatScreen() {
    ChatListScreen(ChatListViewModel(), 0)
}


@Composable
fun TestDeleteAllChatButton(
    uiMode: ChatListViewModel.Mode,
    onClick: () -> Unit
) {
    // In any mode other than EDIT nothing is emitted, so the button takes no space.
    if(uiMode == ChatListViewModel.Mode.EDIT) {

        TextButton(
            onClick = { onClick() },
            modifier = Modifier.padding(10.dp),
            content = {
                Text(text = stringResource(id = R.string.label_delete_all_chat))
            }
        )
    }
}

@Composable
fun TestScreen(parentViewModel: ViewModel, index: Int) {
    // One tab per TestNotificationTab entry, in declaration order, labelled with its string
    // resource.
    val bubbleItems = TestNotificationTab.values().map {
        BubbleTabItem(stringResource(it.textId))
    }
    // The pager starts on page 0, and its page count equals the tab count.
    val pagerState = rememberPagerState(0) { bubbleItems.size }
    val coroutineScope = rememberCoroutineScope()
    val viewModel =  remember { TestViewModel() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.babiColorScheme.containerCommon1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        BubbleTabItemComponent(
            tabs = bubbleItems,
            selectedIndex = pagerState.currentPage,
            onTabClick = { index ->
                coroutineScope.launch {
                    // scrollToPage jumps without animation; it suspends, so it must run in the
                    // coroutine scope.
                    pagerState.scrollToPage(index)
                }
            }
        )
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = MaterialTheme.babiColorScheme.dividerCommon1,
        )
        HorizontalPager(
            modifier = Modifier.fillMaxSize(),
            state = pagerState
        ) { page ->
            when (page) {
                // Only pages 0, 1 and 2 have content; any further page renders empty. Each branch
                // reads the shared TestViewModel's state and passes it as the index argument,
                // which TestListScreen does not use.
                0 -> {
                    val index0 = viewModel.sideEffectState.collectAsState().value.viewStateFlow
                    TestListScreen(viewModel, index0)
                }
                1 -> {
                    val index1 = viewModel.sideEffectState.collectAsState().value.viewStateFlow
                    TestListScreen(viewModel, index1)
                }
                2 -> {
                    val index2 = viewModel.sideEffectState.collectAsState().value.viewStateFlow
                    TestListScreen(viewModel, index2)
                }
            }
        }
    }
}
