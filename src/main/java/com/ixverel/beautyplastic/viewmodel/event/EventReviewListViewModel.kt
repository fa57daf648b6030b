/*
 * Looks up the pair of event ids tied to one event review target and exposes them as a StateFlow
 * of UiState. The request starts once, from init, when the view model is built. Observers see the
 * default state, with both ids null, until a successful response replaces it.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.ui.getJsonElement
import app.ui.parseJsonObject
import app.ui.showError
import network.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EventReviewListViewModel(
    private val type: EventType,
    private val id: String
) : ActionViewModel() {

    data class UiState(
        val eventId: String? = null,
        val prepaymentEventId: String? = null,
    )

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(value = UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        fetchEventId()
    }

    private fun fetchEventId() {
        // An empty id sends no request, so the state keeps its default nulls.
        if (id.isEmpty()) return

        viewModelScope.launch {
            // The type only chooses the parameter key; for example, PREPAYMENT_EVENT with id "42"
            // passes the map {prepayment_event_id: "42"}.
            val eventIdParam = when (type) {
                EventType.EVENT -> "event_id" to id
                EventType.PREPAYMENT_EVENT -> "prepayment_event_id" to id
            }

            when (val result = NetworkManager.requestWithParams(
                method = NetworkManager.HttpMethod.GET,
                url = "/v2/events/reviews/tabs",
                params = mapOf(eventIdParam)
            )) {
                is ApiResult.Failure -> result.showError()
                is ApiResult.Success -> {
                    // A null body, or one that does not parse as a JSON object, ends the coroutine
                    // with no error shown and the state left as it was.
                    val data = result.data?.toString() ?: return@launch
                    val eventDetailInfoJson = data.parseJsonObject() ?: return@launch

                    val eventId = eventDetailInfoJson.getJsonElement("event_id")?.asString
                    val prepaymentEventId = eventDetailInfoJson.getJsonElement("prepayment_event_id")?.asString

                    // The whole state is replaced, and either id may be null when its key is
                    // missing from the response.
                    _uiState.value = UiState(
                        eventId = eventId,
                        prepaymentEventId = prepaymentEventId
                    )
                }
            }
        }
    }

    enum class EventType {
        EVENT,
        PREPAYMENT_EVENT
    }

}
