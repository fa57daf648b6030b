/*
 * Checks whether an email already has an account, sends an email verification code and checks the
 * code the user types, each as a form POST through NetworkManager. Every request shows loading in
 * its start handler and hides it in its end handler, with result callbacks in between. Only the
 * account check is guarded against duplicate calls: the isRequestInFlight flag is set before it is
 * queued and cleared in its end handler. Error bodies are parsed as NetworkError so the server's
 * message can reach the caller's failure callback.
 */
package com.ixverel.beautyplastic.viewmodel.login

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.handleResponseError
import com.ixverel.beautyplastic.model.network.NetworkError
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.R
import retrofit2.Response

class AccountVerificationViewModel : ActionViewModel() {

    companion object {

        /**
         * The response is ignored; the caller only learns that the request succeeded.
         */
        private fun invokeSuccessCallback(successHandler: () -> Unit, response: Response<*>) {
            successHandler.invoke()
        }

        /**
         * Parses the error body and passes its message on, or the connection_failed string when
         * the message is null or empty. If the body is null (the !! throws) or cannot be parsed,
         * control goes to handleResponseError, and failureHandler is not called.
         */
        private fun notifyErrorMessageOrDefault(failureHandler: (String) -> Unit, response: Response<*>) {
            try {
                val errorResponse = GsonUtils.gson.fromJson(
                    response.errorBody()!!.string(),
                    NetworkError::class.java
                )
                val errorMessage = errorResponse.message
                if (errorMessage.isNullOrEmpty() == false && errorMessage.isNotEmpty()) {
                    failureHandler.invoke(errorMessage)
                } else {
                    failureHandler.invoke(
                        Global.appContext.getString(R.string.connection_failed)
                    )
                }
            } catch (e: Exception) {
                handleResponseError(response)
            }
        }

        /**
         * Unlike notifyErrorMessageOrDefault, there is no default text: a null message means
         * failureHandler is never called. An empty message is still passed on.
         */
        private fun notifyErrorMessage(failureHandler: (String) -> Unit, response: Response<*>) {
            try {
                val errorResponse = GsonUtils.gson.fromJson(
                    response.errorBody()!!.string(),
                    NetworkError::class.java
                )
                errorResponse.message?.let {
                    failureHandler.invoke(it)
                }
            } catch (e: Exception) {
                handleResponseError(response)
            }
        }
    }

    /**
     * Set only by checkAccountExists and cleared only in finishCheckAccount, so it does not affect
     * the other two requests.
     */
    private var isRequestInFlight = false

    fun checkAccountExists(
        email: String,
        successHandler: () -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // 중복 확인 요청 방지
        if (isRequestInFlight) {
            // A repeated call returns without calling either handler, so the caller hears only
            // from the first request.
            return
        }
        isRequestInFlight = true
        val params = hashMapOf<String, Any>("email" to email)

        val call = ApiFactory.getApiService().postFormUrl("users/check/account", params)
        // The end handler clears the in-flight flag, so a later check can run once this one
        // finishes.
        NetworkManager.enqueueRequest(
            api = call,
            startHandler = { refreshAfterCheck(this) },
            successHandler = { response -> invokeSuccessCallback(successHandler, response) },
            failureHandler = { response -> notifyErrorMessageOrDefault(failureHandler, response) },
            endHandler = { finishCheckAccount(this) }
        )
    }

    /**
     * This request has no in-flight guard, so two quick calls send two verification emails.
     */
    fun sendEmailVerification(
        email: String,
        successHandler: () -> Unit,
        failureHandler: (String) -> Unit
    ) {
        val params = hashMapOf<String, Any>("email" to email)

        val call = ApiFactory.getApiService().postFormUrl("users/email/verification", params)
        NetworkManager.enqueueRequest(
            api = call,
            startHandler = { refreshAfterSendVerification(this) },
            successHandler = { response -> invokeVerificationSuccess(successHandler, response) },
            failureHandler = { response -> notifyErrorMessage(failureHandler, response) },
            endHandler = { finishSendVerification(this) }
        )
    }

    /**
     * The failure callback gets no message, so any error text from the server is dropped here.
     */
    fun verifyEmailCode(
        email: String,
        verifyCode: String,
        successHandler: () -> Unit,
        failureHandler: () -> Unit
    ) {
        val params = hashMapOf<String, Any>(
            "email" to email,
            "email_verification_code" to verifyCode
        )

        val call = ApiFactory.getApiService().postFormUrl("users/email/verification/check", params)
        NetworkManager.enqueueRequest(
            api = call,
            startHandler = { refreshAfterCodeCheck(this) },
            successHandler = { response -> invokeCodeCheckSuccess(successHandler, response) },
            failureHandler = { response -> invokeCodeCheckFailure(failureHandler, response) },
            endHandler = { finishCodeCheck(this) }
        )
    }

    private fun refreshAfterCheck(viewModel: AccountVerificationViewModel) {
        viewModel.showLoading()
    }

    private fun invokeVerificationSuccess(successHandler: () -> Unit, response: Response<*>) {
        successHandler.invoke()
    }

    private fun invokeCodeCheckSuccess(successHandler: () -> Unit, response: Response<*>) {
        successHandler.invoke()
    }

    private fun invokeCodeCheckFailure(failureHandler: () -> Unit, response: Response<*>) {
        failureHandler.invoke()
    }

    /**
     * Clears the flag before hiding loading; both steps run from the check request's end handler.
     */
    private fun finishCheckAccount(viewModel: AccountVerificationViewModel) {
        viewModel.isRequestInFlight = false
        viewModel.hideLoading()
    }

    private fun refreshAfterSendVerification(viewModel: AccountVerificationViewModel) {
        viewModel.showLoading()
    }

    private fun finishSendVerification(viewModel: AccountVerificationViewModel) {
        viewModel.hideLoading()
    }

    private fun refreshAfterCodeCheck(viewModel: AccountVerificationViewModel) {
        viewModel.showLoading()
    }

    private fun finishCodeCheck(viewModel: AccountVerificationViewModel) {
        viewModel.hideLoading()
    }

}
