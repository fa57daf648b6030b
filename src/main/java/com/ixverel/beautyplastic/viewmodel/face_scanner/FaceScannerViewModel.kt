/*
 * Uploads a face photo in two stages and records the result for the next screen. The first stage
 * posts a JSON description of the file to the app server and parses the reply into a
 * PresignedUrlResponse. The second stage compresses the bitmap and sends it to the returned URL,
 * using the returned method and headers. On success, the image, key and URI are stored in the UI
 * state. onNextClicked reads that state, so it proceeds only after an upload has succeeded. A
 * failure at any stage shows a toast and leaves the state unchanged.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import navigation.navigate

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Response

class FaceScannerViewModel : ActionViewModel() {
    /**
     * Holds the last successful upload. All fields stay null until the first success and are then
     * set together.
     */
    data class UIState(
        val uploadedImage: Bitmap? = null,
        val s3Key: String? = null,
        val imageUri: String? = null
    )

    /**
     * Only startImageUpload writes this flow. Observers get the read-only uiState view.
     */
    private val uiStateFlow = MutableStateFlow(UIState())
    val uiState: StateFlow<UIState> = uiStateFlow.asStateFlow()
    private val gson = Gson()

    /**
     * A null s3Key means no upload has succeeded yet, so a toast is shown instead of navigating.
     * Because key and URI are written in the same update, imageUri is non-null whenever s3Key is.
     */
    fun onNextClicked() {
        val s3Key = uiStateFlow.value.s3Key
        val imageUri = uiStateFlow.value.imageUri
        if (s3Key != null) {
            navigate {
                navigateCouponWebView(
                    s3Key, imageUri = imageUri
                )
            }
        } else {
            showToast("이미지를 먼저 업로드해주세요")
        }

    }

    /**
     * Returns at once. The upload begins only from the success callback of the presigned URL
     * request, with JPEG as the default format.
     */
    fun uploadImage(
        image: Bitmap,
        imageUri: String,
        filename: String = "face_image.jpg",
        contentType: String = "image/jpeg"
    ) {
        requestPresignedUrl(filename, contentType) { presignedUrlResponse ->
            startImageUpload(
                contentType = contentType,
                image = image,
                imageUri = imageUri,
                presignedUrlResponse = presignedUrlResponse
            )
        }
    }

    /**
     * The body carries the file name and content type plus fixed client and OS fields. The reply
     * and any failure are routed to the two handlers below.
     */
    private fun requestPresignedUrl(
        filename: String,
        contentType: String,
        onSuccess: (PresignedUrlResponse) -> Unit
    ) {
        val json = JSONObject().apply {
            put("filename", filename)
            put("content_type", contentType)
            put("client_type", "app")
            put("os_type", "aos")
        }
        val requestBody = json.toString().toRequestBody("application/json".toMediaType())

        request(
            api = ServerUrlConfig.apiService.postUrl(
                "/v2/face_analysis/upload-url",
                requestBody
            ),
            successHandler = { response ->
                handlePresignedUrlResponse(
                    onSuccess = onSuccess,
                    response = response
                )
            },
            failureHandler = { response ->
                handlePresignedUrlFailure(response)
            }
        )
    }

    private fun handlePresignedUrlResponse(
        onSuccess: (PresignedUrlResponse) -> Unit,
        response: Response<String>,
    ) {
        // An empty body shows a toast. Gson parse errors, and anything thrown synchronously by
        // onSuccess, are caught and shown with their message.
        try {
            val bodyString = response.body()
            if (bodyString != null) {
                val presignedUrlResponse =
                    gson.fromJson(bodyString, PresignedUrlResponse::class.java)
                onSuccess(presignedUrlResponse)
            } else {
                val errorMsg =
                    "서버 응답이 비어있습니다"
                showToast(errorMsg)
            }
        } catch (e: Exception) {
            val errorMsg = "응답 파싱 실패: ${e.message}"
            showToast(errorMsg)
        }
    }

    /**
     * Reports only the HTTP status code of the failed request.
     */
    private fun handlePresignedUrlFailure(response: Response<*>) {
        val errorMsg = "Presigned URL 요청 실패: ${response.code()}"
        showToast(errorMsg)
    }

    private fun startImageUpload(
        contentType: String,
        image: Bitmap,
        imageUri: String,
        presignedUrlResponse: PresignedUrlResponse
    ) {
        // Runs on the IO dispatcher and switches to Main for the loading and toast calls and the
        // state update.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                withContext(Dispatchers.Main) {
                    showLoading()
                }

                val outputStream = ByteArrayOutputStream()
                // Only the exact string "image/png" selects PNG. Any other type, such as
                // "image/webp", is encoded as JPEG at quality 90, a setting that PNG ignores.
                val compressFormat =
                    if (contentType == "image/png") Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
                image.compress(compressFormat, 90, outputStream)
                val imageBytes = outputStream.toByteArray()

                // The Content-Type returned with the presigned URL takes precedence over the
                // requested one, so the upload carries the type the URL was issued for. The requested
                // type is used only when that header is absent.
                val mediaType =
                    (presignedUrlResponse.headers["Content-Type"] ?: contentType).toMediaType()
                val requestBody = imageBytes.toRequestBody(mediaType)

                // A new client is built for each upload, with a 40 second limit on connect, write
                // and read.
                val uploadClient = OkHttpClient.Builder()
                    .connectTimeout(40, TimeUnit.SECONDS)
                    .writeTimeout(40, TimeUnit.SECONDS)
                    .readTimeout(40, TimeUnit.SECONDS)
                    .build()

                val uploadRequest = Request.Builder()
                    .url(presignedUrlResponse.uploadUrl)
                    .headers(presignedUrlResponse.headers.toHeaders())
                    .method(presignedUrlResponse.method, requestBody)
                    .build()

                // The call blocks this IO thread. The response is closed at once because only its
                // status code is read afterwards.
                val response = uploadClient.newCall(uploadRequest).execute().also { it.close() }

                withContext(Dispatchers.Main) {
                    hideLoading()
                    // Only 200 and 204 count as success, so a 201, for example, shows the failure
                    // toast.
                    if (response.code == 200 || response.code == 204) {
                        // s3Key is set only here, after a successful upload. A failed upload keeps
                        // any previous key and image.
                        uiStateFlow.update {
                            it.copy(
                                uploadedImage = image,
                                s3Key = presignedUrlResponse.s3Key,
                                imageUri = imageUri
                            )
                        }
                    } else {
                        showToast("이미지 업로드 실패: ${response.code}")
                    }
                }
            } catch (e: Exception) {
                // Covers compression, media-type parsing and network errors. Loading is hidden
                // before the toast so the indicator does not stay on screen.
                withContext(Dispatchers.Main) {
                    hideLoading()
                    showToast("이미지 업로드 실패: ${e.message}")
                }
            }
        }
    }
}
