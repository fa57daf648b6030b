/*
 * Loads a user's profile and identity popup data and blocks the user through the API, each keyed
 * on currentUser. Every public method returns without sending a request when there is no user to
 * act on, and otherwise hands the call to NetworkManager with private handlers as its callbacks.
 * Loading a user replaces currentUser with the parsed body, loading identity fills bottomPopup,
 * and blocking only reports the blocked user back to the caller.
 */
package app.profile

import com.google.gson.JsonObject
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.content.etc.BottomPopup
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.ModelViewModel
import retrofit2.Response

class UserProfileViewModel(var currentUser: User? = null) : ModelViewModel() {
    var bottomPopup: BottomPopup? = null

    fun loadUser(successRunnable: Runnable?, errorRunnable: Runnable?, endRunnable: Runnable?) {
        // With no user or id, nothing is sent and none of the given runnables run, endRunnable
        // included.
        if (currentUser == null || currentUser!!.id == null) return
        NetworkManager.executeRequest(this, ApiFactory.apiService.getResource("users", currentUser!!.id), null as Runnable?,
            { response -> handleUserResponse(successRunnable, response) },
            { response -> handleUserError(errorRunnable, response) }, endRunnable, false)
    }

    fun loadIdentity(startRunnable: Runnable?, successRunnable: Runnable?, endRunnable: Runnable?) {
        if (currentUser == null || currentUser!!.id == null) return
        // Unlike the other two methods, this call is enqueued without passing the view model and
        // gives no error callback.
        NetworkManager.enqueueRequest(ApiFactory.apiService.getAction("users", currentUser!!.id, "identity"), startRunnable,
            { response -> handleIdentityResponse(successRunnable, response) }, null, endRunnable, false, false, false)
    }

    fun blockUser(startRunnable: Runnable?, successValueCallback: ((User) -> Unit)?, endRunnable: Runnable?) {
        // The user is captured now so the callback receives the one that was blocked.
        val user = currentUser ?: return
        NetworkManager.executeRequest(this, ApiFactory.apiService.postAction("users", user.id, "block"), startRunnable,
            { response -> onBlockSucceeded(successValueCallback, user, response) }, null, endRunnable, false)
    }

    private fun handleUserError(errorRunnable: Runnable?, cellInsertedResponse: Response<*>) {
        // The shared error handler sees the response first; the caller's errorRunnable runs after
        // it.
        NetworkErrorHandler.handleResponseError(cellInsertedResponse, null)
        runCallback(errorRunnable)
    }

    private fun handleUserResponse(successRunnable: Runnable?, response: Response<*>) {
        // The success callback runs after the body is parsed, so it sees the loaded
        // currentUser.
        val userBaseModel = parseModel(response.body() as String?)
        // A body that parses to something other than a User leaves currentUser null.
        currentUser = userBaseModel as? User
        isLoading.set(true)
        runCallback(successRunnable)
    }

    private fun handleIdentityResponse(successRunnable: Runnable?, response: Response<*>) {
        val body: String? = response.body() as String?
        if (body != null) run {
            val dataObject: JsonObject? = body.parseDataObject()
            if (dataObject != null) {
                // The popup is read from the "bottom_popup" key of the data object.
                bottomPopup = GsonUtils.gson.fromJson(dataObject.get("bottom_popup"), BottomPopup::class.java)
                runCallback(successRunnable)
            }
        }
    }

    private fun onBlockSucceeded(successValueCallback: ((User) -> Unit)?,
                                 successBaseModel: User, response: Response<*>) {
        // With no callback, a successful block has no effect in this class.
        if (successValueCallback != null) successValueCallback.invoke(successBaseModel)
    }
}
