/*
 * Posts a comment on an event question memo comment as a multipart form, suspending until the
 * callback from NetworkManager resumes it with an UploadResult. Apart from the
 * event_ask_memo/comments endpoint, the form is built the same way as a comment reply: the text,
 * the secret flag, an optional photo, the addressee's id and the quoted parent text.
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

// 이벤트 질문 작성 파일 업로드
class EventMemoCommentPoster : CommentPoster {
    override suspend fun postComment(comment: Comment, text: String, imageFile: File?, isSecret: Boolean?, toUser: User?): UploadResult =
        suspendCancellableCoroutine { continuation ->
            // MultipartBody 생성
            val multipartBuilder = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
                // Empty text adds no part at all, so an image-only post sends no text field.
                if (text.isNotEmpty()) addFormDataPart("text", text)
                if (isSecret == true) addFormDataPart("is_secret", isSecret.toString())
                if (imageFile != null) {
                    val imageBody = imageFile.asRequestBody("image/*".toMediaTypeOrNull())
                    addFormDataPart("photo", imageFile.name, imageBody)
                }

                toUser?.let {
                    // If the addressee has no id, the part is still sent with an empty value.
                    addFormDataPart("to_uid", it.id ?: "")
                }

                val pText = if (comment.image != null) Global.appContext.getString(ResourceIds2.imageCommentLabel) + " " else ""
                // The parent_text part is always added, and it is an empty string when the parent
                // has no image and no text.
                addFormDataPart("parent_text", pText + (comment.text ?: ""))
            }

            val call = ServerUrlConfig.apiService.postUrl(
                "event_ask_memo/comments/${comment.parentId}",
                multipartBuilder.build()
            )

            continuation.invokeOnCancellation { call.cancel() }

            NetworkManager.enqueueRequest(
                call,
                successHandler = { response -> continuation.resume(UploadResult.Success(response.body() ?: "")) },
                failureHandler = { response ->
                    continuation.resume(UploadResult.Error.fromResponse(response))
                }
            )
        }
}
