/*
 * Builds the comment screen in Compose: a navigation bar, a comment list shown through
 * DataListView and an input bar, all driven by one CommentComposeViewModel. For talk posts the
 * list header toggles best-first and switches between ascending and descending order, passing each
 * change to the view model unless its boolState is true. Lists of ten or more items get a footer
 * button that logs an event and asks the view model to scroll. At setup the list is refreshed and
 * page index emissions scroll the shared list state, and on each resume a new collector runs the
 * view model's shared flow actions after skipping the first.
 */
package com.ixverel.beautyplastic.activity.comment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.compose.component.item.ui.CommentInputFieldItemComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.OnLifecycleEvent
import com.ixverel.beautyplastic.viewmodel.comment.CommentComposeViewModel
import com.ixverel.beautyplastic.viewmodel.comment.CommentSort
import com.ixverel.beautyplastic.viewmodel.comment.PostType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.R
import block.DividerHorizontalComponent as Divider
import app.badge.NavigationBarComponent
import subscriptions.addTo
import app.ui.showToast
import theme.clickAreaShapes
import theme.AppTheme
import common.showToast
import com.ixverel.beautyplastic.utils.lifecycleEventEffect

/**
 * Stateless header: it only renders the given best flag and sort and reports taps, so the caller
 * must update its own state for a change to appear.
 */
@Composable
private fun CommentFilterHeader(best: Boolean, sort: CommentSort, onBestChanged: (Boolean) -> Unit, onSortChanged: (CommentSort) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp), verticalAlignment = Alignment.CenterVertically) {
            Row(modifier = Modifier
                .padding(vertical = 12.dp)
                .clip(AppTheme.clickAreaShapes.row)
                .clickable { onBestChanged(!best) }, verticalAlignment = Alignment.CenterVertically) {
                // Checked and unchecked use different icons and tints; tapping anywhere on the
                // row, icon or label, reports the inverse of the current flag.
                val painter = if (best) painterResource(R.drawable.ic_check_on) else painterResource(R.drawable.ic_check_off)
                Icon(painter = painter, contentDescription = "BEST댓글 먼저보기 체크박스", tint = if (best) SemanticColorToken.Content.Primary.default else SemanticColorToken.Content.Neutral.bright)
                Spacer(Modifier.size(6.dp))
                Text(stringResource(R.string.best_comment), color = SemanticColorToken.Content.Neutral.default, style = BdsTypography.bodySDefault)
            }
            // Takes all leftover width, pushing the two sort options to the right edge.
            Spacer(Modifier.weight(1f))
            // The option equal to the current sort is drawn in the default colour and strong
            // style, the other in the soft colour and default style; a tap reports ASC even when
            // ASC is already selected.
            Text(stringResource(R.string.sort_asc), modifier = Modifier.padding(vertical = 12.dp).clip(AppTheme.clickAreaShapes.text).clickable { onSortChanged(CommentSort.ASC) }, color = if (sort == CommentSort.ASC) SemanticColorToken.Content.Neutral.default else SemanticColorToken.Content.Neutral.soft, style = if (sort == CommentSort.ASC) BdsTypography.bodySStrong else BdsTypography.bodySDefault)
            Spacer(Modifier.size(12.dp))
            Text(stringResource(R.string.sort_desc), modifier = Modifier.padding(vertical = 12.dp).clip(AppTheme.clickAreaShapes.text).clickable { onSortChanged(CommentSort.DESC) }, color = if (sort == CommentSort.DESC) SemanticColorToken.Content.Neutral.default else SemanticColorToken.Content.Neutral.soft, style = if (sort == CommentSort.DESC) BdsTypography.bodySStrong else BdsTypography.bodySDefault)
        }
        Divider()
    }
}

/**
 * While state has not yet emitted a non-null value, this bar renders nothing. Cancelling a reply
 * rebuilds the input state, while a backspace on the empty field only drops the mention.
 */
@Composable
private fun CommentInputField(model: CommentComposeViewModel) {
    // This one context is captured by both submit paths, for validation and for the success toast.
    val context = LocalContext.current
    // Nothing is shown until an input state is available
    val inputState = model.state.collectAsState(null).value ?: return
    // validateComment decides the path: when it returns true the comment is posted at once, and
    // when it returns false nothing more happens here and posting is left to the verified
    // callback. Both paths show the same success toast.
    CommentInputFieldItemComponent(
        inputState = inputState,
        onReplyCancel = { model.refreshSecretSettings() },
        onSubmit = { result ->
            if (!model.validateComment(context, result.content, result.imageUri, onSuccessUserVerified = {
                    model.submitComment(result) { showToast(context, context.getString(R.string.comment_posted)) }
                })) return@CommentInputFieldItemComponent
            model.submitComment(result) { showToast(context, context.getString(R.string.comment_posted)) }
        },
        onBackspaceEmpty = { model.clearMentionUser() }
    )
}

/**
 * The header and footer read the view model during composition, and the two effects at the end
 * attach its streams to the list state and to the lifecycle.
 */
@Composable
fun CommentListScreen(viewModel: CommentComposeViewModel, onBackClicked: () -> Unit) {
    val context = LocalContext.current
    // One list state is handed to DataListView and also driven by the page index subscription
    // below, so both act on the same scroll position.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Kept in remember so the job started on one resume can still be cancelled on the next; it is
    // null until the first resume.
    var collectJob by remember { mutableStateOf<Job?>(null) }
    // The list gets the scaffold's content padding, so it sits between the navigation bar and the
    // input bar. Its talk-post header starts with best-first on when SessionHelper has no saved
    // value and ignores taps while boolState is true; otherwise it tells the view model first and
    // then updates its remembered copy so the header redraws.
    Scaffold(
        topBar = {
            NavigationBarComponent(
                title = stringResource(R.string.comment_title),
                modifier = Modifier.statusBarsPadding(),
                onBack = { onBackClicked() },
                trailing = NavigationBar.Trailing.TextButton(stringResource(R.string.comment_nav), onClick = { viewModel.openPostScheme() })
            )
        },
        bottomBar = { CommentInputField(viewModel) },
        containerColor = SemanticColorToken.Container.Neutral.inverse
    ) { contentPadding ->
        DataListView(
            modifier = Modifier.fillMaxSize().background(SemanticColorToken.Container.Neutral.inverse).padding(contentPadding),
            viewModel = viewModel,
            state = listState,
            boolState = viewModel.boolState,
            refreshable = false,
            onHeader = {
                // The filter header is only offered for talk posts, the one type whose sort is kept
                if (viewModel.postType !is PostType.TalkPost) return@DataListView
                var isBestFirst by remember { mutableStateOf(SessionHelper.getCommentBestFirst() ?: true) }
                var commentSort by remember { mutableStateOf(viewModel.getSort()) }
                CommentFilterHeader(
                    best = isBestFirst,
                    sort = commentSort,
                    onBestChanged = { checked ->
                        if (viewModel.boolState.value) return@CommentFilterHeader
                        viewModel.changeBestFirst(checked)
                        isBestFirst = checked
                    },
                    onSortChanged = { newSort ->
                        if (viewModel.boolState.value) return@CommentFilterHeader
                        viewModel.changeSort(newSort)
                        commentSort = newSort
                    }
                )
            },
            onFooter = {
                if (viewModel.items.size < 10) return@DataListView
                GoToFirstCommentButton(viewModel.getSort()) {
                    // Reached only when the list holds at least ten items, so with nine the button
                    // is not shown; the tap is logged before the scroll is requested.
                    EventTracker.logGoToFirstComment()
                    viewModel.scrollToBestComment()
                }
            }
        )
        // The view model starts its observers when it is made, before the list is refreshed and
        // its first page loaded.
        OldScreenSideEffect(viewModel) {
            // The first refresh is passed two nulls; after it, every page index emission launches
            // an animated scroll to one item past the emitted position, so 3 scrolls to item 4,
            // and the subscription is registered in compositeSubscription with the others.
            refresh(null, null)
            pageIndex.asObservable().subscribe { position ->
                coroutineScope.launch { listState.animateScrollToItem(position + 1) }
            }.addTo(compositeSubscription)
        }
        // Each ON_RESUME replaces the previous collection with a new one in lifecycleScope, which
        // keeps running until the next resume or until that lifecycle is destroyed.
        lifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            // Cancelling first keeps a single collector; without it each resume would add another,
            // and every action would run once per earlier resume.
            collectJob?.cancel()
            // Skip the first emission and run each later action while the owner is alive
            collectJob = viewModel.sharedFlowOrigin.drop(1).onEach { action -> action() }.launchIn(lifecycleOwner.lifecycleScope)
        }
    }
}

/**
 * Full-width 42dp bar with a fixed light gray background, the whole bar being the tap target.
 */
@Composable
private fun GoToFirstCommentButton(sort: CommentSort, onClick: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().height(42.dp).background(Color(0xFFF6F6F6)).clickable { onClick() }, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(id = R.drawable.ic_arrow_up), contentDescription = "첫 댓글로 이동")
        Spacer(Modifier.size(6.dp))
        // The label is read from the app context rather than through the composition: ASC gets
        // first_asc and any other sort gets first_desc, using the sort the view model held when
        // the footer was composed.
        Text(if (sort == CommentSort.ASC) Global.getAppContext().getString(R.string.first_asc) else Global.getAppContext().getString(R.string.first_desc), color = SemanticColorToken.Content.Neutral.default, style = BdsTypography.captionMDefault)
    }
}
