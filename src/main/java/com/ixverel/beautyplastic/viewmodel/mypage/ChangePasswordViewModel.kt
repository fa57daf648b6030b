/*
 * Posts a password change to users/update and adapts the caller's optional Kotlin lambdas to the
 * Runnable-based request call of the base view model.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.DataViewModel

class ChangePasswordViewModel : DataViewModel() {
    fun editPassword(
        params: HashMap<String, Any>,
        startHandler: (() -> Unit)? = null,
        successHandler: (() -> Unit)? = null,
        failureHandler: ((String) -> Unit)?,
        endHandler: (() -> Unit)? = null
    ) {
        val call = DataRequestService.api().postUrl("users/update", params)
        request(
            call,
            if (startHandler != null) Runnable { startHandler.invoke() } else null,
            {
                // On success the lambda is wrapped and passed through runHandler rather than
                // invoked directly.
                this.runHandler(if (successHandler != null) Runnable { successHandler.invoke() } else null)
            },
            {
                // Errors go to NetworkErrorHelper with a message callback. failureHandler runs
                // only when a non-null message is delivered, so a null message produces no failure
                // callback.
                NetworkErrorHelper.handleError(it, null, false, object : NetworkErrorHelper.ErrorMessageHandler {
                    override fun run(message: String?) {
                        if (message != null) {
                            failureHandler?.invoke(message)
                        }
                    }
                })
            },
            if (endHandler != null) Runnable { endHandler.invoke() } else null
        )

    }
}
