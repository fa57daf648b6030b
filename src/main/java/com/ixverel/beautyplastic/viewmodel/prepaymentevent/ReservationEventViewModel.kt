/*
 * Requests a reservation event for reserveId as soon as it is constructed. Each string field of
 * the response's data object is pushed into its own PublishSubject. PublishSubject does not
 * replay, so an observer that subscribes after a value is emitted misses it. Values are emitted in
 * declaration order, and the first missing or non-string field ends emission, leaving earlier
 * subjects emitted and later ones silent.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import io.reactivex.subjects.PublishSubject
import retrofit2.Response

class ReservationEventViewModel(
    private val reserveId: String?,
) : ActionViewModel() {
    /**
     * A null reserveId is sent as an empty reserve_id. Each call issues a new request, and its
     * values go to the same subjects.
     */
    fun loadEvent() {
        request(
            ServerUrlConfig.apiService
                .getUrlWithParams(
                    "reservation/event",
                    hashMapOf<String, Any>("reserve_id" to (reserveId ?: "")),
                ),
            successHandler = { parseEventResponse(this, it) },
        )
    }

    /**
     * Emits at most once per successful response, and emits nothing on failure.
     */
    val titleSubject = PublishSubject.create<String>()
    val descriptionSubject = PublishSubject.create<String>()
    val bodySubject = PublishSubject.create<String>()
    val hospitalSchemeSubject = PublishSubject.create<String>()
    val reserveLogSchemeSubject = PublishSubject.create<String>()

    // Subjects must exist before the first request is issued
    init {
        loadEvent()
    }

    private fun parseEventResponse(
        viewModel: ReservationEventViewModel,
        response: Response<*>,
    ) {
        try {
            // A null body returns before anything is emitted.
            val responseBody = response.body() as String?
            val jsonObject =
                JsonParser
                    .parseString(responseBody ?: return)
                    .asJsonObject
            // Fields are read from the data object, so a response without one emits nothing.
            val dataArray = jsonObject["data"].asJsonObject

            // Observers of titleSubject receive their value before the other subjects receive
            // theirs.
            viewModel.titleSubject.onNext(dataArray["title"].asString)
            viewModel.descriptionSubject.onNext(dataArray["description"].asString)
            viewModel.bodySubject.onNext(dataArray["body"].asString)
            viewModel.hospitalSchemeSubject.onNext(dataArray["hospital_scheme"].asString)
            viewModel.reserveLogSchemeSubject.onNext(dataArray["reserve_log_scheme"].asString)
        } catch (e: java.lang.Exception) {
        }
    }
}
