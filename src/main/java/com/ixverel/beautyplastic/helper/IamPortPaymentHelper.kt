/*
 * Connects the app to the Iamport payment SDK: create passes it the Application, init passes it an
 * activity, and close forwards to Iamport.close. A PaymentRequest supplies the IamPortRequest for
 * a payment, and pay or payAwait submits it. The SDK's completion callback reaches a handler or a
 * suspended caller as a PaymentResult. The two request classes fill the same SDK fields from
 * different inputs.
 */
package com.ixverel.beautyplastic.helper

import android.app.Application
import com.melvotra.sdk.data.sdk.IamPortRequest
import com.melvotra.sdk.data.sdk.IamPortResponse
import com.melvotra.sdk.domain.core.Iamport
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.extension.cleanText
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentPG
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object IamPortPaymentHelper {

    fun close() = Iamport.close()

    fun create(application: Application) {
        Iamport.create(application)
    }

    fun init(activity: BaseActivity) { Iamport.init(activity) }

    /**
     * The result goes to handler through its completion callback. If handler is null, the payment
     * still runs and its result is dropped.
     */
    fun pay(params: PaymentRequest, handler: ((PaymentResult) -> Unit)?) {
        Iamport.payment(
            "YOUR_IAMPORT_USER_CODE",
            null,
            null,
            params.getImpUid(),
            { },
            {
                // Success needs a non-null response with success or imp_success equal to true. A
                // null response, or one with neither flag true, becomes a PaymentFailure.
                if (it?.success == true || it?.imp_success == true)
                    handler?.invoke(PaymentResult.PaymentSuccess(it))
                else
                    handler?.invoke(PaymentResult.PaymentFailure(it))
            })
    }

    /**
     * Suspends until the completion callback runs and resumes with the same success or failure
     * rule as pay. An unsuccessful payment returns a PaymentFailure value rather than throwing.
     */
    suspend fun payAwait(request: PaymentRequest): PaymentResult = suspendCancellableCoroutine { continuation ->
        Iamport.payment(
            "YOUR_IAMPORT_USER_CODE",
            null,
            null,
            request.getImpUid(),
            { },
            {
                if (it?.success == true || it?.imp_success == true)
                    continuation.resume(PaymentResult.PaymentSuccess(it))
                else
                    continuation.resume(PaymentResult.PaymentFailure(it))
            })
    }

    /**
     * Both ids are copied from the SDK response, so for a failure with a null response merchantUid
     * and impUid are null.
     */
    sealed class PaymentResult(val merchantUid: String?, val impUid: String?) {
        class PaymentSuccess(iamPortResponse: IamPortResponse) :
            PaymentResult(iamPortResponse.merchant_uid, iamPortResponse.imp_uid)
        class PaymentFailure(response: IamPortResponse?) :
            PaymentResult(response?.merchant_uid, response?.imp_uid) {
            /**
             * Read from the response on first access, and null when there was no response.
             */
            val errorCode by lazy {
                response?.error_code
            }

            val errorMessage by lazy {
                response?.error_msg
            }
        }
    }

    data class EventPaymentRequest(
        val merchantUid: String,
        val paymentPG: PaymentPG?,
        val paymentName: String,
        val paymentPrice: Long,
        val userName: String) : PaymentRequest {
        /**
         * Built once when the data class is constructed. A null paymentPG leaves pg and pay_method
         * as empty strings, and amount is the price in decimal text, so 15000 becomes "15000".
         */
        private val request = IamPortRequest(
            pg = paymentPG?.paymentPG ?: "",
            pay_method = paymentPG?.paymentMethod ?: "",
            name = paymentName.cleanText(),
            merchant_uid = merchantUid,
            amount = paymentPrice.toString(),
            buyer_name = userName.cleanText()
        )
        override fun getImpUid(): IamPortRequest = request
    }

    data class PrepaymentEventPaymentRequest(
        val merchantUid: String,
        val payment: Payment,
        val noticeUrls: List<String>
    ) : PaymentRequest {
        /**
         * Built on the first getImpUid call and reused afterwards, so later changes inside payment
         * are not picked up.
         */
        private val request by lazy {
            with (payment) {
                buildRequest(this)
            }
        }

        /**
         * buyer_name stays null when paymentUser or its name is null. The labelled merchantUid
         * takes the request's own property, not a same-named member that the with(payment)
         * receiver might supply.
         */
        private fun buildRequest(payment: Payment): IamPortRequest {
            with(payment) {
                val pg = selectedPaymentPg
                // A missing selectedPaymentPg gives empty pg and pay_method strings, and amount is
                // netPaymentPrice as text.
                return IamPortRequest(
                    pg = pg?.paymentPG ?: "",
                    pay_method = pg?.paymentMethod ?: "",
                    name = displayName.cleanText(),
                    merchant_uid = this@PrepaymentEventPaymentRequest.merchantUid,
                    amount = netPaymentPrice.toString(),
                    buyer_name = paymentUser?.name?.cleanText(),
                    notice_urls = noticeUrls)
            }
        }

        override fun getImpUid(): IamPortRequest = request
    }

    /**
     * Despite its name, getImpUid returns the whole IamPortRequest that the SDK submits.
     */
    interface PaymentRequest {
        fun getImpUid(): IamPortRequest
    }
}
