/*
 * Chooses, for a PostType, the poster that writes new top-level comments and the poster that
 * writes replies. Talks, reviews and event ask memos each have their own comment poster. A comment
 * thread reuses the reply poster for both.
 */
package delegate

import app.upload.CommentPoster
import app.upload.CommentReplyPoster
import app.upload.ContentPoster
import app.upload.EventMemoCommentPoster
import app.upload.EventMemoPoster
import app.upload.ReviewPoster
import app.upload.TalkPoster
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.viewmodel.comment.PostType
import java.io.File

/** Picks the poster that writes comments and replies for each post type. */
object UseCaseFactory {

    /**
     * The when has no else, so it must name every PostType subtype. A new subtype stops this from
     * compiling until it is handled.
     */
    fun createPostCommentUseCase(postType: PostType): ContentPoster = when (postType) {
        is PostType.TalkPost -> TalkPoster()
        is PostType.ReviewPost -> ReviewPoster()
        is PostType.EventAskMemoPost -> EventMemoPoster()
        // A comment thread takes its top-level comments as replies under the comment itself.
        is PostType.CommentPost -> object : ContentPoster {
            // Builds a Comment with no id and sets its parentId to the thread id parsed as an Int.
            // For example "42" gives 42, while a non-numeric id gives null.
            override suspend fun postContent(contentId: String, text: String, imageFile: File?, isSecret: Boolean?, toUser: User?) =
                CommentReplyPoster().postComment(Comment(null as String?).apply { parentId = contentId.toIntOrNull() }, text, imageFile, isSecret, toUser)
        }
    }

    /**
     * Only event ask memos get their own reply poster. Every other type shares CommentReplyPoster.
     */
    fun createPostReplyUseCase(postType: PostType): CommentPoster = when (postType) {
        is PostType.EventAskMemoPost -> EventMemoCommentPoster()
        else -> CommentReplyPoster()
    }
}
