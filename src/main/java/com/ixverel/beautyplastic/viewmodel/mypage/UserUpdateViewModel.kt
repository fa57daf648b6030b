/*
 * Sends a user profile update as a form POST to users/update and reports the outcome through plain
 * Kotlin callbacks, adapting them to the Runnable form that request takes. Failure replies are
 * passed to NetworkErrorHandler, whose message comes back through UpdateErrorCallback.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.ModelViewModel

class UserUpdateViewModel : ModelViewModel() {

    fun sendUpdate(
        params: HashMap<String, Any>,
        startHandler: (() -> Unit)? = null,
        successHandler: (() -> Unit)? = null,
        failureHandler: ((String) -> Unit)?,
        endHandler: (() -> Unit)? = null
    ) {
        val call = ServerUrlConfig.apiService.postFormUrl("users/update", params)
        // Null handlers stay null after wrapping rather than becoming empty Runnables.
        request(
            call,
            startHandler = startHandler?.let { Runnable { it.invoke() } },
            successHandler = { handleUpdateResponse(successHandler, it) },
            failureHandler = { handleUpdateFailure(failureHandler, it) },
            endHandler = endHandler?.let { Runnable { it.invoke() } }
        )
    }

    private fun handleUpdateResponse(
        successHandler: (() -> Unit)?,
        response: retrofit2.Response<String>
    ) {
        // The reply body is not read; reaching this path alone counts as success.
        val handler = successHandler?.let { Runnable { it.invoke() } }
        runCallback(handler)
    }

    private fun handleUpdateFailure(
        failureHandler: ((String) -> Unit)?,
        response: retrofit2.Response<String>
    ) {
        NetworkErrorHandler.handleResponseError(
            response,
            null,
            false,
            UpdateErrorCallback(failureHandler)
        )
    }

    private class UpdateErrorCallback(
        private val messageHandler: ((String) -> Unit)?
    ) : NetworkErrorHandler.ErrorMessageCallback {
        override fun onMessage(message: String?) {
            // A null message is dropped, so the caller's failure handler only ever receives
            // non-null text.
            message?.let { messageHandler?.invoke(it) }
        }
    }
}
