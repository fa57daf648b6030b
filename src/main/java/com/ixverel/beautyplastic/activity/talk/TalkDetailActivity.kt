/*
 * Hosts the talk detail Compose screen and wires its TalkDetailViewModel to user actions. The
 * factory gives the view model a saved-state handle built from the intent extras, plus binders for
 * Talk, Comment, ContentButton and CommentSectionHeader models. Each binder attaches click, delete
 * and reply handlers to its model, and those handlers call into the view model. Navigation bar
 * actions open a share options dialog and a delete-or-report flow, and which one depends on
 * whether the talk is the user's own. Image comments pass through a flow that loads, downscales
 * and saves the picture on IO before submitComment runs. Each finish first sends an update action
 * for the loaded talk.
 */
package com.ixverel.beautyplastic.activity.talk

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.core.ModelBinder
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.bds.block.variable.NavigationBar
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.talk.CommentInputViewAction
import com.ixverel.beautyplastic.compose.talk.TalkDetailScreen
import com.ixverel.beautyplastic.fragment.etc.UserSessionWebViewRX
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.KakaoShareHelper
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.comment.CommentSectionHeader
import com.ixverel.beautyplastic.model.content.etc.BottomPopup
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ImageUtils
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.utils.asFlow
import com.ixverel.beautyplastic.utils.createSavedStateHandle
import com.ixverel.beautyplastic.view.custom.LoadingStatus
import com.ixverel.beautyplastic.viewmodel.BaseViewModel
import com.ixverel.beautyplastic.viewmodel.talk.StaticTalkBoard
import com.ixverel.beautyplastic.viewmodel.talk.TalkDetailViewModel
import app.ui.comment.CommentBinder
import app.sideeffect3.navigateScheme
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import sheet.ReasonSheet
import sideeffect.BottomPopupEffect
import com.ixverel.beautyplastic.fragment.search.TalkBinder
import com.ixverel.beautyplastic.extension.showToast
import java.io.File
import kotlin.reflect.KClass
import common.showToast

class TalkDetailActivity : BaseComposeActivity<TalkDetailViewModel>() {
    private val screenKey: UblNavigation? = UblNavigation.TALK_DETAIL
    /**
     * Binders go to the view model as one list. Each binder returns early unless the view model
     * passed to bind is a TalkDetailViewModel, so its handlers stay unset for any other view
     * model.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                TalkDetailViewModel(
                    this.createSavedStateHandle(intent.extras),
                    listOf(
                        object : TalkBinder() {
                            // Holds the running comment-count collection, so a later bind of this
                            // binder can stop it.
                            private var commentCountJob: Job? = null

                            override fun bind(data: Talk, viewModel: BaseViewModel) {
                                super.bind(data, viewModel)
                                if (viewModel !is TalkDetailViewModel) return

                                // Cancelling first matters because the collector runs in
                                // viewModelScope, which outlives a single bind. Without it, every
                                // rebind would add another collector that keeps calling
                                // updateFilterCount.
                                commentCountJob?.cancel()
                                commentCountJob = data.commentCountVariable.asObservable().asFlow().onEach {
                                    viewModel.updateFilterCount(it)
                                }.launchIn(viewModel.viewModelScope)

                                // Deleting the talk closes the screen. The finish override then
                                // also sends the update action.
                                data.deleteHandler = {
                                    this@TalkDetailActivity.finish()
                                }

                                data.setReloadHandler {
                                    viewModel.refresh()
                                }
                            }
                        },
                        CommentCellBinder(),
                        ContentButtonBinder(),
                        CommentSectionHeaderBinder()
                    )
                )
            }
        }
    }

    /**
     * This is an inner class because its handler calls the activity's setupActivityHelper and
     * releaseActivityHelper.
     */
    inner class ContentButtonBinder : ModelBinder<ContentButton> {
        /**
         * The context is ignored, and binding goes through the plain bind path.
         */
        override fun bindWithContext(
            data: ContentButton,
            context: Context,
            viewModel: BaseViewModel
        ) {
            bind(data, viewModel)
        }

        override fun bind(
            data: ContentButton,
            viewModel: BaseViewModel
        ) {
            super.bind(data, viewModel)

            if (viewModel !is TalkDetailViewModel) return

            // The type string picks the behaviour. The previous-page cell loads the earlier page,
            // and every other type jumps to the first comment.
            when (data.type) {
                "previous_page.button.cell" -> {
                    // The helper is set up before loadPrevPage and released only from the callback
                    // passed to it.
                    data.detailHandler = {
                        setupActivityHelper()
                        viewModel.loadPrevPage {
                            releaseActivityHelper()
                        }
                    }
                }

                else -> {
                    data.detailHandler = {
                        EventTracker.trackContentButtonClick()
                        viewModel.moveToFirstComment()
                    }
                }
            }
        }

    }
    /**
     * This is a nested class rather than an inner one, because it uses nothing from the activity.
     */
    class CommentCellBinder : CommentBinder() {
        override fun bind(
            data: Comment,
            viewModel: BaseViewModel
        ) {
            super.bind(data, viewModel)

            if (viewModel !is TalkDetailViewModel) return

            data.detailHandler = { comment ->
                viewModel.navigateScheme(comment.scheme)
            }

            // Keeps the handler set by super.bind so it still runs first inside the replacement
            // handler.
            val baseDeleteHandler = data.deleteViewHandler
            // Example: if the handler fires twice for comment id 7, the first call lowers the
            // count by 1 and records 7, and the second call finds 7 and skips. A comment whose id
            // is null is never recorded, so each call for it lowers the count again.
            data.deleteViewHandler = { comment ->
                baseDeleteHandler?.invoke(comment)
                // Each deleted comment lowers the talk's comment count only once
                if (!viewModel.deletedCommentIds.contains(comment.id)) {
                    viewModel.getTalk()?.decreaseCommentCount(1)
                    comment.id?.let { viewModel.deletedCommentIds.add(it) }
                }
            }


            // The reply target set here is the same one postCommentWithImage sets before
            // submitting.
            data.replyHandler = { comment ->
                viewModel.setReplyToComment(comment)
            }
        }
    }
    class CommentSectionHeaderBinder : ModelBinder<CommentSectionHeader> {
        override fun bindWithContext(
            data: CommentSectionHeader,
            context: Context,
            viewModel: BaseViewModel
        ) {
            bind(data, viewModel)
        }

        override fun bind(
            data: CommentSectionHeader,
            viewModel: BaseViewModel
        ) {
            super.bind(data, viewModel)

            if (viewModel !is TalkDetailViewModel) return

            // Tapping the header records a tracking event, then fetches the most recent comments.
            data.goToLatestCommentHandler = {
                EventTracker.trackCommentHeaderClick()
                viewModel.fetchRecentComments()
            }
        }
    }

    /**
     * Always returns screenKey, which is fixed at TALK_DETAIL.
     */
    override val ublNavigation: UblNavigation? get() = screenKey

    /**
     * The title is read from resources through the global context on every access.
     */
    override val pageName: String? get() {
        return Global.context().getString(R.string.talk_detail_title)
    }


    override fun viewModelClass(): KClass<TalkDetailViewModel> {
        return TalkDetailViewModel::class
    }

    /**
     * The share button comes first and the more-menu button second.
     */
    private fun buildNavigationActions(
        viewModel: TalkDetailViewModel,
        isMine: Boolean
    ): List<NavigationBar.Action> {
        return listOf(
            createOptionsButton(viewModel),
            createMoreMenuButton(viewModel, isMine)
        )
    }

    /**
     * The icon follows isMine: delete for the user's own talk, report otherwise. The click handler
     * decides again from the loaded talk's isMine.
     */
    private fun createMoreMenuButton(viewModel: TalkDetailViewModel, isMine: Boolean): NavigationBar.Action {
        return NavigationBar.Action(
            if (isMine) R.drawable.ic_delete else R.drawable.ic_report_blind
        ) { onMoreMenuClick(viewModel, this) }
    }

    /**
     * Does nothing when no talk is loaded. Own talks in a category that requires a delete reason
     * get a reason sheet. Other own talks get a confirm dialog that calls delete. Someone else's
     * talk goes through reportAfterVerified.
     */
    private fun onMoreMenuClick(viewModel: TalkDetailViewModel, activity: TalkDetailActivity) {
        val talk = viewModel.getTalk() ?: return

        if (talk.isMine) {
            if (StaticTalkBoard.requiresDeleteReason(talk.categoryId)) {
                // On confirm, the selected reason ids and the entered text are passed to
                // reportTalkWithReasons.
                viewModel.showBottomDialog(
                    BottomPopupEffect(
                        BottomPopup("정말 삭제 하실건가요? \n삭제 이유를 알려주세요.", "중복 선택가능", null, null),
                        ReasonSheet.deleteReasons(),
                        true,
                        ReasonSheet.Action.Confirm("확인") { reasonIds, reasonText ->
                            activity.reportTalkWithReasons(talk, reasonIds, reasonText)
                        }
                    )
                )
            } else {
                CheckDialogHelper.showDeletePostDialog(supportFragmentManager) {
                    viewModel.delete(talk = talk)
                }
            }
        } else {
            // The callback records the report and closes the screen.
            viewModel.reportAfterVerified(talk) {
                activity.trackAndFinish(talk)
            }
        }
    }

    private fun reportTalkWithReasons(talk: Talk, reasonIds: List<Int>, reasonText: String) {
        // Sends the talk together with the chosen reason ids and text, using this activity as the
        // context.
        NetworkHelper.deleteTalk(this, talk, reasonIds, reasonText)
    }

    private fun trackAndFinish(talk: Talk) {
        // The event is recorded with type "talk", the talk id and its category name before finish
        // runs.
        EventTracker.trackReport("talk", talk.id, talk.categoryName)
        finish()
    }

    private fun createOptionsButton(viewModel: TalkDetailViewModel): NavigationBar.Action {
        return NavigationBar.Action(R.drawable.ic_nav_share) {
            showOptionsDialog(this, viewModel)
        }
    }

    private fun showOptionsDialog(activity: TalkDetailActivity, viewModel: TalkDetailViewModel) {
        // The position of each item matches the which index handled in onOptionSelected.
        val items = arrayOf(
            activity.getString(R.string.talk_option_share),
            activity.getString(R.string.talk_option_share_link),
            activity.getString(R.string.cancel)
        )
        viewModel.showAlertDialog(
            SideEffect.AlertDialog.Optional(
                activity.getString(R.string.talk_option_title),
                options = items.toList()
            ) { dialog, which, _ ->
                onOptionSelected(activity, viewModel, dialog, which)
            }
        )
    }

    private fun onOptionSelected(
        activity: TalkDetailActivity,
        viewModel: TalkDetailViewModel,
        dialog: DialogInterface,
        which: Int
    ) {
        // 0 shares the talk, 1 shares it through shareModel, and 2 dismisses the dialog. Any other
        // index does nothing.
        when (which) {
            0 -> KakaoShareHelper().shareTalk(activity, viewModel.getTalk())
            1 -> KakaoShareHelper().shareModel(activity, viewModel.getTalk())
            2 -> dialog.dismiss()
        }
    }

    // Loads the picked image, shrinks it and writes it to a file off the main thread
    private fun getBitmapFlow(imagePath: Uri) = flow {
        // A failed load throws here. The catch in postCommentWithImage then shows the message as a
        // toast.
        val bitmap =
            ImageUtils.loadOrientedBitmap(imagePath) ?: throw Throwable("Image Upload Fail")
        // The downscaled bitmap, not the original, is both saved and emitted, so the caller
        // recycles that one.
        val resizeBitmap = ImageUtils.downscaleBitmap(bitmap, 1024)
        val file = File(
            ImageUtils.saveImageAndGetPath(
                Global.context(),
                resizeBitmap,
                imagePath.encodedPath ?: ""
            )
        )
        // Emits a single pair. flowOn moves this upstream work to IO, while the collector stays in
        // lifecycleScope.
        emit(Pair(resizeBitmap, file))
    }.flowOn(Dispatchers.IO)

    /**
     * Every path that closes the screen, including the delete and report handlers, sends the
     * update action before closing.
     */
    override fun finish() {
        notifyTalkUpdated()
        super.finish()
    }

    private fun notifyTalkUpdated() {
        // Skips the notification when there is no view model or no loaded talk.
        val talk = (viewModel ?: return).getTalk() ?: return
        UserSessionWebViewRX.sendContentAction(talk, UserSessionWebViewRX.ContentAction.UPDATE)
    }

    @Composable
    override fun ComposeContent(flags: Int) {
        // Nothing is composed until a view model exists.
        val viewModel = viewModel ?: return
        // The loading overlay follows the view model's loading status
        LaunchedEffect(Unit) {
            // The collection is launched in lifecycleScope, not in the effect's scope, so it
            // follows the activity lifecycle. The Unit key starts it on first composition.
            viewModel.loadingStatus.asFlow().onEach { status ->
                if (status == LoadingStatus.SHOW) {
                    setupActivityHelper()
                } else {
                    releaseActivityHelper()
                }
            }.launchIn(lifecycleScope)
        }
        // remember keeps the same lambda across recompositions while the activity and view model
        // stay the same. The screen calls it with isMine to get its nav actions.
        val showComments = remember(this, viewModel) {
            { isMine: Boolean -> buildNavigationActions(viewModel, isMine) }
        }
        val onSecret = {
            showSecretCommentNoticePopup()
        }
         val onPost: (Comment?, String, Uri, Boolean?) -> Unit = { comment, commentText, imagePath, isSecret ->
             postCommentWithImage(comment, commentText, imagePath, isSecret)
         }
        TalkDetailScreen(
            viewModel,
            showComments,
            CommentInputViewAction(
                onSecret,
                onPost
            ),
        )
    }

    /**
     * onStart sets up the helper, and onCompletion releases it after success or failure. catch
     * shows the error text, and onEach sets the reply target if one is given, then submits the
     * saved file.
     */
    private fun postCommentWithImage(comment: Comment? = null, commentText: String, imagePath: Uri, isSecret: Boolean?) {
        getBitmapFlow(imagePath).onStart {
            setupActivityHelper()
        }.onCompletion {
            releaseActivityHelper()
        }.catch {
            it.message?.let { message -> showToast(this@TalkDetailActivity, message) }
        }.onEach { (bitmap, file) ->
            comment?.let {
                viewModel?.setReplyToComment(it)
            }

            // The first callback is empty. The second shows the secret notice for secret comments,
            // and the trailing one recycles the bitmap.
            viewModel?.submitComment(commentText, file, isSecret, {
            }, {
                if (isSecret == true) showSecretCommentNoticePopup()
            }) {
                bitmap.recycle()
            }
        }.launchIn(lifecycleScope)
    }

    private fun showSecretCommentNoticePopup() {
        // Skipped once the user has chosen never to show it again. The "do not show again" button
        // stores that choice, and the confirm button stores nothing.
        if (PreferencesHelper.isNeverShowSecretCommentNoticePopup().not()) {
            val viewModel = viewModel ?: return
             viewModel.showDialog(
                 SideEffect.Dialog.CheckDialog(
                     CheckDialogHelper()
                     .setGuideText(Global.context().getString(R.string.secret_comment_notice_message))
                     .setTitleText(Global.context().getString(R.string.secret_comment_notice_title))
                     .setNoButtonAction(Global.context().getString(R.string.confirm))
                     .setYesButtonAction(Global.context().getString(R.string.do_not_show_again)) {
                         PreferencesHelper.setNeverShowSecretCommentNoticePopup()
                     }
                 )
             )
        }
    }
}
