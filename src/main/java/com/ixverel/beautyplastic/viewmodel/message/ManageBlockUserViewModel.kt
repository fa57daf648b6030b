/*
 * Loads the current user's blocked-user list page by page, appends each page to the inherited data
 * list, and tags every parsed User with the type "user.block" before it is added.
 */
package com.ixverel.beautyplastic.viewmodel.message

import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class ManageBlockUserViewModel : DataListViewModel() {
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // A null or empty nextLink means the first page, so the fixed blocked-users path is
        // requested; otherwise the stored next-page link is used.
        val url = if (nextLink.isNullOrEmpty()) DataRequestService.api()
            .getUrl("users/me/blocked_users") else DataRequestService.api().getUrl(nextLink)
        request(url, startHandler, {
            this.runCallback(successHandler)
            val result = this.parseModels(it.body()).toMutableList()

            result.forEach {
                if (it is User) {
                    // Only User models are retagged; any other parsed model is appended unchanged.
                    it.type = "user.block"

                }
            }
            this.appendDataList(result)
        }, {
            NetworkErrorHelper.handleError(it)
            this.runCallback(failureHandler)
        }, endHandler)
    }
}
