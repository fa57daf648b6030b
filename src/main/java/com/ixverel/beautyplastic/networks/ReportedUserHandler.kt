/*
 * Handles the user-report response. Success with a body runs onReported and notifies
 * ReportingHelper about the user; anything else shows the generic error toast.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.errorToast
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.model.content.user.User
import retrofit2.Response

internal class ReportedUserHandler(
    private val onReported: Runnable,
    private val user: User,
) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        // A successful status with a null body is treated as a failure.
        if (response.isSuccessful && response.body() != null) {
            NetworkHelper.run(onReported)
            ReportingHelper.notifyReport(user)
        } else {
            Global.appContext.errorToast()
        }
    }
}
