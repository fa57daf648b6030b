/*
 * Renders the chat list screen inside a visibility tracker that sends a page-view event, and wraps
 * a list view backed by ChatListViewModel that shows an empty placeholder. The view model's
 * side-effect scope sets up update and deletion subscriptions and then the initial data load.
 * While the view model's mode flow holds EDIT, a "delete all" button appears above the list.
 * Tapping it only opens a confirmation dialog, and just the confirm action calls leaveAllChats.
 */
package com.ixverel.beautyplastic.compose.notification

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyComponent
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.notification.ChatListViewModel

@Composable
fun ChatListScreen(
		viewModel: ChatListViewModel? = androidx.lifecycle.viewmodel.compose.viewModel(),
		position: Int? = null,
) {

	// The event is sent only when the callback's flag is true, so becoming hidden sends nothing.
	VisibilityTracker(
			onBecomeVisible = { if (it) EventTracker.shared.sendUblPageViewEvent(UblNavigation.ALARM_NOTE) },
			isDrawer = true,
	) {
		ChatList(viewModel, position)
	}

	// Both subscriptions are set up before the initial load is requested.
	ScreenSideEffect(viewModel = viewModel) {
		subscribeUpdate()
		subscribeDeletion()
		initDataListIfEmpty()
	}
}

@Preview(name = "ChatScreen")
@Composable
private fun PreviewChatScreen() {
	// The preview builds its own view model directly and passes position 0.
	ChatListScreen(viewModel = ChatListViewModel(), position = 0)
}

@Composable
private fun ChatList(
		viewModel: ChatListViewModel?,
		position: Int?,
) {
	// With a null view model, mode is null and the EDIT comparison below is false, so the button
	// stays hidden.
	val mode = viewModel?.modeChanged?.collectAsState()

	Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
		// The "delete all" button is only shown while the list is in edit mode
		AnimatedVisibility(visible = mode?.value == ChatListViewModel.Mode.EDIT) {
			// The context is read during composition because the click callback runs outside it
			// and still needs string resources.
			val context = LocalContext.current
			Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
				Spacer(modifier = Modifier.height(8.dp))
				DeleteAllChatButton {
					// Tapping only shows the dialog; leaveAllChats runs only if the user confirms.
					removeAllItems(context, viewModel = viewModel) {
						viewModel?.leaveAllChats()
					}
				}
				Spacer(modifier = Modifier.height(8.dp))
			}
		}

		// The position argument is passed through as the fast-scroller setting.
		DataListView(
				modifier = Modifier.fillMaxSize(),
				listVM = viewModel, emptyPlaceHolder = listOf(
				EmptyComponent.EmptyIcon(), EmptyComponent.EmptyTitle(R.string.empty_message)
		),
				showsFastScroller = position,
		)
	}

}
@Composable
private fun DeleteAllChatButton(
		onClick: () -> Unit,
) {
	// Padding is applied before clickable, so the 16dp start inset is not part of the tap area.
	Surface(
			modifier = Modifier
					.padding(start = 16.dp)
					.clickable { onClick() }
					.height(26.dp)
					.border(1.dp, MaterialTheme.babiColorScheme.outlinePlasticSurgery9, RoundedCornerShape(13.dp))
	) {
		Text(text = "전체 삭제", Modifier.padding(horizontal = 8.dp))
	}
}

/**
 * With a null view model, no dialog is shown and confirm is never called. Because cancelable is
 * false, the dialog must be closed through its confirm or cancel buttons.
 */
private fun removeAllItems(context: Context, viewModel: ChatListViewModel?, confirm: () -> Unit) {
	val title = context.getString(R.string.delete_all)
	val msg = context.getString(R.string.want_to_delete_all_chat)

	viewModel?.showDialog(
			SideEffect.Dialog.ComposeCheckDialog(
					title = title,
					msg = msg,
					confirmText = context.getString(R.string.dialog_confirm),
					confirm = { confirm() },
					cancelText = context.getString(R.string.dialog_cancel),
					cancelable = false,
			)
	)
}
