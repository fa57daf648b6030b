/*
 * Models an upload outcome as the response body text or as a throwable built from a failed
 * Retrofit response.
 */
package app.upload

import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import retrofit2.Response

sealed interface UploadResult {
    data class Success(val data: String) : UploadResult
    data class Error(val throwable: Throwable) : UploadResult {
        companion object {
            fun fromResponse(response: Response<*>): Error {
                // 에러 핸들링
                NetworkErrorHandler.handleResponseError(response)

                // A missing error body yields a Throwable whose message is null.
                return Error(Throwable(response.errorBody()?.string()))
            }
        }
    }
}
