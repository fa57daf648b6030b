/*
 * Shows one comment thread. The comment passed in the intent supplies a scheme URI, and that URI's
 * query parameters seed the view model; the screen closes if no comment arrives. After initData
 * loads the list, the target comment is scrolled to near the middle. The handlers attached in
 * customBinding let rows unblind a comment, start a reply, delete, load the previous page or jump
 * to the first comment. Submissions from the input view post through the view model, and an
 * attached image is first resized off the main thread. Both post paths reset reply mode when they
 * end, and every subscription stops on DESTROY.
 */
package com.ixverel.beautyplastic.activity.comment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityPostDetailBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ImageUtil
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.viewmodel.comment.CommentDetailViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import java.io.File
import java.util.Locale
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CommentDetailActivity : DataListBindingActivity<ActivityPostDetailBinding, CommentDetailViewModel>() {
    override val screenName: String
        get() = Global.appContext.getString(R.string.page_comment_detail)

    override fun createBinding(layoutInflater: LayoutInflater): ActivityPostDetailBinding {
        return ActivityPostDetailBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): CommentDetailViewModel {
        // The getParcelableExtra overload that takes a class exists only from API 33 (TIRAMISU),
        // so older versions use the untyped form.
        val comment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("comment", Comment::class.java)
        } else {
            intent.getParcelableExtra<Comment>("comment")
        }
        // A missing comment or scheme parses an empty URI, so all three id parameters come back
        // null and isSecretCommentable is false. A value such as "TRUE" is lowercased and still
        // counts as true.
        val uri = Uri.parse(comment?.scheme ?: "")
        val postType = uri.getQueryParameter("post_type")
        val postId = uri.getQueryParameter("post_id")
        val commentId = uri.getQueryParameter("comment_id")
        val isSecretCommentable = uri.getQueryParameter("is_secret_commentable")?.lowercase(Locale.getDefault()) == "true"

        return CommentDetailViewModel(postType, postId, commentId, isSecretCommentable, comment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A screen opened without a comment closes at once, so later code may assume comment is
        // present.
        if (viewModel?.comment == null) {
            finish()
        }
    }

    override fun initViews() {
        super.initViews()
        binding?.navigationBar?.apply {
            title = getString(R.string.comment)
            // The single text menu opens the parent post through SchemeHandler. It does nothing
            // when the post scheme is null or empty.
            setMenus(arrayOf(
                NavigationBarView.NavigationMenu(
                    NavigationBarView.TextMenu(getString(R.string.title_view_post)),
                    menuClickHandler = {
                        viewModel?.postScheme?.takeIf { it.isNotEmpty() }?.let { scheme ->
                            SchemeHandler.push(scheme = scheme)
                        }
                    }
                )
            ))
        }
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)
        // Handlers are reattached on each rebind, so every model in the current list closes over
        // this activity's binding and view model.
        list.forEach { model ->
            when (model) {
                is Comment -> {
                    // Unblinds every row whose id matches the tapped comment, not only the tapped
                    // instance, and refreshes just those rows. For example, matches at positions 2
                    // and 5 notify items 2 and 5.
                    model.detailHandler = { cmt ->
                        viewModel?.dataList
                            ?.withIndex()
                            ?.asSequence()
                            ?.filter { it.value is Comment && (it.value as Comment).id == cmt.id }
                            ?.onEach { (it.value as Comment).isReportBlind = false }
                            ?.forEach { (index, _) -> dataRecyclerAdapter.notifyItemChanged(index) }
                    }

                    // Enters reply mode. The 30 dp bottom padding is removed again by
                    // initCommentMode. The secret toggle mirrors the replied-to comment and is
                    // then locked: replying to a secret comment shows it checked, while a public
                    // one hides it.
                    model.replyHandler = { reply ->
                        binding?.recyclerView?.setPadding(
                            0,
                            0,
                            0,
                            ViewUtil.dpToPixel(30)
                        )
                        binding?.commentInputView?.setReplyComment(reply)
                        viewModel?.commentMode(reply)
                        binding?.commentInputView?.visibilitySecretButton(reply.isSecret == true)
                        binding?.commentInputView?.setCheckSecretButton(reply.isSecret == true)
                        binding?.commentInputView?.lockSecretButton()
                    }

                    model.deleteViewHandler = { comment -> viewModel?.removeComment(comment) }
                }

                is ContentButton -> {
                    // Any button type other than the previous-page cell is handled as the
                    // jump-to-first-comment button.
                    when (model.type) {
                        "previous_page.button.cell" -> {
                            model.apply {
                                // The loading indicator is dismissed by the completion callback
                                // passed to prevPage.
                                detailHandler = {
                                    showLoading()
                                    viewModel?.prevPage { dismissLoading() }
                                }
                            }
                        }
                        else -> {
                            model.apply {
                                detailHandler = {
                                    EventTracker.shared.commentScrollUp()
                                    viewModel?.goToFirstComment()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        // If the initial load fails, the screen closes.
        viewModel?.getDataList(
            startHandler = Runnable { showLoading() },
            failureHandler = Runnable { finish() },
            endHandler = null,
            successHandler = Runnable {
                dismissLoading()
                // Scroll the target comment to around the middle of the list
                viewModel?.moveToTargetComment { index ->
                    binding?.recyclerView?.post {
                        // Posting waits for layout, so measuredHeight is real. The offset puts the
                        // item's top at half the list height minus 54 dp. For example, a 1200 px
                        // list on a 3x screen gives 600 − 162 = 438 px.
                        val offset = (binding?.recyclerView?.measuredHeight?.div(2) ?: 0) - dpToPx(54)
                        (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, offset)
                    }
                }
            }
        )
    }

    override fun bindViews() {
        super.bindViews()

        binding?.navigationBar?.setBackAction(::finish)

        // Post types other than talks and reviews send no type-specific event. A non-empty toUid
        // means the submit is tracked as a reply.
        binding?.commentInputView?.commentSubmitButtonEventTracker = {
            when (viewModel?.postType) {
                "talks" -> EventTracker.shared.sendCreateTalkCommentButtonClick()
                "reviews" -> EventTracker.shared.sendCreateReviewCommentButtonClick()
            }
            if (viewModel?.toUid.isNullOrEmpty()) {
                EventTracker.shared.comment(EventTracker.ContentType.COMMENT)
            } else {
                EventTracker.shared.reply(EventTracker.ContentType.COMMENT)
            }
        }

        binding?.commentInputView?.submitComment
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe {
                // Secrecy is read at submit time, before any reset.
                val isSecretChecked = binding?.commentInputView?.isSecretChecked() == true
                // The pair's second value is an optional image URI. When it is present, the post
                // goes through postCommentWithImage; otherwise only text is sent. The notice popup
                // appears only after a successful secret post.
                it.second?.let { uri ->
                    postCommentWithImage(it.first, uri, isSecretChecked)
                } ?: viewModel?.postComment(
                    comment = it.first,
                    isSecret = isSecretChecked,
                    startHandler = Runnable { showLoading() },
                    successHandler = { if (isSecretChecked) showSecretCommentNoticePopup() },
                    endHandler = Runnable {
                        initCommentMode()
                        dismissLoading()
                    }
                )
            }

        binding?.commentInputView?.initCommentMode
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { initCommentMode() }

        // Clearing toUid turns the next submit back into a plain comment, which also switches the
        // tracked event from reply to comment.
        binding?.commentInputView?.removeMention
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { viewModel?.toUid = null }

        viewModel?.setupViewTrigger()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe()

        // Only emissions of true count as a load, and this one stream feeds both subscriptions
        // below.
        val dataLoaded = viewModel?.dataChanged?.asObservable()
            ?.filter { it }
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))

        // first() sends the view event once, for the first load only.
        dataLoaded
            ?.first()
            ?.subscribe { EventTracker.shared.sendViewCommentDetail() }

        // The input view's secret permission is reapplied after every load.
        dataLoaded?.subscribe {
            binding?.commentInputView?.isSecretCommentable = viewModel?.isSecretCommentable == true
        }

        // Scrolls after a 100 ms delay and pins the item to the top with offset 0.
        // scrollIndexVariable below only brings its index into view.
        viewModel?.topScrollToPosition?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { position ->
                binding?.recyclerView?.postDelayed(
                    {
                        (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                            position,
                            0
                        )
                    },
                    100
                )
            }

        viewModel?.scrollIndexVariable?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { index ->
                binding?.recyclerView?.postDelayed(
                    {
                        binding?.recyclerView?.layoutManager?.scrollToPosition(index)
                    },
                    100
                )
            }
    }

    private fun postCommentWithImage(comment: String, imagePath: Uri, isSecret: Boolean?) {
        // The emitter rotates the image, resizes it with 1024 and writes it to a file path built
        // from the source URI's encoded path. A null bitmap emits an error instead. The work runs
        // on a new thread and results arrive on the main thread.
        Observable.unsafeCreate<File> {
            ImageUtil.rotateBitmap(imagePath)?.let { bitmap ->
                val resizedImage = ImageUtil.getResizedBitmap(bitmap, 1024)
                it.onNext(File(ImageUtil.getImagePath(Global.appContext, resizedImage, imagePath.encodedPath ?: "")))
                it.onCompleted()
            } ?: run {
                it.onError(Throwable("Image Upload Fail"))
                it.onCompleted()
            }
        }.take(1)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Same post flow as text-only submission, with the prepared file attached.
                    viewModel?.postComment(
                        comment = comment,
                        image = it,
                        isSecret = isSecret,
                        startHandler = Runnable { showLoading() },
                        successHandler = { if (isSecret == true) showSecretCommentNoticePopup() },
                        endHandler = Runnable {
                            initCommentMode()
                            dismissLoading()
                        }
                    )
                },
                {
                    // Errors show their message as a toast, including the "Image Upload Fail"
                    // raised when no bitmap is produced. No post is made and comment mode stays
                    // set.
                    showToast(message = it.message ?: getString(R.string.fail_request_network))
                }
            )
    }

    /**
     * Leaves reply mode: hides the keyboard, drops the reply padding and clears the target user
     * and the commenting value.
     */
    private fun initCommentMode() {
        binding?.commentInputView?.hideKeyboard()
        binding?.recyclerView?.setPadding(0, 0, 0, 0)
        viewModel?.toUid = null
        viewModel?.commenting = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // For request code 3999, the result is read as a URI list under extra_select_image.
            // Only the first URI is added to the input view, and a cancelled or empty result is
            // ignored.
            3999 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        (
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                it.getParcelableArrayListExtra(
                                    "extra_select_image",
                                    Uri::class.java
                                )
                            } else {
                                @Suppress("DEPRECATION")
                                it.getParcelableArrayListExtra<Uri>("extra_select_image")
                            }
                            )?.firstOrNull()?.let { uri ->
                            binding?.commentInputView?.addUploadPhoto(path = uri)
                        }
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Called only from the success handlers of secret posts. The no-button stores a preference, so
     * later calls return at the check below.
     */
    fun showSecretCommentNoticePopup() {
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
}
