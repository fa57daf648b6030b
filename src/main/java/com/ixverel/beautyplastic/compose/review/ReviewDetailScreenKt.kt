/*
 * Builds the review detail screen, driven by one ReviewDetailViewModel: a Scaffold with a
 * navigation bar, the data list with an optional floating action banner, and a comment input bar.
 * Menu taps and comment submits go to the private helpers here. They turn each one into view-model
 * calls or into dialog, snackbar and toast requests on the model. Scroll position is watched so
 * the first review's tooltip listener can fire. When the screen's side effects start, the
 * view-model subscriptions run and each non-null value from model.events moves focus to the
 * comment field.
 */
package com.ixverel.beautyplastic.compose.review

import android.app.Activity
import com.google.android.material.snackbar.Snackbar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.bds.block.variable.NavigationBar
import app.badge.NavigationBarComponent
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.FloatingButtonItem
import com.ixverel.beautyplastic.compose.component.item.ui.CommentInputFieldItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.CommentSubmissionResult
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel
import app.request.ActionDialogEvent
import icons.BdsIcons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Clears the reply target and any comment error before telling the input view, so the field is
 * back in its plain state when inputViewAction.onDeleted runs. Used as the success callback of a
 * text-only post.
 */
private fun dismissAfterDelete(
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
    inputViewAction: CommentInputViewAction,
) {
    model.setReplyTarget(null, null)
    clearCommentError(model)
    // initCommentMode runs last, after the model's reply target and secret settings have been
    // reset.
    inputViewAction.initCommentMode()
}

/**
 * Only calls model.refreshSecretSettings(). It runs after every submit in bottomCommentInput.
 */
private fun resetCommentInput(
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
) = model.refreshSecretSettings()

/**
 * Has the same body as resetCommentInput. It is called when a reply is cancelled and from
 * dismissAfterDelete.
 */
private fun clearCommentError(
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
) = model.refreshSecretSettings()

/**
 * The list fills the area inside the Scaffold paddings on the neutral background. The banner is
 * drawn after the list in the same Box, so it sits on top of the list at the bottom centre. It
 * appears only when the UI state has a floatingBanner.
 */
@Composable
private fun ReviewListContent(
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
    state: LazyListState,
    reviewState: State<com.ixverel.beautyplastic.viewmodel.review.ReviewDetailUiState>,
    paddings: androidx.compose.foundation.layout.PaddingValues,
) {
    Box(
        Modifier
            .background(SemanticColorToken.Background.Neutral.default)
            .padding(paddings)
            .fillMaxSize(),
    ) {
        DataListView(
            modifier = Modifier.fillMaxSize(),
            viewModel = model,
            state = state,
            dataListState = model.counter.value,
        )
        reviewState.value.floatingBanner?.let {
            Box(
                Modifier
                    .padding(12.dp)
                    .align(Alignment.BottomCenter),
            ) {
                FloatingButtonItem(
                    ReviewActionButton(
                        it,
                        model,
                    ),
                )
            }
        }
    }
}

/**
 * Returns the FocusRequester currently held in the state. The input field and FocusOnCommentEffect
 * read this same state, so requestFocus reaches that field.
 */
private fun focusRequesterOf(
    state: MutableState<FocusRequester>,
) = state.value

/**
 * Starts the view-model subscriptions and the initial list load, then listens for focus requests.
 * That collection runs in the given scope and stops when the scope is cancelled. With
 * rememberCoroutineScope, this happens when ReviewDetailScreen leaves composition.
 */
private fun runScreenEffects(
    onFinish: () -> Unit,
    scope: CoroutineScope,
    softwareKeyboardController: SoftwareKeyboardController?,
    focusRequester: MutableState<FocusRequester>,
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
) {
    model.subscribeUpdate()
    model.observeSideEffects()
    model.subscribeDeletion()
    model.subscribePolicyUpdates()
    model.subscribeReportFlow()
    model.initDataListIfEmpty(onFinish)
    // Each focus request moves focus to the comment field and opens the keyboard.
    model.events
        .filterNotNull()
        .onEach { FocusOnCommentEffect(softwareKeyboardController, focusRequester, model) }
        .launchIn(scope)
}

/**
 * The trailing icons appear in list order: share, then scrap, then more.
 */
@Composable
private fun TopBarContent(
    onFinish: () -> Unit,
    context: android.content.Context,
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
) {
    NavigationBarComponent(
        title = stringResource(R.string.title_review),
        modifier = Modifier.statusBarsPadding(),
        onBack = onFinish,
        trailing = NavigationBar.Trailing.Icons(
            listOf(
                shareMenu(
                    context,
                    model,
                ),
                scrapMenu(
                    model,
                    model
                        .counter
                        .value,
                ),
                moreMenu(model),
            ),
        ),
    )
}

/** True when the first visible item lies fully inside the viewport and is a review. */
internal fun isReviewItemVisible(
    listState: LazyListState,
    isReviewItem: (Int) -> Boolean,
): Boolean {
    // Example: with a viewport of 0..1600, a first item at offset -40 gives false even if it is a
    // review. An item at offset 0 with size 900 gives true when isReviewItem(index) holds. An
    // empty list gives false.
    val info = listState.layoutInfo
    val firstVisibleItem = info
        .visibleItemsInfo
        .firstOrNull()

    return firstVisibleItem
        ?.let {
            it.offset >= info.viewportStartOffset &&
                (it.offset + it.size) <= info.viewportEndOffset &&
                isReviewItem(it.index)
        } ?: false
}

/**
 * This option only opens the confirmation dialog. The delete itself waits for that dialog's
 * confirm button.
 */
private fun createDeleteOption(
    viewModel: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
    review: com.ixverel.beautyplastic.model.content.review.Review,
) = SideEffect.BottomDialog.SelectOption.Option.Normal(
    optionStr = "삭제하기",
    clickListener = { showDeleteConfirmDialog(viewModel, review, it) },
    true,
)

/**
 * The dialog shows the check_delete checkbox. The delete action is on the negative button
 * (delete_ok), and the positive button is cancel with no listener, so cancel just closes the
 * dialog.
 */
private fun showDeleteConfirmDialog(
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
    review: com.ixverel.beautyplastic.model.content.review.Review,
    view: android.view.View,
) {
    val builder = com.ixverel.beautyplastic.helper.CheckDialogBuilder()
    with(Global) {
        builder.setCheckbox(instance.getString(R.string.check_delete))
        builder.setMessage(instance.getString(R.string.message_delete))
        builder.setNegativeButton(instance.getString(R.string.delete_ok)) { deleteReview(model, review) }
        builder.setPositiveButton(instance.getString(R.string.cancel), null)
    }
    model.showDialog(ActionDialogEvent(builder))
}

private fun deleteReview(
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
    review: com.ixverel.beautyplastic.model.content.review.Review,
) {
    model.delete(model = review)
    }

@Composable
private fun moreMenu(
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
): NavigationBar.Item {
    val context = LocalContext.current
    return NavigationBar.Item(
        icon = BdsIcons.more,
        onClick = { showMoreMenu(model, context) },
    )
}

/**
 * currentReview is read at tap time, and nothing is shown if it is null. The review's owner gets
 * the delete option and anyone else gets the report option. A dismiss entry always comes last, so
 * the sheet has exactly two rows.
 */
private fun showMoreMenu(
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
    context: android.content.Context,
) {
    val review = model.uiState.value.currentReview ?: return
    val options = buildList {
        if (review.isMine) {
            add(createDeleteOption(model, review))
        } else {
            add(createReportOption(model, review, context))
        }
        add(SideEffect.BottomDialog.SelectOption.Option.Dismiss("취소하기"))
    }

    val select = SideEffect.BottomDialog.SelectOption(options)
    model.showBottomDialog(select)
}

private fun createReportOption(
    viewModel: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
    review: com.ixverel.beautyplastic.model.content.review.Review,
    context: android.content.Context,
) = SideEffect.BottomDialog.SelectOption.Option.Normal(
    optionStr = "신고하기",
    clickListener = { reportReview(viewModel, review, context, it) },
    true,
)

/**
 * The report goes through reportAfterVerified. On success, the context is cast to Activity and
 * finished, which closes this screen.
 */
private fun reportReview(
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
    review: com.ixverel.beautyplastic.model.content.review.Review,
    context: android.content.Context,
    view: android.view.View,
) {
    model.reportAfterVerified(
        model = review,
        onSuccess = { (context as Activity).finish() },
    )
}

@Composable
private fun scrapMenu(
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
    counterValue: Int,
): NavigationBar.Item {
    val review = model.uiState.collectAsState().value.currentReview
    val scrap = review?.isScraped ?: false
    return NavigationBar.Item(
        icon = if (scrap) {
            BdsIcons.scrapSelected
        } else {
            BdsIcons.scrap
        },
        selected = scrap,
        onClick = { toggleScrap(model) },
    )
}

/**
 * The review is read once at tap time, and the success callback checks that same reference.
 */
private fun toggleScrap(
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
) {
    val review = model.uiState.value.currentReview
    model.scrapAfterVerified(review, onSuccess = {
        showScrapResult(review, model)
        })
    }

/**
 * The success message appears only when review.isScraped is true. In that case the scrap is logged
 * and a short snackbar is shown, whose action opens the scrap tab for review items. A null review,
 * or isScraped false, shows the scrap_fail toast instead.
 */
private fun showScrapResult(
    review: com.ixverel.beautyplastic.model.content.review.Review?,
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
) {
    if (review?.isScraped == true) {
        EventTracker.logScrap(review)
        with(Global) {
            model.showSnackBar(
                instance.getString(R.string.scrap_done),
                instance.getString(R.string.scrap_done_action),
                "babi://v7/main/scrap?tab=" + ScrapedListTab.SCRAP_REVIEW_ITEM.type,
                Snackbar.LENGTH_SHORT,
            )
        }
    } else {
        model.showToast(
            Global
                .instance
                .getString(R.string.scrap_fail),
        )
    }
}

@Composable
private fun shareMenu(
    context: android.content.Context,
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
) = NavigationBar.Item(
    icon = BdsIcons.share,
    onClick = { showShareDialog(context, model) },
)

/**
 * The options are built in the order Kakao, link, cancel, and handleShareChoice maps indexes 0, 1
 * and 2 to them, so both must change together. The review is captured when the dialog opens, not
 * when an option is picked.
 */
private fun showShareDialog(
    context: android.content.Context,
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
) {
    val strArr = listOf(
        context.getString(R.string.share_kakao),
        context.getString(R.string.share_link),
        context.getString(R.string.cancel),
    )
    val review = model.uiState.value.currentReview
    val shareDialog = SideEffect.AlertDialog.Optional(
        context.getString(R.string.share_title),
        options = strArr,
        optionAction = { dialog: android.content.DialogInterface, i: Int, ctx: android.content.Context ->
            handleShareChoice(
                review,
                dialog,
                i,
                ctx,
            )
        },
    )
    model.showAlertDialog(shareDialog)
}

/**
 * Any index other than 0, 1 or 2 does nothing. Each share path creates a new KakaoShareHelper and
 * may receive a null review.
 */
private fun handleShareChoice(
    review: com.ixverel.beautyplastic.model.content.review.Review?,
    dialog: android.content.DialogInterface,
    i: Int,
    context: android.content.Context,
) {
    when (i) {
        0 -> com.ixverel.beautyplastic.helper.KakaoShareHelper().shareReview(context, review)
        1 -> com.ixverel.beautyplastic.helper.KakaoShareHelper().shareModel(context, review)
        2 -> dialog.dismiss()
        }
    }

/**
 * The model defaults to viewModel(), so it is scoped to the current ViewModelStoreOwner. onFinish
 * serves as the back action and is also handed to the initial list load.
 */
@Composable
fun ReviewDetailScreen(
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel = viewModel(),
    inputViewAction: CommentInputViewAction = CommentInputViewAction(),
    onFinish: () -> Unit,
) {
    val reviewState =
        model
            .uiState
            .collectAsState()
    val context = LocalContext.current
    val scope: CoroutineScope = rememberCoroutineScope()
    val state = rememberLazyListState()
    // The FocusRequester is kept in remembered state, so the bottom bar and the focus effect share
    // one instance across recompositions.
    val focusRequester: MutableState<FocusRequester> =
        remember { mutableStateOf(FocusRequester()) }
    val keyboard = LocalSoftwareKeyboardController.current

    // snapshotFlow re-reads the layout info on every scroll or relayout. distinctUntilChanged lets
    // only the first value and later changes reach ReviewRefreshCollector. As a result, the
    // tooltip listener fires once each time the first item becomes a fully visible review, not on
    // every frame.
    LaunchedEffect(state) {
        snapshotFlow {
            isReviewItemVisible(state) { model.items.getOrNull(it) is Review }
        }
            .distinctUntilChanged()
            .collect(ReviewRefreshCollector(model))
    }
    Scaffold(
        topBar = { TopBarContent(onFinish, context, model) },
        content = { paddings -> ReviewListContent(model, state, reviewState, paddings) },
        bottomBar = { bottomCommentInput(model, inputViewAction, context, focusRequester) },
    )
    // The block's receiver is passed as the ReviewDetailViewModel argument of runScreenEffects.
    // OldScreenSideEffect decides when the block runs.
    OldScreenSideEffect(model) {
        runScreenEffects(onFinish, scope, keyboard, focusRequester, this)
    }
}

@Composable
private fun bottomCommentInput(
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
    inputViewAction: CommentInputViewAction,
    context: android.content.Context,
    focusRequester: MutableState<FocusRequester>,
) {
    model
        .state
        .collectAsState(initial = null)
        .value
        ?.let {
            val requester = focusRequesterOf(focusRequester)
            CommentInputFieldItemComponent(
                focusRequester = requester,
                inputState = it,
                onSubmit = {
                    handleCommentEvent(
                        model,
                        context,
                        inputViewAction,
                        it,
                    )
                    resetCommentInput(model)
                },
                onReplyCancel = { clearCommentError(model) },
            )
        }
}

/**
 * Unpacks the submission and builds action, which sets the reply target for a reply and then
 * posts. action is also handed to validateComment. If validateComment returns false, this function
 * stops without posting.
 */
private fun handleCommentEvent(
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
    context: android.content.Context,
    inputViewAction: CommentInputViewAction,
    submission: CommentSubmissionResult,
) {
    val content = submission.content
    val uri = submission.imageUri
    val isSecret = submission.isSecret
    val comment = submission.parentComment
    val mentionUser = submission.mentionUser
    val action = {
        if (comment != null) model.setReplyTarget(mentionUser?.id, comment)
        submitComment(uri, inputViewAction, content, isSecret, model)
    }

    if (!model.validateComment(context, content, uri, action)) return
        // For a reply, the reply target is set from the mention user's id (null when there is no
        // mention) and the parent comment before action runs.
        if (comment != null) {
        model.setReplyTarget(mentionUser?.id, comment)
        }
        action()
    }

/**
 * Image comments go through inputViewAction.postCommentWithImage and get no success handler here.
 * Text-only comments post through the model. On success, the secret notice is shown if the comment
 * was secret, and then dismissAfterDelete resets the input.
 */
private fun submitComment(
    uri: android.net.Uri?,
    inputViewAction: CommentInputViewAction,
    content: String,
    isSecret: Boolean,
    model: com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel,
) {
    if (uri != null) {
        inputViewAction.postCommentWithImage(content, uri, isSecret)
    } else {
        model.postComment(
            content,
            isSecret = isSecret,
            successHandler = {
                invokeIfChecked(isSecret, inputViewAction)
                dismissAfterDelete(model, inputViewAction)
            },
        )
    }
    }

private fun invokeIfChecked(
    isSecret: Boolean,
    inputViewAction: CommentInputViewAction,
) {
    // The notice popup appears only for a secret comment.
    if (isSecret) inputViewAction.showSecretCommentNoticePopup()
}
