/*
 * Holds the search keywords read from the "keywords" JSON key, with equality, hash and text form
 * written by hand over that one list. Two instances with null keywords are equal and hash to 0.
 */
package com.ixverel.beautyplastic.model.content.search

import com.google.gson.annotations.SerializedName

class SearchHistory(
    @SerializedName("keywords") val keywords: List<String>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchHistory) return false

        if (this.keywords != other.keywords) return false

        return true
    }

    override fun hashCode(): Int {
        return keywords?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SearchHistory(keywords=$keywords)"
    }

}
