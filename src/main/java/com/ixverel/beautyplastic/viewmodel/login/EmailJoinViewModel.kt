/*
 * Drives the email sign-up steps: checking whether an email can be used, asking the server to send
 * a verification code, and checking the code the user enters. Each method puts the email, and the
 * code where needed, into a parameter map. It posts the map to its own endpoint through
 * DataRequestService and passes the call to NetworkManager.request, showing loading in the start
 * handler and dismissing it in the end handler. Only checkEmail guards against overlapping calls,
 * using the isChecking flag.
 */
package com.ixverel.beautyplastic.viewmodel.login

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.network.NetworkError
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.ViewModel

class EmailJoinViewModel: ViewModel() {
    /**
     * While true, further checkEmail calls return at once without sending anything; endHandler
     * resets it.
     */
    private var isChecking = false

    fun checkEmail(
        email: String,
        successHandler: () -> Unit,
        failureHandler: (String) -> Unit
    ) {
        if (isChecking) {
            return
        }
        // Set before the request is built, so a second tap during the round trip is dropped until
        // endHandler clears the flag.
        isChecking = true

        val paramMap = hashMapOf<String, Any>(
            "email" to email
        )

        val call = DataRequestService.api().postUrl("users/check/account", paramMap)
        NetworkManager.request(
            call,
            startHandler = {
                showLoading()
            },
            successHandler = {
                successHandler()
            },
            failureHandler = {
                try {
                    // The error body is parsed as a NetworkError; a null body makes errorBody()!!
                    // throw, which lands in the catch below.
                    val errorMessage = GsonUtil.getDateConvertGson()
                        .fromJson(it.errorBody()!!.string(), NetworkError::class.java).message
                    // A null or empty message falls back to the service_error_and_please_contact
                    // string, so this path always gives the caller some text.
                    failureHandler(if (errorMessage != null && errorMessage.isNotEmpty()) errorMessage else Global.appContext.getString(R.string.service_error_and_please_contact))
                } catch (e: Exception) {
                    // On any parse failure, the caller's failureHandler is not called and the
                    // response goes to the generic handler instead.
                    NetworkErrorHelper.handleError(it)
                }
            },
            endHandler = { 
                isChecking = false 
                dismissLoading()
            },
        )
    }

    /**
     * Has no in-flight flag, so repeated taps each send a new code request.
     */
    fun requestVerifyCode(email: String, successHandler: () -> Unit, failureHandler: (String) -> Unit) {
        val paramMap = hashMapOf<String, Any>(
            "email" to email
        )
        val call = DataRequestService.api().postUrl("users/email/verification", paramMap)
        NetworkManager.request(
            call,
            startHandler = { showLoading() },
            successHandler = { successHandler() },
            failureHandler = { response ->
                try {
                    val errorMessage = GsonUtil.getDateConvertGson()
                        .fromJson(response.errorBody()!!.string(), NetworkError::class.java).message

                    // A null message calls nothing, but an empty one is still passed on, unlike in
                    // checkEmail.
                    errorMessage?.run { failureHandler(this) }

                } catch (e: Exception) {
                    NetworkErrorHelper.handleError(response)
                }
            },
            endHandler = { dismissLoading() },
        )
    }

    fun verifyCode(email: String, verifyCode: String, successHandler: () -> Unit, failureHandler: () -> Unit) {
        val paramMap = hashMapOf<String, Any>(
            "email" to email,
            "email_verification_code" to verifyCode
        )
        // The caller's failureHandler gets no details, because the failed response is dropped.
        val call = DataRequestService.api().postUrl("users/email/verification/check", paramMap)
        NetworkManager.request(
            call,
            startHandler = { showLoading() },
            successHandler = { successHandler() },
            failureHandler = { failureHandler() },
            endHandler = { dismissLoading() }
        )
    }
}
