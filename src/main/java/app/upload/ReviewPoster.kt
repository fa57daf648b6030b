/*
 * Posts a comment on a review, given by contentId, as a multipart form to
 * reviews/{contentId}/comment and suspends until the network callback resumes it. An empty id
 * short-circuits to UploadResult.Error with a localized message. Any other id builds the form from
 * the text, the secret flag and an optional photo.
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

class ReviewPoster : ContentPoster {
    override suspend fun postContent(contentId: String, text: String, imageFile: File?, isSecret: Boolean?, toUser: User?): UploadResult =
        suspendCancellableCoroutine { continuation ->
            if(contentId.isEmpty()) {
                continuation.resume(UploadResult.Error(Throwable(Global.appContext.getString(ResourceIds2.missingTargetError))))
                return@suspendCancellableCoroutine
            }

            // MultipartBody 생성
            val multipartBuilder = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
                if (text.isNotEmpty()) addFormDataPart("text", text)
                // Only true is sent; null and false send no is_secret part.
                if (isSecret == true) addFormDataPart("is_secret", isSecret.toString())
                if (imageFile != null) {
                    val imageBody = imageFile.asRequestBody("image/*".toMediaTypeOrNull())
                    addFormDataPart("photo", imageFile.name, imageBody)
                }
            }

            val call = ServerUrlConfig.apiService.postUrl(
                "reviews/$contentId/comment",
                multipartBuilder.build()
            )

            // Cancelling the waiting coroutine cancels the enqueued call as well.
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
