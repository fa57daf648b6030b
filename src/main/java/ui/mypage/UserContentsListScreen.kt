/*
 * Composable that shows a user's content list: a DataListView driven by UserContentsViewModel with
 * an empty-state icon and title, plus a side effect that starts the view model's subscriptions and
 * then requests the feed.
 */
package ui.mypage

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import viewmodel.UserContentsViewModel

@Composable
fun UserContentsListScreen(
    viewModel: UserContentsViewModel,
    title: Int,
) {

    val listState = rememberLazyListState()
    // The view model's counter is passed as count, so the list redraws each time the view model
    // changes it.
    val counter by remember { viewModel.counter }

    Column {
        // weight(1f) lets the list take all the space in the Column.
        DataListView(
            modifier = Modifier.weight(1f),
            viewModel = viewModel,
            state = listState,
            boolState = viewModel.boolState,
            items = listOf(
                EmptyItem.EmptyIcon(),
                EmptyItem.EmptyTitle(title),
            ),
            count = counter
        )
    }
    // All subscriptions are registered before requestFeed is called.
    OldScreenSideEffect(viewModel) {
        subscribeUpdate()
        subscribeDeletion()
        subscribeReporting()
        subscribePolicyUpdates()
        subscribeRemovals()
        requestFeed()
    }
}
