/*
 * Holds a logo's content URL and content type, mapped by Gson from snake_case JSON keys, and
 * redefines equality to include the inherited id, type and scheme.
 */
package com.ixverel.beautyplastic.model.content.home

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model
import java.util.Objects

data class MainLogo(
    @SerializedName("content_url")
    val contentUrl: String,

    @SerializedName("content_type")
    val contentType: ContentType?,
) : Model() {

    // Also compares the base model fields, which the generated equals would skip
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainLogo) return false
        return id == other.id &&
            type == other.type &&
            scheme == other.scheme &&
            contentUrl == other.contentUrl &&
            contentType == other.contentType
    }

    /**
     * Hashes the same five fields that equals compares, so logos that are equal always share a
     * hash code.
     */
    override fun hashCode(): Int = Objects.hash(id, type, scheme, contentUrl, contentType)
}
