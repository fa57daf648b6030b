/*
 * Posts a comment on a talk as a multipart form and suspends the caller until NetworkManager
 * reports the outcome. A non-empty contentId selects the talks/{contentId}/comment endpoint, while
 * an empty one returns UploadResult.Error at once without touching the network. Success carries
 * the response body, and failures become errors through UploadResult.Error.fromResponse.
 */
package app.upload

import com.ixverel.beautyplastic.Global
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

class TalkPoster : ContentPoster {
    override suspend fun postContent(contentId: String, text: String, imageFile: File?, isSecret: Boolean?, toUser: User?): UploadResult =
        suspendCancellableCoroutine { continuation ->
            if(contentId.isEmpty()) {
                // With contentId "" the path would be talks//comment, so the call is refused and
                // the error message comes from the missingTargetError string.
                continuation.resume(UploadResult.Error(Throwable(Global.appContext.getString(ResourceIds2.missingTargetError))))
                return@suspendCancellableCoroutine
            }

            // MultipartBody 생성
            val multipartBuilder = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
                // Empty text with a photo yields a form holding only the photo part.
                if (text.isNotEmpty()) addFormDataPart("text", text)
                if (isSecret == true) addFormDataPart("is_secret", isSecret.toString())
                if (imageFile != null) {
                    val imageBody = imageFile.asRequestBody("image/*".toMediaTypeOrNull())
                    addFormDataPart("photo", imageFile.name, imageBody)
                }
            }

            val call = ServerUrlConfig.apiService.postUrl(
                "talks/$contentId/comment",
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
