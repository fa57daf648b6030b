/*
 * Turns a failed Retrofit string response into user feedback. It parses the error body into
 * NetworkError. For the auth status code, it either asks for re-verification or logs out and
 * redirects to login. It then shows a popup or toast, or hands the message to a callback. Null or
 * successful responses do nothing. errorHandler runs once for every failed response, whichever
 * branch is taken.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.model.network.NetworkError
import com.ixverel.beautyplastic.model.network.NetworkErrorEnum
import com.ixverel.beautyplastic.utils.GsonUtil
import retrofit2.Response

@StabilityInferred(parameters = 0)
object NetworkErrorHelper {

    /**
     * JvmOverloads generates Java overloads for the trailing default parameters.
     */
    @JvmStatic
    @JvmOverloads
    fun handleError(
        response: Response<String>?,
        errorHandler: Runnable? = null,
        showToast: Boolean = true,
        errorMessageHandler: ErrorMessageHandler? = null,
        onConfirmErrorPopup: Runnable? = null
    ) {
        // A null response gives null == false, which is false, so only a non-null, unsuccessful
        // response is handled.
        if (response?.isSuccessful == false) {
            try {
                // A missing error body throws into the catch, which reports the generic failure
                // message; finally still runs errorHandler.
                val errorBodyString = response.errorBody()!!.string()
                val networkError = GsonUtil.dateConvertGson.fromJson(errorBodyString, NetworkError::class.java)
                BLog.d("okhttp error", "error -> $errorBodyString")
                BLog.d("okhttp error", "error message -> ${networkError.message}")
                // Other status codes skip straight to showing the message.
                if (response.code() == NetworkErrorEnum.AUTH.statusCode) {
                    val currentActivity = ActivityHelper.currentActivity
                    when (networkError.errorType) {
                        "need_pass_verify" -> {
                            SessionHelper.setUserVerified(false)
                            DialogHelper.showUserVerification(currentActivity, null)
                        }
                        "need_dormant_pass_verify",
                        "need_user_no_activity_pass_verify" -> {
                            // The finally block runs errorHandler after this return.
                            SessionHelper.setUserVerified(false)
                            DialogHelper.showSimpleDialog(currentActivity)
                            return
                        }
                        "need_user_no_activity_logout" -> {
                            SettingInfo.getInstance(currentActivity).logout()
                            SessionHelper.clearSession()
                            RedirectHelper.goLogin(currentActivity, null, false, networkError)
                            return
                        }
                        else -> {
                            SettingInfo.getInstance(currentActivity).logout()
                            SessionHelper.clearSession()
                            RedirectHelper.goLogin(currentActivity, null, false, networkError)
                        }
                    }
                }
                // Passes a null activity to handleMessage; networkError.popup decides between a
                // popup and a toast.
                if (showToast) {
                    NetworkErrorHelper.handleMessage(networkError, null, onConfirmErrorPopup)
                } else {
                    // Example: a server message of "" or null becomes the fail_request_network
                    // string.
                    val message = networkError.message.takeIf { !it.isNullOrEmpty() } ?: Global.appContext.getString(R.string.fail_request_network)
                    errorMessageHandler.runNullable(message)
                }
            } catch (e: Exception) {
                // An unparsable error body, or a failure inside the dialog and redirect calls,
                // ends up here with the generic message.
                BLog.e("NetworkErrorHelper", "exception :: ${e.message}")
                val message = Global.appContext.getString(R.string.fail_request_network)
                if (showToast) {
                    Toast.makeText(Global.appContext, message, Toast.LENGTH_SHORT).show()
                } else {
                    errorMessageHandler.runNullable(message)
                }
            } finally {
                // Runs after the catch branch and after each early return above.
                errorHandler.runNullable()
            }
        }
    }

    /**
     * Exceptions are logged and not rethrown, so a caller never sees a failure from here.
     */
    fun handleMessage(networkError: NetworkError, activity: Activity?, onConfirmErrorPopup: Runnable? = null) {
        try {
            val message = networkError.message.takeIf { !it.isNullOrEmpty() } ?: Global.appContext.getString(R.string.fail_request_network)
            DialogHelper.showPopupOrToast(activity, message, networkError.popup, okRunnable = onConfirmErrorPopup)
        } catch (e: Exception) {
            BLog.e("NetworkErrorHelper", "exception :: ${e.message}")
        }
    }

    private fun Runnable?.runNullable() {
        this?.run()
    }

    /**
     * With a null handler, the message is silently dropped.
     */
    private fun ErrorMessageHandler?.runNullable(message: String?) {
        this?.run(message)
    }

    interface ErrorMessageHandler {
        fun run(message: String?)
    }
}
