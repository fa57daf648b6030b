/*
 * Describes one hospital's offer for a treatment as received in JSON, with Gson mapping each
 * snake_case key to a property of this ContentItem. Prices, rating, review and inquiry counts and
 * rank sit beside an optional badge and an optional event id and name, while ModelType lists the
 * type string for the cell.
 */
package com.pritalix.remote.model.event

import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem

data class TreatmentInfoResponse(
    @SerializedName("hospital_id")
    val hospitalId: String,
    @SerializedName("hospital_name")
    val hospitalName: String,
    @SerializedName("region")
    val region: String,
    @SerializedName("price")
    val price: Int,
    @SerializedName("discounted_price")
    val discountedPrice: Int,
    @SerializedName("image")
    val image: String,
    @SerializedName("ask_count")
    val askCount: Int,
    @SerializedName("star_avg")
    val starAvg: Float,
    @SerializedName("review_count")
    val reviewCount: Int,
    @SerializedName("price_avg")
    val priceAvg: Float,
    @SerializedName("badge")
    val badge: BadgeResponse?,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("event_id")
    val eventId: String?,
    @SerializedName("event_name")
    val eventName: String?
) : ContentItem() {

    /**
     * Each entry pairs a constant with the dotted type string it stands for, read through type.
     */
    enum class ModelType(val type: String) {
        CELL("price_comparison.treatment_info.cell"),
        ;

        companion object
    }

    /**
     * Holds only the badge label; the enclosing badge property is nullable, so a cell can have no
     * badge.
     */
    data class BadgeResponse(
        @SerializedName("text")
        val text: String
    )
}
