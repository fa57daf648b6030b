/*
 * Gson maps a price-comparison callout from JSON, holding a title and an average price. Equality
 * and hashing both use exactly those two fields.
 */
package com.pritalix.remote.model.search

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

class PriceComparisonCallOutResponse : ContentItem() {
    @SerializedName("title")
    private var title: String? = null

    /**
     * A missing "price_avg" key leaves 0, so an absent average cannot be told apart from a zero
     * one.
     */
    @SerializedName("price_avg")
    private var priceAvg: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceComparisonCallOutResponse) return false

        if (title != other.title) return false
        if (priceAvg != other.priceAvg) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode extension returns 0 for a null title, so this never throws.
        var result = title.hashCode()
        result = 31 * result + priceAvg.hashCode()
        return result
    }

    override fun toString(): String {
        return "PriceComparisonCallOutResponse(title=$title, priceAvg=$priceAvg)"
    }

    enum class ModelType(val type: String) {
        CELL("raw.callout_price_comparison");

        companion object
    }
}
