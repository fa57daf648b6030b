/*
 * Keeps the comment-input state for one post type and sends comments or replies for it. Changing
 * the post type resets the state flow's secret settings, reply target and mention user, and reply
 * and mention changes are then layered onto that reset state. Posting optionally prepares an image
 * first, then picks the comment or reply poster by whether the submission has a parent comment,
 * and maps a successful response to a Comment. Validation separately checks user verification,
 * empty input and profanity.
 */
package com.ixverel.beautyplastic.delegate.action

import android.content.Context
import android.net.Uri
import delegate.InputStateDelegate
import delegate.UseCaseFactory
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import app.upload.CommentPoster
import app.upload.ContentPoster
import app.upload.UploadResult
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.item.ui.CommentInputState
import com.ixverel.beautyplastic.compose.component.item.ui.CommentSubmissionResult
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.helper.ProfanityFilter
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.utils.ImageUtils
import com.ixverel.beautyplastic.viewmodel.comment.PostType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class CommentInputStateController(
    postType: PostType,
    private val postCommentUseCase: ContentPoster = UseCaseFactory.createPostCommentUseCase(
        postType
    ),
    private val postReplyUseCase: CommentPoster = UseCaseFactory.createPostReplyUseCase(postType)
) : InputStateDelegate {

    /**
     * Starts as null, but the init block replaces it at construction, so collectors see a non-null
     * state from then on.
     */
    private val _state = MutableStateFlow<CommentInputState?>(null)
    /**
     * Every assignment, even of the same type, runs refreshSecretSettings and so drops any reply
     * target and mention user.
     */
    private var _postType: PostType = postType
        set(value) {
            field = value
            refreshSecretSettings()
        }

    /**
     * True only for a TalkPost whose isSecretEnabled is set; only then does the state carry secret
     * settings.
     */
    private val isLinkablePostType: Boolean
        get() {
            val postType = this._postType
            if (postType is PostType.TalkPost) {
                return postType.isSecretEnabled
            } else {
                return false
            }
        }

    override val state: StateFlow<CommentInputState?> = _state.asStateFlow()

    init {
        // The constructor assigns _postType straight to its field without running the setter, so
        // the first state has to be built here.
        refreshSecretSettings()
    }

    override fun setPostType(postType: PostType) {
        _postType = postType
    }

    override fun refreshSecretSettings() {
        // Ignores the previous value and builds a fresh state.
        _state.update {
            CommentInputState(
                secretSettings = if (isLinkablePostType) {
                    CommentInputState.SecretSettings()
                } else null,
                parentComment = null,
                mentionUser = null
            )
        }
    }

    /**
     * Does nothing while the state is null. A secret parent forces the reply secret and locks the
     * toggle (isEnabled false); a non-secret parent removes the secret settings entirely. Replying
     * to one's own comment sets no mention user.
     */
    override fun setReplyTarget(comment: Comment) {
        _state.update { old ->
            old?.copy(
                secretSettings = old.secretSettings?.let { settings ->
                    if (comment.isSecret == true) {
                        settings.copy(isSecret = true, isEnabled = false)
                    } else {
                        null
                    }
                },
                parentComment = comment,
                mentionUser = if (comment.isMine) null else comment.user
            )
        }
    }

    override fun clearMentionUser() {
        _state.update { old ->
            old?.copy(
                mentionUser = null
            )
        }
    }

    /**
     * Fails with IllegalStateException if the bitmap cannot be loaded or downscaled, or with
     * IllegalArgumentException if the URI has no encoded path, which is reused as the save
     * location.
     */
    private fun rotateAndSaveImage(uri: Uri): File {
        return ImageUtils.loadOrientedBitmap(uri)
            ?.let { bitmap -> ImageUtils.downscaleBitmap(bitmap, 1024) }
            ?.let { bitmap ->
                val relativePath = uri.encodedPath ?: throw IllegalArgumentException(
                    "Invalid image URI path."
                )

                File(
                    ImageUtils.saveImageAndGetPath(
                        Global.getAppContext(),
                        bitmap,
                        relativePath
                    )
                )
            }
            ?: throw IllegalStateException("Failed to rotate image.")
    }

    /**
     * reply to가 null이 아니면 대댓글 작성, null일 경우 댓글 작성
     */
    override suspend fun postComment(
        submission: CommentSubmissionResult
    ): Comment? = withContext(Dispatchers.IO) {
        // The image work runs on Dispatchers.Default and is awaited before posting, so any
        // exception it throws ends postComment; without an image URI the file is null.
        val imageFile = submission.imageUri?.let {
            async(Dispatchers.Default) {
                rotateAndSaveImage(it)
            }
        }?.await()

        val response = if (submission.parentComment == null) {
            postCommentUseCase.postContent(
                contentId = _postType.id,
                text = submission.content,
                imageFile = imageFile,
                isSecret = submission.isSecret,
                toUser = submission.mentionUser
            )
        } else {
            postReplyUseCase.postComment(
                comment = submission.parentComment,
                text = submission.content,
                imageFile = imageFile,
                isSecret = submission.isSecret,
                toUser = submission.mentionUser
            )
        }

        // A Success whose data does not parse, or maps to something other than a Comment, returns
        // null just like an Error.
        when (response) {
            is UploadResult.Success -> {
                response.data.parseDataObject()?.let { json ->
                    ModelMapper.createModelFromJson(json).let { it as? Comment }?.apply {
                        // Both flags read _postType as it is when the response arrives, not when
                        // posting began.
                        isLinkable = _postType is PostType.TalkPost
                        isEventAskMemoComment = _postType is PostType.EventAskMemoPost
                    }
                }
            }

            is UploadResult.Error -> null
        }
    }

    override fun validateComment(
        context: Context,
        text: String,
        uri: Uri?,
        onSuccessUserVerified: () -> Unit
    ): Boolean {
        // An unverified user is sent to the verification dialog, with the callback passed on, and
        // the comment is rejected.
        if (!SessionHelper.isUserVerified()) {
            DialogHelper.showUserVerification(
                context,
                onSuccessUserVerified
            )
            return false
        } else if (text.isEmpty() && uri == null) {
            context.showToast(context.getString(R.string.none_comment_warning_msg))
            return false
        }

        // A non-empty result from maskText is shown as the toast message and rejects the comment;
        // a null filter instance lets the text pass.
        val invalidWords = ProfanityFilter.getInstance()?.maskText(text).orEmpty()
        if (invalidWords.isNotEmpty()) {
            context.showToast(invalidWords)
            return false
        }

        return true
    }
}
