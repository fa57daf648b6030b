/*
 * Gson shape that pairs a searched keyword with a list of related keyword items; any of these
 * fields may be null.
 */
package com.ixverel.beautyplastic.model.content.search

import com.google.gson.annotations.SerializedName

data class RelatedKeywords(
    @SerializedName(value = "keyword")
    val keyword: String? = null,
    @SerializedName(value = "related_keywords")
    val relatedKeywords: List<Item>? = null
) {
    data class Item(
        @SerializedName(value = "keyword")
        val keyword: String? = null
    )
}
