/*
 * Shows one event ask memo and its comments on a Compose screen. The memo comes from the launching
 * intent, and the view model is built through a factory. Four binders in that factory attach
 * handler lambdas to memo, comment, button and section-header models, and each handler calls back
 * into the activity's current view model. ComposeContent draws the screen, then in its side-effect
 * block subscribes the view model's streams, loads the data and ties comment events to focus and
 * page-index changes to list scrolling. Image comments are decoded, downscaled and saved on the IO
 * dispatcher before they reach the view model, and write-screen results either refresh the data or
 * close the screen.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.core.ModelBinder
import app.ui.CollectionUtils
import com.ixverel.beautyplastic.R
import app.sideeffect3.navigate
import app.ui.applyTo
import app.ui.comment.CommentBinder
import app.ui.registerActivityResult
import app.ui.showToast
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.review.CommentInputViewAction
import com.ixverel.beautyplastic.compose.review.EventAskMemoDetailScreen
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.comment.CommentSectionHeader
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.ImageUtils
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.event.AskMemoEventHub
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import rx.Subscription
import java.io.File
import kotlin.reflect.KClass
import common.showToast

class EventAskMemoDetailComposeActivity : BaseComposeActivity<EventAskMemoDetailViewModel>() {

    /**
     * A val initialised to 0, so PageState() always returns 0.
     */
    private val pendingPageState: Int? = 0

    // Compose mode 의 글쓰기 결과 핸들러
    private val resultLauncher = registerActivityResult { result ->
        if (result.resultCode == RESULT_OK) {
            // A missing extra gives null and falls to the else branch, while a string that names
            // no ResultType constant makes valueOf throw IllegalArgumentException.
            val resultType = result.data
                ?.getStringExtra("extra_result_mode")
                ?.let { EventAskWriteMemoActivity.ResultType.valueOf(it) }

            // An edit reloads the data in place, a delete drops any reply target and closes the
            // screen after a toast, and other results, null included, are ignored.
            when (resultType) {
                EventAskWriteMemoActivity.ResultType.COMPLETE_EDIT -> viewModel?.refresh(null, null)

                EventAskWriteMemoActivity.ResultType.COMPLETE_DELETE -> {
                    viewModel?.setReplyTarget(null, null)
                    showToast(this, "삭제가 완료되었습니다.")
                    finish()
                }

                else -> Unit
            }
        }
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory? {
        // From API 33 the typed overload is used, and older releases fall back to the untyped
        // getParcelableExtra.
        val eventAskMemo: EventAskMemo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("event_ask_memo", EventAskMemo::class.java)
        } else {
            intent.getParcelableExtra("event_ask_memo")
        }
        // Without a memo no view model can be built, so the activity finishes and returns no
        // factory.
        eventAskMemo ?: run {
            finish()
            return null
        }

        val builder = InitializerViewModelFactoryBuilder()

        // The initializer runs when the provider first asks for the view model, and only then are
        // the memo and the binders handed in.
        builder.addInitializer(EventAskMemoDetailViewModel::class) {
            EventAskMemoDetailViewModel(
                eventAskMemo = eventAskMemo,
                customBinders = listOf(
                    object : ModelBinder<EventAskMemo> {
                        // activity.viewModel is read each time bind runs, and it may still be
                        // null, so every handler calls through a safe call.
                        override fun bind(
                            data: EventAskMemo,
                            context: Context,
                            viewModel: ActionViewModel
                        ) {
                            val activity = this@EventAskMemoDetailComposeActivity
                            val eventAskMemoViewModel =
                                activity.viewModel

                            data.deleteHandler = { activity.finish() }
                            data.setCommentClickHandler { eventAskMemoViewModel?.focusOnComment() }
                            // Opening a user goes through the ActionViewModel passed to bind,
                            // pushing the user's scheme, not through the activity's own view
                            // model.
                            data.getUser()?.detailHandler = { user ->
                                viewModel.push(
                                    user.scheme
                                )
                            }
                        }

                        // The two-argument form passes the activity as the context so both forms
                        // set the same handlers.
                        override fun bind(data: EventAskMemo, viewModel: ActionViewModel) {
                            bind(data, this@EventAskMemoDetailComposeActivity, viewModel)
                        }
                    },
                    object : CommentBinder() {
                        // super.bind runs first, so the detail and reply handlers set below
                        // replace any that CommentBinder set.
                        override fun bind(data: Comment, viewModel: ActionViewModel) {
                            super.bind(data, viewModel)

                            val activity = this@EventAskMemoDetailComposeActivity
                            val eventAskMemoViewModel =
                                activity.viewModel

                            // Clears the report-blind flag before replacing the comment in the
                            // list, so the redrawn item carries the cleared flag.
                            data.detailHandler = { comment ->
                                (comment as? Comment)?.isReportBlind = false
                                eventAskMemoViewModel?.replaceInList(comment)
                            }

                            // The reply target is set with the author's user id and the comment
                            // before onCommentAction runs on the same comment.
                            data.replyHandler = { reply: Comment ->
                                eventAskMemoViewModel?.setReplyTarget(reply.wUser?.user?.id, reply)
                                eventAskMemoViewModel?.onCommentAction(reply)
                            }
                        }

                        // Unlike the other binders, the context form delegates to the two-argument
                        // form and ignores the context.
                        override fun bind(data: Comment, context: Context, viewModel: ActionViewModel) {
                            bind(data, viewModel)
                        }
                    },
                    object : ModelBinder<ContentButton> {
                        override fun bind(
                            data: ContentButton,
                            context: Context,
                            viewModel: ActionViewModel
                        ) {
                            val activity = this@EventAskMemoDetailComposeActivity
                            val eventAskMemoViewModel =
                                activity.viewModel

                            // Only the previous-page cell type loads the page before; every other
                            // button type scrolls to the top of the comments.
                            if (data.type == ContentButton.ModelType.PREVIOUS_PAGE_BUTTON_CELL.type)
                                data.detailHandler = { eventAskMemoViewModel?.loadPrevPage(null) }
                            else
                                data.detailHandler = { eventAskMemoViewModel?.scrollToCommentTop() }
                        }

                        override fun bind(data: ContentButton, viewModel: ActionViewModel) {
                            bind(data, this@EventAskMemoDetailComposeActivity, viewModel)
                        }
                    },
                    object : ModelBinder<CommentSectionHeader> {
                        override fun bind(
                            data: CommentSectionHeader,
                            context: Context,
                            viewModel: ActionViewModel
                        ) {
                            val activity = this@EventAskMemoDetailComposeActivity
                            val eventAskMemoViewModel =
                                activity.viewModel

                            // The header's go-to-latest action asks the view model for the most
                            // recent comments.
                            data.goToLatestCommentHandler = { eventAskMemoViewModel?.loadRecentComment() }
                        }

                        override fun bind(data: CommentSectionHeader, viewModel: ActionViewModel) {
                            bind(data, this@EventAskMemoDetailComposeActivity, viewModel)
                        }
                    }
                )
            )
        }
        return builder.build()
    }

    override fun viewModelClass(): KClass<EventAskMemoDetailViewModel> {
        return EventAskMemoDetailViewModel::class
    }

    fun PageState(): Int? {
        return pendingPageState
    }

    /**
     * The id comes from the current UI state and is null until that state holds a memo.
     */
    override val ublNavigation: UblNavigation
        get() = UblNavigation.ASK_EVENT_DETAIL.setNavigationMap(
            mapOf(
                "ask_event_id" to viewModel?.uiState?.value?.eventAskMemo?.id
            )
        )

    @Composable
    override fun ComposeContent(page: Int) {
        // Nothing is drawn while the view model is null.
        val viewModel = viewModel ?: return

        // The requester is held in remembered state so the same instance survives recomposition,
        // and it is shared by the screen and the comment-event collector below.
        val focusRequester = remember { mutableStateOf(FocusRequester()) }
        val keyboardController = LocalSoftwareKeyboardController.current
        val scope = rememberCoroutineScope()
        val listState = rememberLazyListState()

        // The view actions route back to private methods of this activity, so the keyboard,
        // dialogs and image work stay here.
        EventAskMemoDetailScreen(
            viewModel = viewModel,
            viewAction = CommentInputViewAction(
                initCommentMode = {
                    initCommentMode()
                },
                showSecretCommentNoticePopup = {
                    showSecretCommentNoticePopup()
                },
                postCommentWithImage = { message, imageUri, isSecret ->
                    postCommentWithImage(
                        message,
                        imageUri,
                        isSecret
                    )
                }
            ),
            focusRequester = focusRequester.value,
            writeActivityResultLauncher = resultLauncher,
            listState = listState
        )

        // clearAll runs before any subscription is made, so the streams below start from a cleared
        // view model.
        OldScreenSideEffect(viewModel) {
            viewModel.clearAll()
            viewModel.subscribeUpdate()
            viewModel.subscribeReporting()
            viewModel.observeSideEffects()
            viewModel.subscribeDeletion()

            viewModel.subscribePolicyUpdates()

            // Every emission on the shared hub reloads this screen, and the subscription is held
            // in the side effect's disposables.
            AskMemoEventHub.subject.asObservable()
                .subscribe {
                    viewModel.refresh()
                }
                .applyTo(this.disposables)

            // The list observable is subscribed with no callbacks, and its Subscription is added
            // to the disposables.
            val disposable: Subscription = viewModel.createListObservable()
                .subscribe()
            disposable.applyTo(this.disposables)
            // The memo loads once the list is subscribed; a failed load closes the screen.
            viewModel.initDataListIfEmpty { finish() }

            // Null events are dropped, and each remaining one moves focus to the input, hides the
            // keyboard and calls focusOnComment(true); the collector runs in the composition's
            // scope, so it stops when that scope is cancelled.
            viewModel.commentEvents
                .filterNotNull()
                .onEach {
                    focusRequester.value.requestFocus()
                    keyboardController?.hide()
                    viewModel.focusOnComment(true)
                }.launchIn(scope)

            // scrollToItem is a suspend function, so each emitted index is scrolled to inside a
            // coroutine launched in the composition scope.
            val commentDisposable: Subscription = viewModel.pageIndex.asObservable()
                .subscribe {
                    scope.launch {
                        listState.scrollToItem(it)
                    }
                }
            commentDisposable.applyTo(this.disposables)
        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token, which is null when no view
     * has focus, then clears the reply target.
     */
    private fun initCommentMode() {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        val view = currentFocus
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)

        viewModel?.setReplyTarget(null, null)
    }

    private fun postCommentWithImage(message: String, imageUri: Uri, isSecret: Boolean?) {
        // The flow block runs on the IO dispatcher through flowOn, and the operators after it run
        // in lifecycleScope.
        flow {
            // A bitmap that cannot be loaded throws, and the catch operator below shows that
            // message as a toast.
            val bitmap: Bitmap = ImageUtils.loadOrientedBitmap(imageUri)
                ?: throw Throwable("Image Upload Fail")
            // Downscales the bitmap with a 1024 limit before it is saved.
            val resizedBitmap = ImageUtils.downscaleBitmap(bitmap, 1024)
            // A null encoded path is passed to saveImageAndGetPath as an empty string.
            val path = imageUri.encodedPath ?: ""

            val file = File(
                ImageUtils.saveImageAndGetPath(
                    Global.requireAppContext(),
                    resizedBitmap,
                    path
                )
            )
            // The bitmap travels with the file so endHandler can recycle it after the post ends.
            emit(Pair(resizedBitmap, file))
        }.flowOn(Dispatchers.IO)
            .onStart { setupActivityHelper() }
            .onCompletion { releaseActivityHelper() }
            .catch { throwable -> throwable.message?.let { showToast(this@EventAskMemoDetailComposeActivity, it) } }
            .onEach {
                // catch handles only upstream failures, so an exception thrown inside this onEach
                // is not caught there; a successful secret post shows the notice popup, and
                // endHandler recycles the bitmap and resets the reply target and the view model.
                viewModel?.postComment(
                    comment = message,
                    image = it.second,
                    isSecret = isSecret,
                    successHandler = {
                        if (isSecret == true) showSecretCommentNoticePopup()
                    },
                    endHandler = {
                        it.first.recycle()
                        viewModel?.setReplyTarget(null, null)
                        viewModel?.clearAll()
                    }
                )
            }.launchIn(lifecycleScope)
    }

    /**
     * Returns at once once the never-show preference has been stored.
     */
    private fun showSecretCommentNoticePopup() {
        // 선택한 경우, 다시는 보지 않음 체크값을 저장한다
        if (PreferencesHelper.isNeverShowSecretCommentNoticePopup()) {
            return
        }

        // Every dialog string is read from the application context.
        val dialog = CheckDialogBuilder(supportFragmentManager)
        dialog.setCheckbox(
            Global.requireAppContext().getString(R.string.message_not_open_notice_today)
        )
            .setMessage(Global.requireAppContext().getString(R.string.message_commecnt_secret_45))
            .setTitle(Global.requireAppContext().getString(R.string.title_commecnt_secret_notice3))
            .setPositiveButton(Global.requireAppContext().getString(R.string.common_ok))
            {
                clearSecretCommentNotice()
            }.show()
    }

    /**
     * Stores the preference that stops the secret-comment notice from showing again.
     */
    private fun clearSecretCommentNotice() {
        PreferencesHelper.setNeverShowSecretCommentNoticePopup()
    }
}
