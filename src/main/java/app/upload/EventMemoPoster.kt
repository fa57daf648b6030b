/*
 * Posts a new comment on an event question memo, identified by contentId, as a multipart form and
 * suspends until an UploadResult is available. An empty contentId fails at once with a localized
 * error and sends no request. Otherwise the text, secret flag and photo go to
 * event_ask_memo/{contentId}/comment, and the network callback resumes the coroutine.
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

// 이벤트 질문 작성 파일 업로드
class EventMemoPoster : ContentPoster {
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
                if (isSecret == true) addFormDataPart("is_secret", isSecret.toString())
                if (imageFile != null) {
                    // The file's contents are read when the request body is written, not here, so
                    // the file must still exist at that point.
                    val imageBody = imageFile.asRequestBody("image/*".toMediaTypeOrNull())
                    addFormDataPart("photo", imageFile.name, imageBody)
                }
            }


            val call = ServerUrlConfig.apiService.postUrl(
                "event_ask_memo/$contentId/comment",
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
