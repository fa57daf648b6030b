/*
 * Turns an HTTP error status and body into user feedback. The body is parsed as a NetworkError.
 * The auth status is handled by error type: logout, verification prompts, or forced login.
 * Afterwards the message is shown in a dialog or handed to a callback, depending on showDialog.
 * handleResponseError unwraps a Retrofit response into this flow. Any failure falls back to a
 * default localized message, and onFinish runs in a finally block after every handleError call.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import app.resources3.ResourceIds2
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.network.NetworkError
import com.ixverel.beautyplastic.model.network.NetworkErrorEnum
import com.ixverel.beautyplastic.utils.GsonUtils
import log.AppLog
import retrofit2.Response

object NetworkErrorHandler {
    @JvmStatic
    fun handleError(
        statusCode: Int,
        error: String?,
        onFinish: java.lang.Runnable? = null,
        showDialog: Boolean = true,
        callback: NetworkErrorHandler.ErrorMessageCallback? = null,
        onConfirmClick: java.lang.Runnable? = null,
        onCancelClick: java.lang.Runnable? = null
    ) {
        try {
            // A null error makes Gson return null, so the !! below throws. The exception is
            // logged, and the default message is shown, or given to the callback when showDialog
            // is false.
            val networkError =
                GsonUtils.getGson()
                    .fromJson(error, NetworkError::class.java)

            AppLog.debug("okhttp error", "error -> " + error)
            AppLog.debug("okhttp error", "error message -> " + networkError!!.message)

            // Only the auth status triggers session handling; every other status goes straight to
            // the display step below.
            if (statusCode == NetworkErrorEnum.AUTH.statusCode) {
                val activity = ActivityHolder.getActivity()

                // An early return here still runs onFinish from the finally block
                when (networkError.errorType) {
                    "need_user_no_activity_logout" -> {
                        UserPrefs.getOrCreate(activity).reset()
                        SessionHelper.clearSession()
                        RedirectHelper.goLogin(activity, null, false, networkError)
                        return
                    }

                    "need_user_no_activity_pass_verify", "need_dormant_pass_verify" -> {
                        SessionHelper.setUserVerified(false)
                        DialogHelper.showSimpleDialog(activity)
                        return
                    }

                    "need_pass_verify" -> {
                        SessionHelper.setUserVerified(false)
                        DialogHelper.showUserVerification(activity, null)
                    }

                    else -> {
                        UserPrefs.getOrCreate(activity).reset()
                        SessionHelper.clearSession()
                        RedirectHelper.goLogin(activity, null, false, networkError)
                    }
                }
            }

            if (showDialog) {
                showErrorDialog(networkError, null, onConfirmClick, onCancelClick)
            } else {
                val message = networkError.message
                // The callback receives the default string when the server message is null or
                // empty.
                notifyCallback(callback, if (message.isNullOrEmpty()) Global.getContext().getString(ResourceIds2.default_error_message) else message)
            }
        } catch (e: Exception) {
            // Also catches failures from the session, redirect or dialog calls above. In that case
            // the default message appears even if the session was already cleared.
            AppLog.error("NetworkErrorHelper", "exception :: " + e.message)
            val message = Global.getContext().getString(ResourceIds2.default_error_message)
            if (showDialog) {
                DialogHelper.showPopupOrToast(null, message, null)
            } else {
                notifyCallback(callback, message)
            }
        } finally {
            runSafely(onFinish)
        }
    }

    // ✅ Extract raw HTTP error
    @JvmStatic
    fun handleResponseError(
        response: Response<*>?,
        onFinish: java.lang.Runnable? = null,
        showDialog: Boolean = true,
        callback: ErrorMessageCallback? = null,
        onConfirmClick: java.lang.Runnable? = null,
        onCancelClick: java.lang.Runnable? = null
    ) {
        // Null or successful responses return without calling handleError, so onFinish does not
        // run for them.
        if (response == null || response.isSuccessful()) return

        // The OkHttp error body can be read only once, so this read consumes it.
        handleError(
            response.code(),
            response.errorBody()?.string(),
            onFinish,
            showDialog,
            callback,
            onConfirmClick,
            onCancelClick
        )
    }

    // ✅ Shared logic for showing error dialog
    fun showErrorDialog(
        networkError: NetworkError,
        activity: Activity?,
        onConfirmClick: java.lang.Runnable? = null,
        onCancelClick: java.lang.Runnable? = null
    ) {
        // Called with a null activity from handleError. Exceptions are only logged, so the user
        // then sees no message.
        try {
            val message = networkError.message
            DialogHelper.showPopupOrToast(
                activity,
                if (message.isNullOrEmpty()) Global.getContext()
                    .getString(ResourceIds2.default_error_message) else message,
                networkError.popup,
                okRunnable = onConfirmClick,
                noAction = onCancelClick
            )
        } catch (e: Exception) {
            AppLog.error("NetworkErrorHelper", "exception :: " + e.message)
        }
    }

    // ✅ Single callback if dialog disabled
    private fun notifyCallback(callback: ErrorMessageCallback?, message: String) {
        // Without a callback the message is dropped.
        if (callback != null) {
            callback.onMessage(message)
        }
    }

    private fun runSafely(runnable: java.lang.Runnable?) {
        if (runnable != null) runnable.run()
    }

    /**
     * The message is declared nullable, though every call in this object passes a non-null string.
     */
    interface ErrorMessageCallback {
        fun onMessage(message: String?)
    }
}
