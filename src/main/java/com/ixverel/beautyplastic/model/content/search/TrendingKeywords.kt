/*
 * Gson payload of a keyword ranking and its update time, with every field nullable.
 */
package com.ixverel.beautyplastic.model.content.search

import com.google.gson.annotations.SerializedName

data class TrendingKeywords(
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("keyword_rank") val keywordRank: List<Item>? = null
) {
    /**
     * Any field here may be null when its key is absent.
     */
    data class Item(
        @SerializedName("rank") val rank: Int? = null,
        @SerializedName("prev_rank") val prevRank: Int? = null,
        @SerializedName("name") val name: String? = null
    )
}
