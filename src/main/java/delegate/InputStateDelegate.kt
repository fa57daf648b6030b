package delegate

import android.content.Context
import android.net.Uri
import com.ixverel.beautyplastic.compose.component.item.ui.CommentInputState
import com.ixverel.beautyplastic.compose.component.item.ui.CommentSubmissionResult
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.viewmodel.comment.PostType
import kotlinx.coroutines.flow.StateFlow

/**
 * The comment input of a detail screen: the post it belongs to, the reply target and mention, the
 * secret toggle, and the post itself. Detail view models delegate to CommentInputStateController.
 */
interface InputStateDelegate {
    val state: StateFlow<CommentInputState?>

    fun setPostType(postType: PostType)

    fun refreshSecretSettings()

    fun setReplyTarget(comment: Comment)

    fun clearMentionUser()

    /** Posts a reply when the state holds a reply target, otherwise a comment; null on failure. */
    suspend fun postComment(submission: CommentSubmissionResult): Comment?

    fun validateComment(
        context: Context,
        text: String,
        uri: Uri?,
        onSuccessUserVerified: () -> Unit
    ): Boolean
}
