/*
 * Turns a failed payment response into a Failure result for a suspended request, after passing the
 * response to the shared network error handler.
 */
package com.ixverel.beautyplastic.viewmodel.payment

import com.google.gson.JsonObject
import com.kakao.sdk.common.util.asStringOrNull
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.utils.GsonUtils
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Response
import app.ui.getJsonElement
import kotlin.coroutines.resume

internal class PaymentErrorResponseHandler(
    private val continuation: CancellableContinuation<Any>
) : (Response<String?>) -> Unit {
    override fun invoke(it: Response<String?>) {
        handleError(it)
    }

    fun handleError(response: Response<String?>) {
        val errorBody = response.errorBody()?.source()?.buffer?.readByteString()?.utf8()

        NetworkErrorHandler.handleResponseError(response)
        var errorCode: String? = null
        var issuedId: String? = null

        // Only a 422 with a body is parsed; e.g. a 422 whose error_code is X gives Failure(422, X,
        // null), while a 500 gives Failure(500, null, null).
        if (response.code() == 422 && errorBody != null) {
            try {
                val jsonObject = GsonUtils.gson.fromJson(errorBody, JsonObject::class.java)
                val parsedErrorCode = jsonObject?.getJsonElement("error_code")?.asStringOrNull()
                issuedId = jsonObject?.getJsonElement("discount_voucher_issued_id")?.asStringOrNull()
                // errorCode is assigned after issuedId is read, so an exception there leaves both
                // null; any parse failure still resumes with the HTTP code.
                errorCode = parsedErrorCode
            } catch (parseException: Exception) {
                // 파싱 실패 - 기본 메시지는 처리됨
            }
        }

        continuation.resume(PaymentViewModel.RequestResult.Failure(response.code(), errorCode, issuedId))
    }
}
