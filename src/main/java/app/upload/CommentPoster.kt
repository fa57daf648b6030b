package app.upload

import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.user.User
import java.io.File

/** Posts a reply, with an optional image, under the given comment. */
interface CommentPoster {
    suspend fun postComment(comment: Comment, text: String, imageFile: File?, isSecret: Boolean?, toUser: User?): UploadResult
}
