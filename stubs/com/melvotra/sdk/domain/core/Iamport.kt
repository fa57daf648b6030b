// Stands in for the payment SDK's entry point (renamed vendor payment SDK, not served here). No payment
// gateway is reachable: every payment answers unpaid, as a failed response carrying the request's
// merchant_uid, on the main thread. Only a test may set another answer, through answerForTest.
package com.melvotra.sdk.domain.core

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.annotation.VisibleForTesting
import com.melvotra.sdk.data.sdk.IamPortRequest
import com.melvotra.sdk.data.sdk.IamPortResponse

object Iamport {
    /** Set by a test to answer payments its own way; null answers unpaid. */
    @VisibleForTesting
    @Volatile
    var answerForTest: ((IamPortRequest) -> IamPortResponse?)? = null

    private var application: Application? = null
    private var activity: Activity? = null

    fun create(app: Application) {
        application = app
    }

    fun init(activity: Activity) {
        this.activity = activity
    }

    fun close() {
        activity = null
    }

    fun payment(
        userCode: String,
        webView: WebView? = null,
        tierCode: String? = null,
        iamPortRequest: IamPortRequest,
        approveCallback: (() -> Unit)? = null,
        paymentResultCallback: (IamPortResponse?) -> Unit,
    ) {
        val answer = answerForTest
        val response = if (answer != null) {
            answer(iamPortRequest)
        } else {
            IamPortResponse(
                success = false,
                imp_success = false,
                merchant_uid = iamPortRequest.merchant_uid,
                error_msg = "Payment is not available",
            )
        }
        Handler(Looper.getMainLooper()).post { paymentResultCallback(response) }
    }
}
