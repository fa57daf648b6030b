/*
 * Shows a talk's detail as a paged list, with a top navigation bar and a comment input bar at the
 * bottom, all driven by TalkDetailViewModel. The view model's uiState feeds the bar's menu, its
 * nullable input state decides whether the input appears, and its counter feeds the list.
 * Submitting goes to the view model for checks and then either to the action or to submitComment.
 * Side effects collect view model flows in the composition scope, and each resume restarts
 * tracking collection in the lifecycle scope.
 */
package com.ixverel.beautyplastic.compose.talk

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.ui.CommentInputFieldItemComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.asFlow
import com.ixverel.beautyplastic.utils.lifecycleEventEffect
import com.ixverel.beautyplastic.viewmodel.talk.TalkDetailViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.badge.NavigationBarComponent

/**
 * itemsProvider is called with uiState.isMine and returns the icons for the bar; action handles
 * image comments and the secret-comment notice.
 */
@Composable
fun TalkDetailScreen(
    viewModel: TalkDetailViewModel,
    itemsProvider: (Boolean) -> List<NavigationBar.IconItem> = { emptyList() },
    action: CommentInputViewAction = CommentInputViewAction(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val uiState by viewModel.uiState.collectAsState()
    val listState = rememberLazyListState()

    // Remembered once, this is the view model's own counter object, so reading its value in the
    // list below recomposes the list when the counter changes.
    val pageCounterRef = remember { viewModel.counter }
    val nextPageNumberState: MutableState<Int> = pageCounterRef

    val lifecycleOwner = LocalLifecycleOwner.current
    val focusRequesterState = remember { mutableStateOf(FocusRequester()) }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on isMine, so when it goes from false to true the menu is rebuilt from
    // itemsProvider(true).
    LaunchedEffect(uiState.isMine) {
        viewModel.updateNavigationMenu(itemsProvider(uiState.isMine))
    }

    // The bar gets trailing actions only when the menu has at least one item; an empty menu gives
    // Trailing.None.
    Scaffold(
        topBar = {
            NavigationBarComponent(
                title = "",
                modifier = Modifier.statusBarsPadding(),
                onBack = { (context as Activity).finish() },
                trailing = if (uiState.navigationMenu.isEmpty()) NavigationBar.Trailing.None
                       else NavigationBar.Trailing.Actions(uiState.navigationMenu),
            )
        },
        bottomBar = {
            val inputState = viewModel.state.collectAsState().value
            if (inputState != null) {
                // The input shows only while the input state holds a value; it starts as null, so
                // it stays hidden until the first emission.
                Box(modifier = Modifier.imePadding()) {
                    // The submit result unpacks into message, image uri, secret flag and parent
                    // comment; a non-null uri sends everything to postCommentWithImage instead of
                    // submitComment.
                    CommentInputFieldItemComponent(
                        focusRequester = focusRequesterState.value,
                        inputState = inputState,
                        onBackspaceEmpty = { viewModel.clearMentionUser() },
                        onSubmit = { result ->
                            val (msg, uri, secret, parentComment) = result
                            val proceed: () -> Unit = {
                                if (uri != null) action.postCommentWithImage(parentComment, msg, uri, secret)
                                else {
                                    // The reply target is set only on the text path, and before
                                    // submitComment is called.
                                    parentComment?.let { viewModel.setReplyToComment(it) }
                                    // The notice popup runs only from the success handler and only
                                    // when the comment is secret.
                                    viewModel.submitComment(msg, isSecret = secret, successHandler = { if (secret) action.showSecretCommentNoticePopup() })
                                }
                            }
                            // The view model may defer submission itself; proceed right away only when it allows.
                            if (viewModel.validateComment(context, msg, uri, proceed)) proceed()
                        },
                        onReplyCancel = { viewModel.setReplyTarget(null, null); viewModel.refreshSecretSettings() },
                    )
                }
            }
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .background(SemanticColorToken.Background.Neutral.default)
                .padding(padding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
        ) {
            // The pull-to-refresh flag comes from viewModel.boolState, and the list state comes
            // from the counter value.
            DataListView(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel,
                state = listState,
                refreshing = viewModel.boolState,
                emptyItems = emptyList(),
                dataListState = nextPageNumberState.value,
            )
        }
    }

    // The talk detail loads with the first page. The flows run in the composition scope and stop
    // when this screen leaves composition.
    OldScreenSideEffect(viewModel) {
        initDataListIfEmpty()
        // A load failure closes the screen, but only when the context is an Activity.
        viewModel.loadFailedEvent.onEach { (context as? Activity)?.finish() }.launchIn(scope)
        // Each emitted page index jumps the list to that item without animation.
        pageIndex.asObservable().asFlow().onEach { listState.scrollToItem(it) }.launchIn(scope)
        // conflate keeps only the newest request while one is still being handled. Each request
        // focuses the input and then hides the keyboard.
        viewModel.scrollRequests.conflate().onEach {
            focusRequesterState.value.requestFocus()
            keyboardController?.hide()
        }.launchIn(scope)
    }

    // Keeps the current tracking job so each resume can cancel it before starting another. Without
    // this, collectors would pile up and each action would run once per past resume. The job lives
    // in the lifecycle scope, not the composition scope.
    val trackingJobState = remember { mutableStateOf<Job?>(null) }
    // On every resume, run the queued tracking actions, skipping the one already replayed.
    lifecycleEventEffect(Lifecycle.Event.ON_RESUME, onEvent = {
        trackingJobState.value?.cancel()
        trackingJobState.value = viewModel.trackingEvent.drop(1).onEach { it.invoke() }.launchIn(lifecycleOwner.lifecycleScope)
    })
}
