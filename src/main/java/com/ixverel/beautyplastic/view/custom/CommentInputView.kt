/*
 * A comment composer view: the user types text, optionally attaches one gallery image, can mark
 * the comment secret, and submits. Submissions and reset and mention-removal events go out through
 * Rx PublishSubjects; callers subscribe to the exposed Observables. Reply mode is driven by
 * setReplyComment, which prefixes the input with a colored "@name" and stores the name in
 * replyUserNameText's tag. The submit handler, text watcher, key listener and removeMention all
 * read that tag. initCommentView is the single reset path: after a submit, a close tap or a new
 * reply it clears the image, text, mention and secret state.
 */
package com.ixverel.beautyplastic.view.custom

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewCommentInputBinding
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.SlangFilter
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.dialog.SelectOptionDialog
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import rx.Observable
import rx.subjects.PublishSubject

class CommentInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Invoked on every submit tap, before the verification and content checks run, so it fires
     * even when the submission is rejected.
     */
    var commentSubmitButtonEventTracker: (() -> Unit)? = null
    /**
     * Inflated and attached to this layout on first access, which happens in init through
     * bindViews.
     */
    private val binding by lazy { ViewCommentInputBinding.inflate(LayoutInflater.from(context), this, true) }
    private var imagePhotoPath: Uri? = null
    /**
     * The setter shows or hides the secret button right away, and initCommentView applies the
     * value again on every reset.
     */
    var isSecretCommentable: Boolean = false
        set(value) {
            field = value
            visibilitySecretButton(value)
        }
    /**
     * While true, tapping the secret button shows a guide toast instead of toggling it;
     * initCommentView clears it.
     */
    private var isSecretLock = false
    private val _removeMention = PublishSubject.create<Any>()
    private val _initCommentMode = PublishSubject.create<Any>()
    private val _submitComment = PublishSubject.create<Pair<String, Uri?>>()

    @JvmField
    val submitComment: Observable<Pair<String, Uri?>> = _submitComment.asObservable()
    @JvmField
    val initCommentMode: Observable<Any> = _initCommentMode.asObservable()
    @JvmField
    val removeMention: Observable<Any> = _removeMention.asObservable()

    init {
        bindViews()
    }

    private fun bindViews() {
        binding.replyCloseImage.setOnClickListener {
            initCommentView()
            _initCommentMode.onNext(Any())
        }

        // 댓글 전송 버튼 클릭 시
        binding.commentSubmitButton.setOnClickListener {
            commentSubmitButtonEventTracker?.invoke()

            if (SessionHelper.isUserVerified().not()) {
                DialogHelper.showUserVerification(it.context) {
                    // After the user passes verification the callback taps the button again, so
                    // the whole submit flow reruns from the start.
                    it.performClick()
                }
                return@setOnClickListener
            }

            // Strips the first "@name" mention so it isn't sent as content. For example, "@Mina
            // hi" with tag Mina becomes "hi".
            val trimmedContent =
                binding.commentInput.text?.toString()?.replaceFirst("@${binding.replyUserNameText.tag}", "")
                    ?.trim() ?: ""
            // A comment is accepted if it has non-blank text or an attached image.
            if (trimmedContent.isEmpty() && imagePhotoPath == null) {
                Global.appContext.showToast(Global.appContext.getString(R.string.input_content_message))
                return@setOnClickListener
            }
            val text = SlangFilter.shared.makeFilteredText(trimmedContent)
            // A non-empty filter result is treated as a message: it is shown as a toast and blocks
            // the submission.
            if (!TextUtils.isEmpty(text)) {
                Global.appContext.showToast(text)
                return@setOnClickListener
            }

            // Emitted before initCommentView, because the reset clears both the text and
            // imagePhotoPath.
            _submitComment.onNext(Pair(trimmedContent, imagePhotoPath))
            initCommentView()
            ViewUtil.hideKeyboard(binding.commentInput)
        }

        // 댓글 입력 관련
        binding.commentInput.addTextChangedListener(object : TextWatcher {
            // Guards against re-entry: removeMention calls setText, which runs this watcher again.
            // The nested call sees the flag, resets it and returns.
            var isChanging = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.commentSubmitButton.visibility =
                    if (s != null && s.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) {
                if (isChanging) {
                    isChanging = false
                    return
                }
                // Emptying the field also removes the reply mention. removeMention does nothing
                // unless the reply group is visible.
                if (s != null && s.isEmpty()) {
                    isChanging = true
                    removeMention()
                    isChanging = false
                }
            }
        })
        binding.commentInput.setOnKeyListener { _, keyCode, _ ->
            val nickName = binding.replyUserNameText.tag
            val textStartPosition = binding.commentInput.selectionStart
            var stopEvent = false
            // If the text before the caret is exactly "@name", DEL is consumed (returns true) so a
            // single character isn't deleted. For example, with "@Mina hi" and the caret at 5, the
            // prefix "@Mina" matches.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                val mention = binding.commentInput.text?.toString()?.subSequence(0, textStartPosition)
                if (mention.toString() == "@$nickName") {
                    stopEvent = true
                }
            }
            // On that same match, the whole mention is removed instead.
            if (keyCode == KeyEvent.KEYCODE_DEL && nickName != null) {
                val mention = binding.commentInput.text?.subSequence(0, textStartPosition)
                if (mention.toString() == "@$nickName") {
                    removeMention()
                }
            }
            stopEvent
        }

        // 이미지 첨부 관련
        binding.commentImagePhoto.setOnClickListener { view ->
            if (binding.uploadImageView.visibility == View.VISIBLE) {
                return@setOnClickListener
            }
            SelectOptionDialog.Builder(view.context).setCancelable(true).setCanceledOnTouchOutside(true)
                .addOption(Global.appContext.getString(R.string.bring_picture), {
                    (view.context as? Activity)?.let { activity ->
                        RedirectHelper.launchForResult(activity, NavHelper.goGallery(1)(activity), 3999)
                    }
                }, true).addOptionDismiss(Global.appContext.getString(R.string.dialog_cancel)).build().show()
        }

        // 시크릿 관련
        binding.commentSecretButton.setOnClickListener {

            if (isSecretLock) {
                context.showToast(Global.appContext.getString(R.string.guide_comment_secret))
                return@setOnClickListener
            }

            (binding.commentSecretButton.isSelected.not()).let {
                binding.commentSecretButton.isSelected = (binding.commentSecretButton.isSelected.not())
                val colorId = if (it) {
                    R.color.primary_700
                } else {
                    R.color.grey_600
                }
                binding.commentSecretButton.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, colorId))
            }
        }

        // 이미지 업로드 삭제 관련
        binding.buttonDeleteUploadImage.setOnClickListener {
            // Removing the image hides the submit button only if the text is also empty.
            binding.uploadImageView.visibility = View.GONE
            binding.uploadImage.reset()
            binding.commentImagePhoto.isEnabled = true
            imagePhotoPath = null
            hideSubmitButton()
        }
    }

    fun setReplyComment(comment: Comment) {
        setReplyComment(
            comment.wUser?.user?.id, comment.wUser?.user?.name,
            comment.isMine
        )
    }

    /**
     * Does nothing while inputVisibility(false) has disabled the view.
     */
    private fun setReplyComment(userId: String?, userName: String?, isMine: Boolean) {
        if (!isEnabled) return

        // Resets first, so the existing text appended after the mention below is empty.
        initCommentView()

        if (userId?.isNotEmpty() == true && userName?.isNotEmpty() == true) {
            // Replying to one's own comment shows a label but inserts no mention and leaves the
            // tag null.
            if (isMine) {
                binding.replyUserNameText.text = Global.appContext.getString(R.string.input_reply_2)
                binding.replyUserNameText.tag = null
            } else {
                binding.replyUserNameText.text = String.format(resources.getString(R.string.input_reply_1), userName)
                binding.replyUserNameText.tag = userName
                binding.commentInput.setText(
                    SpannableStringBuilder().append("@").append(userName)
                        .apply {
                            // The span covers only "@name" because it is applied before the
                            // trailing space is appended.
                            setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        Global.appContext,
                                        R.color.brand_color
                                    )
                                ), 0, length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }.append(" ").append(binding.commentInput.text)
                )
                // Moves the caret to the end, after "@name ".
                binding.commentInput.setSelection(binding.commentInput.text?.length ?: 0)
            }
        }
        // The keyboard opens and reply mode starts even when the user id or name is missing.
        ViewUtil.showKeyboard(binding.commentInput)
        binding.doingReplyGroup.visibility = View.VISIBLE
        binding.commentInput.hint = Global.appContext.getString(R.string.input_reply_message)
    }

    private fun initCommentView() {
        // The reply group is hidden before the text is cleared below. When the clear fires the
        // watcher, removeMention then sees the group hidden and emits nothing.
        if (binding.doingReplyGroup.visibility == View.VISIBLE) {
            binding.doingReplyGroup.visibility = View.GONE
        }
        binding.replyUserNameText.tag = null

        if (binding.uploadImageView.visibility == View.VISIBLE) {
            binding.uploadImageView.visibility = View.GONE
            binding.uploadImage.reset()
            binding.commentImagePhoto.isEnabled = true
            imagePhotoPath = null
        }
        binding.commentInput.text?.clear()
        binding.commentInput.hint = Global.appContext.getString(R.string.input_comment_message)

        visibilitySecretButton(isSecretCommentable)
        // Every reset unchecks and unlocks the secret button.
        setCheckSecretButton(false)
        releaseSecretButton()
        hideSubmitButton()
    }

    /**
     * Disabling the picker button enforces a single image until it is deleted or the view is
     * reset.
     */
    fun addUploadPhoto(path: Uri?) {
        imagePhotoPath = path
        binding.uploadImageView.visibility = View.VISIBLE
        binding.uploadImage.loadReview(path)
        binding.commentImagePhoto.isEnabled = false

        showSubmitButton()
    }

    /**
     * Hides only when there is neither text nor an image.
     */
    private fun hideSubmitButton() {
        if (binding.commentInput.text.isNullOrEmpty() && imagePhotoPath == null) {
            binding.commentSubmitButton.visibility = View.GONE
        }
    }

    /**
     * Shows when either text or an image is present.
     */
    private fun showSubmitButton() {
        if (binding.commentInput.text?.isNotEmpty() == true || imagePhotoPath != null) {
            binding.commentSubmitButton.visibility = View.VISIBLE
        }
    }

    private fun removeMention() {
        // Acts only in reply mode. Regex.fromLiteral treats the name literally, so regex
        // characters in it are not special.
        if (binding.doingReplyGroup.visibility == View.VISIBLE) {
            binding.commentInput.setText(
                binding.commentInput.text.toString()
                    .replaceFirst(Regex.fromLiteral("@${binding.replyUserNameText.tag}"), "")
            )
            // A leftover of only whitespace, such as the " " after "@Mina ", is cleared
            // completely.
            if (binding.commentInput.text?.trim()?.isEmpty() == true) {
                binding.commentInput.text?.clear()
            }
            // The reply group stays visible and the tag is kept; only the label switches to the
            // generic reply text.
            binding.replyUserNameText.text = Global.appContext.getString(R.string.input_reply_2)
            _removeMention.onNext(Any())
        }
    }

    fun showKeyboard() {
        ViewUtil.showKeyboard(binding.commentInput)
    }

    fun hideKeyboard() {
        ViewUtil.hideKeyboard(binding.commentInput)
    }

    fun inputVisibility(visible: Boolean) {
        binding.commentInputLayout.visibility = if (visible) View.VISIBLE else View.GONE
        // isEnabled also gates setReplyComment, so a hidden input ignores reply requests.
        this.isEnabled = visible
    }

    fun visibilitySecretButton(toInt: Boolean) {
        binding.commentSecretButton.visibility = if (toInt) View.VISIBLE else View.GONE
    }

    /**
     * Sets the selection and tint together, using the same colors as the tap toggle.
     */
    fun setCheckSecretButton(check: Boolean) {
        binding.commentSecretButton.isSelected = check
        binding.commentSecretButton.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, if (check) R.color.primary_700 else R.color.grey_600)
        )
    }

    /**
     * Reads the button's selection state, which changes through a tap or setCheckSecretButton.
     */
    fun isSecretChecked(): Boolean {
        return binding.commentSecretButton.isSelected
    }

    fun lockSecretButton() {
        isSecretLock = true
    }

    fun releaseSecretButton() {
        isSecretLock = false
    }
}
