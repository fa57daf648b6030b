/*
 * Loads the signed-in user's event ask memo list page by page and lets single memos be deleted or
 * restored. onLoadCallbacks picks the next-page link or the first-page path, and its success path
 * adjusts the Empty placeholder before appending rows. Delete and restore each read a message from
 * the JSON reply, hand it to the caller, then flag the touched model through ContentUpdateHelper.
 * A reply body that is not a JSON object ends both item handlers early, with no callback and no
 * flag.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import app.ui.getJsonElement
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class EventAskMemoListViewModel : DataListViewModel() {

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // A null or empty nextPageLink means the first page, so the fixed users/me/event_ask_memos
        // path is requested instead.
        val call = nextPageLink?.takeIf { it.isNotEmpty() }?.let {
            ServerUrlConfig.apiService.get(it)
        } ?: ServerUrlConfig.apiService.get("users/me/event_ask_memos")

        // The error alert is only requested when hasNextPage is false, so failures while paging
        // further do not ask for an alert.
        executeRequest(
            call,
            startHandler = startHandler,
            successHandler = { handleListResponse(successHandler, it) },
            failureHandler = { handleFailureResponse(failureHandler, it) },
            endHandler = endHandler,
            showErrorAlert = !hasNextPage
        )
    }

    fun requestDelete(model: Model, successHandler: ((String) -> Unit)? = null) {
        val call = ServerUrlConfig.apiService.delete(model.scheme?.stripScheme())
        executeRequest(
            call,
            successHandler = { handleMessageResponse(successHandler, model, it) }
        )
    }

    fun requestRestore(model: Model, successHandler: ((String, String) -> Unit)? = null) {
        // Restore is a POST to the model's own scheme path with an empty body map, and its reply
        // may carry restore_reservation_at.
        val call = ServerUrlConfig.apiService.post(model.scheme?.stripScheme(), hashMapOf())
        executeRequest(
            call,
            successHandler = { handleReservationResponse(successHandler, model, it) }
        )
    }

    private fun handleMessageResponse(
        messageHandler: ((String) -> Unit)?,
        model: Model,
        response: retrofit2.Response<String>
    ) {
        // If the body does not parse to a JSON object, the method returns here, so neither the
        // caller's handler nor the update flag runs; a missing message becomes an empty string.
        val root = JsonParser.parseString(response.body()).takeIf { it.isJsonObject } ?: return
        val message = root.asJsonObject.getJsonElement("message")?.asString ?: ""
        messageHandler?.invoke(message)
        ContentUpdateHelper.setUpdateVariable(model)
    }

    private fun handleListResponse(
        successHandler: Runnable?,
        response: retrofit2.Response<String>
    ) {
        // The caller's success callback runs before the rows are parsed and appended.
        runCallback(successHandler)
        val models = parseJson(response.body()).toMutableList()
        // Enlarge the empty placeholder by 240 and move it to the end of the list
        models.filterIsInstance<Empty>().firstOrNull()?.let {
            // Only the first Empty is changed; an etc of 100 becomes 340, while a null etc stays
            // null after the copy.
            val height = it.etc?.plus(240)
            val changed = it.copy(etc = height)
            models.remove(it)
            models.add(changed)
        }
        appendData(models)
        updateTotalCount(response.body())

        // After each page, a launcher model with the users/me/asks scheme is also flagged as
        // updated, separate from the memo rows.
        ServiceLauncher(null, null, false).apply {
            scheme = "babi://users/me/asks"
        }.let {
            ContentUpdateHelper.setUpdateVariable(it)
        }
    }

    private fun handleFailureResponse(
        failureHandler: Runnable?,
        response: retrofit2.Response<String>
    ) {
        // The response goes to NetworkErrorHandler first, and only then does the caller's failure
        // callback run.
        NetworkErrorHandler.handleResponseError(response = response, consumeResponse = null)
        runCallback(failureHandler)
    }

    private fun handleReservationResponse(
        reservationHandler: ((String, String) -> Unit)?,
        model: Model,
        response: retrofit2.Response<String>
    ) {
        val element = JsonParser.parseString(response.body()).takeIf { it.isJsonObject } ?: return
        val root = element.asJsonObject
        val message = root.getJsonElement("message")?.asString ?: ""
        // A missing reservation time is passed on as an empty string, like a missing message.
        val time = root.getJsonElement("restore_reservation_at")?.asString.orEmpty()
        reservationHandler?.invoke(message, time)
        ContentUpdateHelper.setUpdateVariable(model)
    }
}
