/*
 * Shows one event ask memo and its comment thread as a data-bound list, built from a memo passed
 * in the launching intent. createViewModel reads that memo or closes the screen, initData loads
 * the list, and bindViews connects the comment input, list refreshes, scroll requests, navigation
 * menu and floating banner to the view model. Each of these subscriptions ends at DESTROY.
 * Whenever list data arrives, customBinding attaches click, reply and delete handlers to the bound
 * models. A comment may carry one image, which is rotated, resized and written to a file on an IO
 * thread before the comment is posted.
 */
package com.ixverel.beautyplastic.activity.event

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.jakewharton.rxbinding.view.RxView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityEventAskMemoDetailBinding
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.comment.CommentSectionHeader
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.model.content.etc.ContentFloatingButtonType
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.ImageUtil
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.view.dialog.SelectOptionDialog
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoDetailViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoListViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import java.io.File
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class EventAskMemoDetailActivity: DataListBindingActivity<ActivityEventAskMemoDetailBinding, EventAskMemoDetailViewModel>() {

    /**
     * Handles the result of the memo writer opened from the more menu. A finished edit reloads the
     * list and a finished delete closes this screen. A non-OK result or a missing mode extra does
     * nothing.
     */
    private val writeActivityResultLauncher = registerForActivityResult {
        if (it.resultCode == Activity.RESULT_OK) {
            when (it.data?.getStringExtra("extra_result_mode")?.let { mode -> EventAskWriteMemoActivity.ResultType.valueOf(mode) }) {
                EventAskWriteMemoActivity.ResultType.COMPLETE_EDIT -> {
                    viewModel?.refresh(null, null)
                }
                EventAskWriteMemoActivity.ResultType.COMPLETE_DELETE -> {
                    finish()
                }
                else -> {}
            }
        }
    }

    /**
     * Runs on tap using the memo currently in uiState, so a tap does nothing until a memo is
     * loaded. The owner gets an edit/delete option that opens the writer through
     * writeActivityResultLauncher, so its result reaches the handler above. Anyone else gets a
     * report option, and the screen closes once reportModel calls back. Every dialog ends with a
     * cancel option.
     */
    private fun createMoreMenu(): NavigationBarView.NavigationMenu {
        return NavigationBarView.NavigationMenu(NavigationBarView.IconMenu(R.drawable.ic_nav_more)) {
            viewModel?.uiState?.value?.eventAskMemo?.let { eventAskMemo ->

                val dialog = SelectOptionDialog.Builder(this)
                if (eventAskMemo.isMine()) {
                    dialog.addOption("수정/삭제하기", {
                        RedirectHelper.goEventAskWriteMemo(this, titles = eventAskMemo, launcher = writeActivityResultLauncher)
                    }, true)
                } else {
                    dialog.addOption("신고하기", {
                        viewModel?.reportModel(eventAskMemo) {
                            finish()
                        }
                    }, true)
                }

                dialog.addOptionDismiss("취소하기").show()
            }
        }
    }

    /**
     * Tracking map under "ask_event_id"; the id is null until uiState holds a memo.
     */
    override val ublNavigation: UblNavigation get() {
        return UblNavigation.ASK_EVENT_DETAIL.setNavigationMap(mapOf("ask_event_id" to viewModel?.uiState?.value?.eventAskMemo?.id))
    }

    override fun initData() {
        // Passes finish as a callback so the view model can close the screen from within the load.
        viewModel?.getDataList(null, null, ::finish, null)
    }

    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeUpdate()

        // Any emission on the shared memo-list update signal reloads this screen too.
        EventAskMemoListViewModel.updateEventAskMemoList.asObservable().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe {
            viewModel?.refresh()
        }

        binding?.commentInputView?.initCommentMode?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            initCommentMode()
        }
        // Removing the mention clears only the reply target user and keeps the current commenting
        // value.
        binding?.commentInputView?.removeMention?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            viewModel?.setReplyTarget(null, viewModel?.uiState?.value?.commenting)
        }

        binding?.commentInputView?.commentSubmitButtonEventTracker = {
            EventTracker.shared.sendCreateCounselReviewComment()
        }

        // Each submission is a pair of text and an optional image Uri. With an image the comment
        // is posted even if the text is empty; without one, empty text is ignored. The secret flag
        // is read at submit time.
        binding?.commentInputView?.submitComment?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { comment ->
            val isSecretComment = binding?.commentInputView?.isSecretChecked()==true
            if (comment.second != null) {
                comment.second?.let {
                    postCommentWithImage(comment.first, it, isSecretComment)
                }
            } else if (comment.first.isNotEmpty()){
                // The trailing lambda resets the input through initCommentMode once posting
                // finishes.
                viewModel?.postComment(comment = comment.first, isSecret = isSecretComment, successHandler = {
                    if (isSecretComment) showSecretCommentNoticePopup()
                }) {
                    initCommentMode()
                }
            }
        }

        viewModel?.createListObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe()

        // The more menu is set only when dataChanged emits true, so it always acts on a loaded
        // memo; each true emission rebuilds it.
        viewModel?.dataChanged?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.filter { it }?.subscribe {
            binding?.navigationBar?.setMenus(arrayOf(createMoreMenu()))
        }


        // Switches to the main thread because scrollToPosition touches the view.
        viewModel?.scrollIndexVariable?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                binding?.recyclerView?.scrollToPosition(it)
            }

        // Recomputes keyboard visibility on every global layout pass of the input's root view.
        val keyboardShow = binding?.commentInputView?.rootView?.let { view ->
            RxView.globalLayouts(view).map {
                ViewUtil.isKeyboardShown(view)
            }
        }

        val floatingBanner = viewModel?.floatingBanner
        // combineLatest emits only after both sources have emitted once. The banner shows only
        // while the keyboard is hidden and a button exists; for example, a button with the
        // keyboard open gives GONE.
        Observable.combineLatest(floatingBanner, keyboardShow){ button, isShowKeyboard -> Pair(button, isShowKeyboard) }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe{ pairData ->
                val button = pairData.first
                val isShowKeyboard = pairData.second
                binding?.floatingBannerView?.visibility = if(isShowKeyboard==false && button != null) View.VISIBLE else View.GONE
                button?.let {
                    // The label comes from the ContentFloatingButtonType whose type matches; with
                    // no match, the view keeps its current text. The click listener is replaced on
                    // each emission so it opens the latest scheme.
                    val buttonText = ContentFloatingButtonType.values().find { t -> it.type == t.type }?.text
                    if (buttonText != null) {
                        binding?.floatingBannerView?.setButtonText(buttonText)
                    }
                    binding?.floatingBannerView?.setOnClickListener {
                        SchemeHandler.push(this, button.scheme)
                    }
                }
            }

        // take(1) makes the view-tracking event fire once, for the first banner value only.
        viewModel?.floatingBanner?.take(1)?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe{ button ->
            EventTracker.shared.sendViewReviewApplyButton("발품후기상세", button)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 3999 carries a picked-image result; only the first Uri is attached to the
        // input. Every other code goes to super.
        if (requestCode == 3999) {
            if (resultCode == Activity.RESULT_OK){
                // API 33 and above use the typed overload, and older versions use the untyped one.
                val imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data?.getParcelableArrayListExtra("extra_select_image", Uri::class.java)
                } else {
                    data?.getParcelableArrayListExtra<Uri>("extra_select_image")
                }
                imageUri?.firstOrNull()?.let { binding?.commentInputView?.addUploadPhoto(it) }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)

        // Handlers are assigned again every time a list is bound.
        list.forEach {
            when (it) {
                is EventAskMemo -> {
                    // The memo's comment count drives the comment header; null counts are dropped.
                    it.commentCountVariable.asObservable().compose(bindUntilEvent(ActivityEvent.DESTROY)).filterNotNull().subscribe {
                        viewModel?.updateCommentHeader(it)
                    }

                    // Deleting the memo itself closes the screen.
                    it.deleteHandler = {
                        finish()
                    }
                }
                is Comment -> {
                    it.detailHandler = { model ->
                        viewModel?.releaseReportBlind(model)
                    }
                    // Asks for confirmation first, then shows a toast once the view model reports
                    // the delete succeeded.
                    it.deleteHandler = { model ->
                        (model as? Comment)?.let { comment ->
                            CheckDialogHelper.showDeleteCommentDialog(supportFragmentManager) {
                                viewModel?.delete(model = comment) {
                                    Global.appContext.showToast(Global.appContext.getString(R.string.dialog_delete_ok))
                                }
                            }
                        }
                    }
                    // Keeps the previously set handler so that wrapping it preserves its behavior,
                    // which runs first. For example, with a count of 5, deleting comment 7 gives 4
                    // and records 7, and a second call for 7 is skipped. If deletedCommendIds is
                    // null, the check is not false, so nothing is decremented.
                    val deleteViewHandler = it.deleteViewHandler
                    // Decrease the memo's comment count only once per deleted comment
                    it.deleteViewHandler = { comment ->
                        deleteViewHandler?.invoke(comment)
                        if (viewModel?.uiState?.value?.deletedCommendIds?.contains(comment.id)==false) {
                            viewModel?.uiState?.value?.eventAskMemo?.let {
                                // A null count is treated as 1, so it becomes 0.
                                viewModel?.uiState?.value?.eventAskMemo?.commentCount = (viewModel?.uiState?.value?.eventAskMemo?.commentCount ?: 1) - 1
                            }
                            // A comment without an id is never recorded, so each later call for it
                            // decrements again.
                            comment.id?.let {
                                viewModel?.uiState?.value?.deletedCommendIds?.add(it)
                            }
                        }
                    }
                    // Replies target the author's user id. The secret button is shown and checked
                    // to match the parent comment's secret state, then locked.
                    it.replyHandler = { comment ->
                        binding?.commentInputView?.setReplyComment(comment)
                        viewModel?.setReplyTarget(comment.wUser?.user?.id, comment)
                        binding?.commentInputView?.visibilitySecretButton(comment.isSecret == true)
                        binding?.commentInputView?.setCheckSecretButton(comment.isSecret == true)
                        binding?.commentInputView?.lockSecretButton()
                    }
                }
                is ContentButton -> {
                    // The previous-page cell loads earlier comments; every other button type
                    // scrolls to the top of the comments.
                    if (it.type == "previous_page.button.cell") {
                        it.detailHandler = {
                            viewModel?.prevPage(null)
                        }
                    } else {
                        it.detailHandler = {
                            viewModel?.scrollToCommentTop()
                        }
                    }
                }
                is CommentSectionHeader -> {
                    it.goToLatestCommentHandler = {
                        viewModel?.loadRecentComment()
                    }
                }
            }
        }

    }

    /**
     * Resets the input after a post or on request by hiding the keyboard and clearing both the
     * reply target and the commenting state.
     */
    private fun initCommentMode() {
        binding?.commentInputView?.hideKeyboard()
        viewModel?.setReplyTarget(null, null)
    }

    private fun postCommentWithImage(comment: String, imagePath: Uri, isSecret: Boolean?) {
        // Emits a single File or an error and runs on the IO thread set by subscribeOn. If
        // rotateBitmap gives null, the error message "Image Upload Fail" is shown as a toast.
        Observable.unsafeCreate<File> { emitter ->
            val newBitmap = ImageUtil.rotateBitmap(imagePath)

            newBitmap?.let { bitmap ->
                val resized = ImageUtil.getResizedBitmap(bitmap, 1024)
                val file = ImageUtil.getImagePath(
                    Global.appContext, resized,
                    imagePath.encodedPath ?: ""
                )
                emitter.onNext(File(file))
                emitter.onCompleted()
            } ?: run {
                emitter.onError(Throwable("Image Upload Fail"))
                emitter.onCompleted()
            }

        }.take(1)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs on the main thread. The secret notice appears only after a successful
                // secret post.
                viewModel?.postComment(comment = comment, image = it, isSecret = isSecret, successHandler = {
                    if (isSecret == true) showSecretCommentNoticePopup()
                }) {
                    initCommentMode()
                }
            }, { error ->
                error.message?.let {
                    showToast(it)
                }
            })
    }

    fun showSecretCommentNoticePopup() {
        // Returns early once the user has chosen never to show it again, which the no button
        // stores.
        if (PreferencesHelper.isNeverShowSecretCommentNoticePopup()) return
        CheckDialogHelper(supportFragmentManager).apply {
            setTitleText(Global.appContext.getString(R.string.guide))
            setGuideText(Global.appContext.getString(R.string.notice_secret_comment))
            setYesButtonAction(Global.appContext.getString(R.string.confirm))
            setNoButtonAction(Global.appContext.getString(R.string.never_show_secret_comment)) {
                PreferencesHelper.setNeverShowSecretCommentNoticePopup()
            }
            showDialog()
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityEventAskMemoDetailBinding {
        return ActivityEventAskMemoDetailBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): EventAskMemoDetailViewModel? {
        // Reads the memo from the "event_ask_memo" extra. If it is missing, the screen finishes
        // and null is returned, so every viewModel?. call in this class does nothing.
        val memo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("event_ask_memo", EventAskMemo::class.java)
        } else {
            intent.getParcelableExtra<EventAskMemo>("event_ask_memo")
        }
        if (memo != null) {
            // Starts with an empty list; the content arrives through initData.
            return EventAskMemoDetailViewModel(memo, emptyList())
        } else {
            finish()
        }
        return null
    }
}
