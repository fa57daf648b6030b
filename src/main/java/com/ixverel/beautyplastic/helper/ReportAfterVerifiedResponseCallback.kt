/*
 * Handles the reply to a user report: a successful reply with a body runs the runnable through
 * NetworkHelper and notifies ReportingHelper about the user, and anything else shows an error
 * toast.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.errorToast
import com.ixverel.beautyplastic.model.content.user.User
import retrofit2.Response

internal class ReportAfterVerifiedResponseCallback(private val runnable: Runnable, private val user: User) : (Response<String>) -> Unit {

    override fun invoke(response: Response<String>) {
        if (response.isSuccessful && response.body() != null) {
            NetworkHelper.run(runnable)
            ReportingHelper.notifyReport(user)
        } else {
            Global.appContext.errorToast()
        }
    }
}
