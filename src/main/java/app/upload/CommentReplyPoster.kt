/*
 * Sends a reply to an existing comment as a multipart form and suspends until the server answers.
 * The form holds the reply, an optional secret flag and photo, the target user's id and a quoted
 * copy of the parent's text, and the network callback resumes the coroutine with an UploadResult.
 */
package app.upload

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import app.resources3.ResourceIds2
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import kotlin.coroutines.resume

class CommentReplyPoster : CommentPoster {
    override suspend fun postComment(comment: Comment, text: String, imageFile: File?, isSecret: Boolean?, toUser: User?): UploadResult =
        suspendCancellableCoroutine { continuation ->
            // MultipartBody 생성
            val multipartBuilder = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
                if (text.isNotEmpty()) addFormDataPart("text", text)
                // The flag is sent only when exactly true, so false and null both omit it.
                if (isSecret == true) addFormDataPart("is_secret", isSecret.toString())
                if (imageFile != null) {
                    val imageBody = imageFile.asRequestBody("image/*".toMediaTypeOrNull())
                    addFormDataPart("photo", imageFile.name, imageBody)
                }

                toUser?.let {
                    addFormDataPart("to_uid", it.id ?: "")
                }

                // With an image, the label plus a space prefixes the quoted text, so parent text
                // "hi" becomes label + " hi".
                val pText = if (comment.image != null) Global.appContext.getString(ResourceIds2.imageCommentLabel) + " " else ""
                addFormDataPart("parent_text", pText + (comment.text ?: ""))
            }

            val call = ServerUrlConfig.apiService.postUrl(
                "comments/${comment.parentId}/comment",
                multipartBuilder.build()
            )

            // This is registered before enqueueing, so cancelling the coroutine also cancels the
            // HTTP call.
            continuation.invokeOnCancellation { call.cancel() }

            // A null success body becomes an empty string rather than an error.
            NetworkManager.enqueueRequest(
                call,
                successHandler = { response -> continuation.resume(UploadResult.Success(response.body() ?: "")) },
                failureHandler = { response ->
                    continuation.resume(UploadResult.Error.fromResponse(response))
                }
            )
        }
}
