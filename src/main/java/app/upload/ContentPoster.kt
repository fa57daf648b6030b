package app.upload

import com.ixverel.beautyplastic.model.content.user.User
import java.io.File

/** Posts a top-level comment, with an optional image, on the content with the given id. */
interface ContentPoster {
    suspend fun postContent(contentId: String, text: String, imageFile: File?, isSecret: Boolean?, toUser: User?): UploadResult
}
