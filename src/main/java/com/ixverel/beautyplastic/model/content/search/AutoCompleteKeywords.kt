/*
 * Gson shape of an autocomplete response: a list of items whose type and keyword stay raw strings.
 */
package com.ixverel.beautyplastic.model.content.search

import com.google.gson.annotations.SerializedName

data class AutoCompleteKeywords(
    @SerializedName(value = "keywords")
    val keywords: List<Item>? = null
) {
    /**
     * type can be mapped to an enum with AutoCompleteKeywordType.fromRaw.
     */
    data class Item(
        @SerializedName(value = "type")
        val type: String? = null,
        @SerializedName(value = "keyword")
        val keyword: String? = null
    )
}
