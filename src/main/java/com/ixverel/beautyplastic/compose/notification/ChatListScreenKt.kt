/*
 * Shows the chat tab of the notification screen as a list with a banner header and, in edit mode,
 * a bottom button that asks for confirmation before calling leaveSelectedChats. ChatListScreen
 * collects the selection, banner and mode flows from the view model and wraps ChatList in a
 * VisibilityTracker that logs a page view. When mode is EDIT, it draws the button bar over the
 * list's bottom edge. ChatList owns the lazy list state and hands rows, the empty state and the
 * header slot to DataListView. OldScreenSideEffect runs a reset sequence on the view model.
 */
package com.ixverel.beautyplastic.compose.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.notification.ChatListViewModel
import com.ixverel.beautyplastic.R

@Composable
fun ChatListScreen(
    viewModel: ChatListViewModel? = viewModel(),
    scrollToTop: Int?,
    onDeleteSuccess: () -> Unit = {},
    onDeleteFail: () -> Unit = {},
) {
    // When the caller passes null, nothing is drawn and OldScreenSideEffect below is never
    // registered.
    if (viewModel == null) return

    // These strings are resolved during composition because stringResource is composable and
    // cannot be called inside the onClick lambda that builds the dialog.
    val title = stringResource(R.string.appbar_create_chat)
    val count = stringResource(R.string.appbar_request_create)
    val countForAnalytics = stringResource(R.string.appbar_request_create_analytics)
    val basicInfoTitle = stringResource(R.string.appbar_basic)
    // A true value here enables the edit-mode bottom button, so the button stays disabled until
    // the view model reports a selection.
    val isSelect by viewModel.selectionFlow.collectAsState()
    val focusRequestData by viewModel.bannerFlow().collectAsState()
    val currentTabTitle = stringResource(NotificationComposeActivity.NotificationTab.CHAT.textId)
    val mode by viewModel.mode.collectAsState()

    // BottomCenter alignment, together with drawing order, places the edit bar over the bottom of
    // the list instead of beside it.
    Box(contentAlignment = Alignment.BottomCenter) {
        VisibilityTracker(
            onVisibilityChanged = { isVisible ->
                if (isVisible) {
                    // This runs only on a change to visible, so hiding the tab logs nothing.
                    EventTracker.logPageView(UblNavigation.ALARM_NOTE)
                    EventTracker.setTabName(currentTabTitle)
                }
            },
            observeLifecycle = true,
        ) {
            // The trailing lambda becomes ChatList's header, which DataListView receives as
            // onHeader.
            ChatList(viewModel, scrollToTop) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The banner is hidden while chats are being edited
                    if (mode != ChatListViewModel.Mode.EDIT) {
                        AlarmBannerSection(focusRequestData, viewModel, UblNavigation.ALARM_NOTE)
                    }
                    // The spacer stays in edit mode, so the header keeps a 12dp gap even when the
                    // banner is hidden.
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }

        if (mode == ChatListViewModel.Mode.EDIT) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(SemanticColorToken.Container.Neutral.inverse)
                    .padding(horizontal = 18.dp, vertical = 10.dp)
                    // Consumes touches so they don't reach the list underneath
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {},
                    )
            ) {
                // The click does not leave any chats directly. It shows a non-cancelable check
                // dialog, and only that dialog's confirm action calls leaveSelectedChats.
                BottomButtonUnitComponent(
                    onClick = {
                        viewModel.showDialog(
                            SideEffect.Dialog.ComposeCheckDialog(
                                title,
                                count,
                                countForAnalytics,
                                {
                                    // The three callbacks are positional: the first forwards
                                    // onDeleteSuccess, the second is left empty, and the third
                                    // forwards onDeleteFail.
                                    viewModel.leaveSelectedChats(
                                        { onDeleteSuccess() },
                                        {},
                                        { onDeleteFail() },
                                    )
                                },
                                basicInfoTitle,
                                cancelable = false,
                            )
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    text = stringResource(R.string.ubl_common_write_post),
                    enabled = isSelect,
                    type = ButtonColorType.COMMON_PRIMARY,
                )
            }
        }
    }

    // The block runs with the view model as receiver and calls exitEditMode, clearCheckedItems,
    // refresh and subscribeUpdate in that order.
    OldScreenSideEffect(viewModel) {
        exitEditMode()
        clearCheckedItems()
        refresh()
        subscribeUpdate()
    }
}

@Composable
private fun ChatList(
    viewModel: ChatListViewModel?,
    scrollToTop: Int?,
    header: @Composable () -> Unit,
) {
    // Resolved once here so the same text serves as the button label and as the analytics label in
    // onClick.
    val actionText = stringResource(R.string.ubl__loading_empty_coachmark)
    val actionColor = SemanticColorToken.Container.Neutral.default

    // The state is remembered here so the scroll effect and DataListView act on the same list.
    val listState = rememberLazyListState()
    // A new scrollToTop value scrolls the list to that row.
    LaunchedEffect(scrollToTop) {
        // The effect restarts only when scrollToTop changes, so passing the same number twice does
        // not scroll again. A change to 0 jumps to the first row, and null leaves the position
        // alone.
        if (scrollToTop != null) listState.scrollToItem(scrollToTop)
    }

    Column {
        // The empty items are listed in the order icon, title, subtitle, action button.
        DataListView(
            modifier = Modifier.fillMaxSize(),
            viewModel = viewModel,
            state = listState,
            emptyItems = listOf(
                EmptyItem.EmptyIcon(
                    icon = R.drawable.graphic_screen_empty_header_01_24x24
                ),
                EmptyItem.EmptyTitle(
                    title = R.string.ubl__loading_empty_title,
                ),
                EmptyItem.EmptySubTitle(
                    subTitle = R.string.ubl__loading_empty_sub_title
                ),
                EmptyItem.EmptyActionButton(
                    text = actionText,
                    btnColor = actionColor,
                    onClick = {
                        EventTracker.logEvent(UblNavigation.ALARM_NOTE, "button", label = actionText)
                        viewModel?.push("babi://v7/detail/review/surgery")
                    }
                )
            ),
            onHeader = header,
        )
    }
}

@Preview
@Composable
private fun PreviewChatScreen() {
    // The preview builds ChatListViewModel directly with scrollToTop 0, which scrolls to the first
    // row on first composition.
    ChatListScreen(ChatListViewModel(), 0)
}
