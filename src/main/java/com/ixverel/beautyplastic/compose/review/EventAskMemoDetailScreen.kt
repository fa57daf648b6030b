/*
 * Builds the memo detail screen as a Scaffold whose top bar, list content and comment bar all
 * share one EventAskMemoDetailViewModel. The top bar's more menu opens a bottom dialog that offers
 * edit for the viewer's own memo and report otherwise. Edit launches the write screen through the
 * caller's activity result launcher. The bottom bar turns each submission into a verification step
 * followed by an image post or a text post. The content shows the data list, with an ActionButton
 * over it whenever the UI state carries a floating banner.
 */
package com.ixverel.beautyplastic.compose.review

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.FloatingButtonItem
import com.ixverel.beautyplastic.compose.component.item.ui.CommentInputFieldItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.CommentSubmissionResult
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoDetailUiState
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoDetailViewModel
import icons.IconTokens
import app.badge.NavigationBarComponent
import resources.Strings

/**
 * focusRequester, writeActivityResultLauncher and listState come from the caller and are only
 * passed through to the bars and the list.
 */
@Composable
fun EventAskMemoDetailScreen(
    viewModel: EventAskMemoDetailViewModel,
    viewAction: CommentInputViewAction = CommentInputViewAction(),
    focusRequester: FocusRequester,
    writeActivityResultLauncher: ActivityResultLauncher<Intent>,
    listState: LazyListState,
) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val navigationBar = @Composable {
        TopBarContent(context, viewModel, writeActivityResultLauncher)
    }
    val content = @Composable { paddingValues: PaddingValues ->
        EventAskMemoDetailContent(viewModel, listState, uiState, paddingValues)
    }
    val bottomBar = @Composable {
        CommentInputSection(viewModel, focusRequester, viewAction, context)
    }
    Scaffold(
        topBar = navigationBar,
        bottomBar = bottomBar,
        containerColor = SemanticColorToken.Container.Neutral.inverse,
        content = content
    )
}

@Composable
private fun TopBarContent(
    context: Context,
    model: EventAskMemoDetailViewModel,
    writeActivityResultLauncher: ActivityResultLauncher<Intent>
) {
    val title = stringResource(id = Strings.event_ask_memo_detail_title)
    val trailingControl = NavigationBar.Trailing.Actions(listOf(moreMenu(model, writeActivityResultLauncher)))
    // Back casts the composition's context to Activity and finishes it.
    NavigationBarComponent(
        title,
        Modifier.statusBarsPadding(),
        onBack = { (context as Activity).finish() },
        trailing = trailingControl
    )
}

// region [Start] More Menu

@Composable
private fun moreMenu(
    model: EventAskMemoDetailViewModel,
    writeActivityResultLauncher: ActivityResultLauncher<Intent>
): NavigationBar.Action {
    val context = LocalContext.current
    val icon = IconTokens.moreIcon
    // The dialog options are built only when the icon is tapped, so they reflect the UI state at
    // that moment, not at composition.
    val onClick = { showMoreDialog(model, context, writeActivityResultLauncher) }
    return NavigationBar.Action(icon, onClick = onClick)
}

private fun showMoreDialog(
    model: EventAskMemoDetailViewModel,
    context: Context,
    writeActivityResultLauncher: ActivityResultLauncher<Intent>
) {
    // With no memo loaded yet, the tap does nothing.
    val snapshot = model.uiState.value.eventAskMemo ?: return
    val options = buildList<SideEffect.BottomDialog.SelectOption.Option> {
        // Exactly one of edit or report is offered, chosen by isMine, and the dismiss entry is
        // always appended after it.
        if (snapshot.isMine()) {
            add(editOption(snapshot, context, writeActivityResultLauncher))
        } else {
            add(reportOption(model, snapshot, context))
        }
        add(SideEffect.BottomDialog.SelectOption.Option.Dismiss("취소하기"))
    }
    val option = SideEffect.BottomDialog.SelectOption(options)
    model.showBottomDialog(option)
}

private fun editOption(
    snapshot: EventAskMemo,
    context: Context,
    writeActivityResultLauncher: ActivityResultLauncher<Intent>
): SideEffect.BottomDialog.SelectOption.Option.Normal {

    return SideEffect.BottomDialog.SelectOption.Option.Normal(
        "수정/삭제하기",
        { view -> onEditClick(context, writeActivityResultLauncher, snapshot, view) },
        true
    )
}

private fun onEditClick(
    context: Context,
    writeActivityResultLauncher: ActivityResultLauncher<Intent>,
    snapshot: EventAskMemo,
    view: View
) {
    // Only the id is copied into a fresh EventAskMemo, so the write screen receives an object that
    // carries just the memo's id.
    val eventAskMemo = EventAskMemo().also { it.id = snapshot.id }
    RedirectHelper.goEventAskWriteMemo(context, eventAskMemo, launcher = writeActivityResultLauncher)
}

private fun reportOption(
    viewModel: EventAskMemoDetailViewModel,
    eventAskMemo: EventAskMemo,
    act: Context
): SideEffect.BottomDialog.SelectOption.Option.Normal {
    return SideEffect.BottomDialog.SelectOption.Option.Normal(
        "신고하기",
        { view -> onReportClick(viewModel, eventAskMemo, act, view) },
        true
    )
}

private fun onReportClick(
    viewModel: EventAskMemoDetailViewModel,
    eventAskMemo: EventAskMemo,
    act: Context,
    view: View
) {
    val eventAskMemo1 = EventAskMemo().also { it.id = eventAskMemo.id }
    // The report also sends a fresh memo that holds only the id, and its callback finishes the
    // host activity, which leaves the detail screen.
    viewModel.reportAfterVerified(eventAskMemo1) { (act as Activity).finish() }
}

// endregion

@Composable
private fun CommentInputSection(
    model: EventAskMemoDetailViewModel,
    focusRequester: FocusRequester,
    viewAction: CommentInputViewAction,
    act: Context
) {
    // The null initial value means the whole input bar is skipped until the session state emits a
    // non-null value.
    val state = model.sessionState.collectAsState(initial = null)
    val commentInputState = state.value ?: return
    val onLoadCommentList = { model.loadRecentComment() }
    // Destructures the submission; doAfterVerify picks the image path through viewAction when an
    // image uri is present, and otherwise posts text through the view model.
    val onSubmit = { (content, imageUri, isSecret, parentComment, mentionModel): CommentSubmissionResult ->
        val doAfterVerify: () -> Unit = {
            if (imageUri != null) viewAction.postCommentWithImage.invoke(content, imageUri, isSecret)
            else {
                // On success a secret comment first shows its notice popup, then the reply target,
                // the input and the comment mode are all reset.
                model.postComment(
                    content,
                    isSecret = isSecret,
                    successHandler = {
                        if (isSecret) viewAction.showSecretCommentNoticePopup.invoke()
                        model.setReplyTarget(null, null)
                        model.clearAll()
                        viewAction.initCommentMode.invoke()
                    }
                )
            }
        }
        // When verification passes right away, the reply target is set before posting
        if (model.verifyAndPost(act, content, imageUri, doAfterVerify)) {
            // A reply sets its target from the mention's id and the parent comment before posting.
            // When verifyAndPost returns false, neither step runs here, and doAfterVerify is
            // reachable only through the reference passed to verifyAndPost.
            if (parentComment != null) model.setReplyTarget(mentionModel?.id, parentComment)
            doAfterVerify()
        }
    }
    val onClear = { model.clearAll() }
    // loadRecentComment runs right after onSubmit returns, in the same call, whether or not a post
    // was made by then.
    CommentInputFieldItemComponent(
        inputState = commentInputState,
        onSubmit = { onSubmit(it); onLoadCommentList() },
        onReplyCancel = onClear,
        focusRequester = focusRequester,
    )
}

@Composable
private fun EventAskMemoDetailContent(
    model: EventAskMemoDetailViewModel,
    listState: LazyListState,
    uiState: EventAskMemoDetailUiState,
    paddingValues: PaddingValues
) {
    // The Scaffold padding goes on the outer Box, so the list and the floating button both sit
    // between the top and bottom bars.
    val modifier = Modifier.padding(paddingValues).fillMaxSize()
    Box(modifier = modifier) {
        val modifier1 = Modifier.fillMaxSize()
        // The list's state is read from model.counter, not from uiState, so the list and the
        // banner follow separate state sources.
        DataListView(
            modifier = modifier1,
            viewModel = model,
            state = listState,
            dataListState = model.counter.value,
        )
        val button = uiState.floatingBanner
        // Without a banner the list shows alone; otherwise the Box stacks the ActionButton over
        // the list, 12 dp in from the bottom center.
        if (button != null) {
            Box(modifier = Modifier.padding(12.dp).align(Alignment.BottomCenter)) {
                FloatingButtonItem(ActionButton(button, model))
            }
        }
    }
}
