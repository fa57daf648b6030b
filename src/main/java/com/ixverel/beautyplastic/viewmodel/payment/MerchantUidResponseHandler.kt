/*
 * Function object that turns a merchant-uid response into the result of a suspended payment
 * request, via handleResponse.
 */
package com.ixverel.beautyplastic.viewmodel.payment

import com.ixverel.beautyplastic.extension.parseDataObject
import com.kakao.sdk.common.util.asStringOrNull
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Response
import app.ui.getJsonElement
import kotlin.coroutines.resume

internal class MerchantUidResponseHandler(
    private val continuation: CancellableContinuation<Any>
) : (Response<String?>) -> Unit {


    override fun invoke(it: Response<String?>) {
        handleResponse(it)
    }

    /**
     * Resumes with Success only when the body has a data object with a string merchant_uid.
     * Otherwise it cancels the continuation.
     */
    fun handleResponse(response: Response<String?>) {
        response.body()?.parseDataObject()?.let {
            it.getJsonElement("merchant_uid")?.let { merchantUid ->
                continuation.resume(
                    PaymentViewModel.RequestResult.Success(
                        merchantUid.asStringOrNull()
                            ?: return@let
                    )
                )
            }
        }
        // A resumed continuation is no longer active, so cancel happens only when no Success was
        // delivered, for example a null body, a missing merchant_uid, or a non-string value that
        // makes return@let skip resume.
        if (continuation.isActive) continuation.cancel()
    }
}
