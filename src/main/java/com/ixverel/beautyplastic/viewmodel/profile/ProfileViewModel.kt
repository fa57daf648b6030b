/*
 * Loads one user's profile and identity bottom popup, and posts a block action for that user, with
 * every request keyed on the user held in `user`. Each method returns without sending anything
 * when `user` (or, for the popup and profile calls, its id) is null. Results come back only
 * through the caller's handlers. `getData` replaces `user` with the parsed response and then sets
 * `dataChanged`, so observers read the new user after `successHandler` has run.
 */
package com.ixverel.beautyplastic.viewmodel.profile

import com.ixverel.beautyplastic.extension.toDataJsonObject
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.etc.BottomPopup
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.DataViewModel

class ProfileViewModel(var user: User? = null) : DataViewModel() {
    var userIdentityBottomPopup: BottomPopup? = null

    fun fetchUserIdentityBottomPopup(
        startHandler: Runnable?, successHandler: Runnable?, endHandler: Runnable?
    ) {
        // Local copies allow smart casts and make a missing user or id end the call silently, with
        // no handler invoked.
        val user = user ?: return
        val id = user.id ?: return

        val request = DataRequestService.api().getResourcesTargetAction("users", id, "identity")

        NetworkManager.request(request, startHandler, {
            // -> success
            it.body()?.toDataJsonObject()?.let { json ->
                userIdentityBottomPopup = GsonUtil.getDateConvertGson().fromJson(json["bottom_popup"], BottomPopup::class.java)

                runHandler(successHandler)
            }
        }, endHandler = endHandler)
    }

    fun getData(
        successHandler: Runnable?, errorHandler: Runnable?, endHandler: Runnable?,
    ) {
        if (user == null) {
            return
        }

        DataRequestService.api().getResourcesTarget("users", user?.id ?: return).let {
            // The safe cast sets `user` to null if the parsed model is not a `User`, and later
            // calls then return early at their null checks.
            NetworkManager.cancelableRequest(this, it, successHandler = {
                user = parseData(it.body()) as? User

                runHandler(successHandler)

                dataChanged.set(true)
            }, errorHandler = {
                NetworkErrorHelper.handleError(it, null)
                runHandler(errorHandler)
            }, endHandler = endHandler)
        }
    }

    fun blockUser(
        startHandler: Runnable? = null, successHandler: ((user: User) -> Unit)? = null, endHandler: Runnable? = null,
    ) {
        // The captured user is what `successHandler` receives, even if `getData` replaces `user`
        // before the block response arrives.
        val currentUser = user ?: return

        DataRequestService.api().postResourcesTargetAction("users", currentUser.id, "block").let {
            NetworkManager.cancelableRequest(this, it, startHandler, successHandler = {
                successHandler?.invoke(currentUser)
            }, endHandler = endHandler)
        }
    }
}
