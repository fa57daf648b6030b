/*
 * Manages the paged list of event-ask memos. Each loaded page has its first Empty spacer adjusted
 * before it is appended, the total count is updated from the body, and a ServiceLauncher carrying
 * the asks scheme is published through ContentUpdateHelper. requestDelete and requestRestore call
 * deleteUrl or postUrl on the model's scheme after stripScheme. On a JSON-object reply they hand
 * the server message to the caller, plus the reservation time for a restore, and then publish the
 * model as updated.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import app.ui.getJsonElement
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class EventAskedMemoListViewModel : DataListViewModel() {
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val url = if (nextLink.isNullOrEmpty()) DataRequestService.api()
            .getUrl("users/me/event_ask_memos") else DataRequestService.api().getUrl(nextLink)
        request(url, startHandler, {
            this.runCallback(successHandler)
            val result = this.parseModels(it.body()).toMutableList()
            // replace the first empty spacer with a copy 240 taller, moved to the end of the list
            result.filterIsInstance<Empty>().firstOrNull()?.copy(viewHeight = result.filterIsInstance<Empty>().firstOrNull()?.viewHeight?.plus(240))?.let {
                // The removal runs before the copy is added, so the first Empty found is still the
                // original spacer.
                result.remove(result.filterIsInstance<Empty>().first())
                result.add(it)
            }

            this.appendDataList(result)
            this.updateTotalCount(it.body())
            ContentUpdateHelper.setUpdateVariable(ServiceLauncher(null, null, false).apply {
                scheme = "babi://users/me/asks"
            })
        }, {
            NetworkErrorHelper.handleError(it)
            this.runCallback(failureHandler)
        }, endHandler, showLoading = !hasNextPage())
    }

    fun requestDelete(model: Model, successHandler: ((String) -> Unit)? = null) {
        request(
            DataRequestService.api().deleteUrl(model.scheme?.stripScheme()),
            successHandler = { handleMessageResponse(successHandler, model, it) }
        )
    }

    fun requestRestore(model: Model, successHandler: ((String, String) -> Unit)? = null) {
        request(
            DataRequestService.api().postUrl(model.scheme?.stripScheme(), hashMapOf<String, Any>()),
            successHandler = { handleReservationResponse(successHandler, model, it) }
        )
    }

    private fun handleMessageResponse(
        messageHandler: ((String) -> Unit)?,
        model: Model,
        response: retrofit2.Response<String>
    ) {
        // A body that is not a JSON object ends the handler early, and then neither the caller nor
        // ContentUpdateHelper is notified. A missing message becomes an empty string.
        val root = JsonParser.parseString(response.body()).takeIf { it.isJsonObject } ?: return
        val message = root.asJsonObject.getJsonElement("message")?.asString ?: ""
        messageHandler?.invoke(message)
        ContentUpdateHelper.setUpdateVariable(model)
    }

    private fun handleReservationResponse(
        reservationHandler: ((String, String) -> Unit)?,
        model: Model,
        response: retrofit2.Response<String>
    ) {
        val element = JsonParser.parseString(response.body()).takeIf { it.isJsonObject } ?: return
        val root = element.asJsonObject
        val message = root.getJsonElement("message")?.asString ?: ""
        // A missing restore_reservation_at becomes an empty string, so the handler gets the
        // message and time even without a reservation.
        val time = root.getJsonElement("restore_reservation_at")?.asString.orEmpty()
        reservationHandler?.invoke(message, time)
        ContentUpdateHelper.setUpdateVariable(model)
    }
}
