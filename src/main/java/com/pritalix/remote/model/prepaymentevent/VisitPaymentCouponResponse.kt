/*
 * Carries a titled list of coupon items, each a free-form JSON object that Gson reads into a Map
 * with String keys. ModelType ties the model to one type string.
 */
package com.pritalix.remote.model.prepaymentevent

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

internal class VisitPaymentCouponResponse : ContentItem() {

    @SerializedName("title")
    val title: String? = null

    @SerializedName("items")
    val items: List<Map<String, Any>>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VisitPaymentCouponResponse) return false
        if (title != other.title) return false
        if (items != other.items) return false
        return true
    }

    /**
     * With a null title and empty items the hash is 0*31 + 1 = 1, since an empty list hashes to 1.
     */
    override fun hashCode(): Int = (title?.hashCode() ?: 0) * 31 + (items?.hashCode() ?: 0)

    override fun toString(): String = "VisitPaymentCouponResponse(title=$title, items=$items)"

    enum class ModelType(val type: String) {
        CELL("visit_payment.ask.prepayment_event.cell");

        companion object
    }
}
