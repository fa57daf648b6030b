/*
 * Fetches the reservation result for one reserve id as soon as the view model is built, and pushes
 * each text field and link scheme into its own subject for the screen to observe. PublishSubject
 * does not replay, so observers must subscribe before the response arrives to receive these
 * values.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.ViewModel

import io.reactivex.subjects.PublishSubject

class ReservationSuccessViewModel(private val reserveId: String?) : ViewModel() {
    val title: PublishSubject<String> = PublishSubject.create()
    val description: PublishSubject<String> = PublishSubject.create()
    val body: PublishSubject<String> = PublishSubject.create()
    val hospitalScheme: PublishSubject<String> = PublishSubject.create()
    val reserveLogScheme: PublishSubject<String> = PublishSubject.create()

    init {
        getData()
    }

    fun getData() {
        request(DataRequestService.api().getUrl("reservation/event", hashMapOf("reserve_id" to (this.reserveId ?: ""))), null, {
            try {
                // Fields are emitted in order; if one is missing or not a string, the exception
                // stops the rest, so subjects before it have emitted and those after have not.
                val rootObj = JsonParser.parseString(it.body()).getAsJsonObject().get("data").asJsonObject
                this.title.onNext(rootObj.get("title").asString)
                this.description.onNext(rootObj.get("description").asString)
                this.body.onNext(rootObj.get("body").asString)
                this.hospitalScheme.onNext(rootObj.get("hospital_scheme").asString)
                this.reserveLogScheme.onNext(rootObj.get("reserve_log_scheme").asString)
            } catch (e: Exception) {
            }
        })
    }
}
