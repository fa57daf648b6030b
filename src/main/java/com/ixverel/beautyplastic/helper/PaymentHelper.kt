/*
 * Wraps the Iamport payment SDK in one singleton object. create, init and close pass straight
 * through to Iamport. PaymentRequest turns a Payment into an IamPortRequest. requestPayment sends
 * that request with a user code from resources and maps the SDK's response to a Success or Failure
 * result for the caller.
 */
package com.ixverel.beautyplastic.helper

import android.app.Application
import com.melvotra.sdk.data.sdk.IamPortRequest
import com.melvotra.sdk.data.sdk.IamPortResponse
import com.melvotra.sdk.domain.core.Iamport
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment

object PaymentHelper {

    fun create(application: Application) {
        Iamport.create(application)
    }

    fun init(activity: BaseActivity) {
        Iamport.init(activity)
    }

    fun close() {
        Iamport.close()
    }

    data class PaymentRequest(
        private val merchantUid: String,
        private val payment: Payment,
        private val noticeUrls: List<String> = emptyList()
    ) {
        /**
         * Built on first read, then reused for the life of this PaymentRequest.
         */
        val iamPortRequest: IamPortRequest by lazy {
            createIamPortRequest(payment)
        }

        /**
         * With no selected PG, pg and pay_method are sent as empty strings. The amount is sent as
         * text, so 15000 becomes "15000".
         */
        private fun createIamPortRequest(payment: Payment) = IamPortRequest(
            pg = payment.selectedPaymentPg?.paymentPG ?: "",
            pay_method = payment.selectedPaymentPg?.paymentMethod ?: "",
            merchant_uid = merchantUid,
            name = payment.displayName,
            amount = payment.netPaymentPrice.toString(),
            buyer_name = payment.paymentUser?.name,
            notice_urls = noticeUrls
        )
    }

    fun requestPayment(
        params: PaymentRequest,
        paymentResultCallback: ((PaymentModuleResult) -> Unit)? = null
    ) {
        // Read from string resources through the global app context on each call.
        val iamportUserCode = Global.appContext.getString(R.string.iamport_user_code)
        Iamport.payment(
            userCode = iamportUserCode,
            iamPortRequest = params.iamPortRequest,
            approveCallback = {},
            paymentResultCallback = { iamportResponse: IamPortResponse? ->
                if (iamportResponse?.success == true || iamportResponse?.imp_success == true) {
                    paymentResultCallback?.invoke(PaymentModuleResult.Success(iamportResponse))
                } else {
                    paymentResultCallback?.invoke(PaymentModuleResult.Failure(iamportResponse))
                }
            }
        )
    }

    /**
     * The private constructor allows only the two nested subclasses.
     */
    sealed class PaymentModuleResult private constructor(val merchantUid: String?, val impUid: String?) {

        class Success(iamPortResponse: IamPortResponse) : PaymentModuleResult(iamPortResponse.merchant_uid, iamPortResponse.imp_uid)
        /**
         * Takes a nullable response, so merchantUid, impUid, code and message can all be null.
         */
        class Failure(iamPortResponse: IamPortResponse?) : PaymentModuleResult(iamPortResponse?.merchant_uid, iamPortResponse?.imp_uid) {
            val code: String? by lazy { iamPortResponse?.error_code }
            val message: String? by lazy { iamPortResponse?.error_msg }
        }
    }
}
