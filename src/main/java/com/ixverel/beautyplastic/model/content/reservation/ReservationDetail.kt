/*
 * Reservation detail as returned by the server, with JSON keys mapped through SerializedName and
 * every field nullable with a null default. The toReservation extension turns it into a
 * Reservation cell, reading the event, hospital, payment options and creation date and replacing
 * missing values with empty text.
 */
package com.ixverel.beautyplastic.model.content.reservation

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import java.util.Date

/**
 * Any key missing from the JSON leaves its field null, so readers must handle null for every
 * field, including the nested objects and lists.
 */
data class ReservationDetail(
    @SerializedName("status") val status: String? = null,
    @SerializedName("is_payment") val isPayment: Boolean? = null,
    @SerializedName("ask_id") val askId: Long? = null,
    @SerializedName("preferred_times") val preferredTimes: List<Date>? = null,
    @SerializedName("visit_time") val visitTime: Date? = null,
    @SerializedName("event") val event: Event? = null,
    @SerializedName("payment") val payment: Payment? = null,
    @SerializedName("hospital") val hospital: Hospital? = null,
    @SerializedName("user") val user: User? = null,
    @SerializedName("canceled_at") val canceledAt: Date? = null,
    @SerializedName("cancel_reason") val cancelReason: String? = null,
    @SerializedName("created_at") val createdAt: Date? = null,
) : Model() {
    /**
     * Event the reservation was made for; only image and name are used when building a cell.
     */
    data class Event(
        @SerializedName("id") val id: String? = null,
        @SerializedName("image") val image: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("scheme") val scheme: String? = null,
    )

    /**
     * Payment options are mapped to cell option rows by default in toReservation.
     */
    data class Payment(
        @SerializedName("options") val options: List<PaymentOption>? = null,
    )

    /**
     * Hospital details; region and name become the cell's hospital text.
     */
    data class Hospital(
        @SerializedName("id") val id: Long? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("image") val image: String? = null,
        @SerializedName("scheme") val scheme: String? = null,
        @SerializedName("region") val region: String? = null,
        @SerializedName("address") val address: String? = null,
        @SerializedName("tel") val tel: String? = null,
    )

    /**
     * Name and phone of the user who made the reservation.
     */
    data class User(
        @SerializedName("name") val name: String? = null,
        @SerializedName("phone") val phone: String? = null,
    ) {
    }
}
