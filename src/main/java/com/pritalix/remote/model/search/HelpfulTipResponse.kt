/*
 * Holds a helpful-tip content item that Gson fills from JSON through the field annotations: title,
 * subtitle, description, loosely typed tags and an image. Equality, hashing and the string form
 * all use the same five fields. State inherited from ContentItem takes no part in them. The nested
 * enum holds the cell model-type string.
 */
package com.pritalix.remote.model.search

import app.remote.model.ContentItem
import com.pritalix.remote.model.image.ImageResponse
import com.google.gson.annotations.SerializedName

class HelpfulTipResponse : ContentItem() {
    @SerializedName("title")
    private var title: String? = null

    /**
     * Gson accepts either "sub_title" or "subTitle" for this field, and if both keys appear, the
     * one read last wins.
     */
    @SerializedName("sub_title", alternate = ["subTitle"])
    private var subTitle: String? = null

    @SerializedName("description")
    private var description: String? = null

    /**
     * Elements have no declared type, so Gson builds generic values (strings, doubles, maps or
     * lists), and list equality compares them element by element.
     */
    @SerializedName("tags")
    private var tags: List<Any>? = null

    @SerializedName("image")
    private var image: ImageResponse? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelpfulTipResponse) return false

        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (description != other.description) return false
        if (tags != other.tags) return false
        if (image != other.image) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field contributes 0, and each step multiplies by 31 before adding the next
        // field, so the hash agrees with equals over the same five fields.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HelpfulTipResponse(title=$title, subTitle=$subTitle, description=$description, tags=$tags, image=$image)"
    }

    enum class ModelType(val type: String) {
        CELL("helpful_tip.cell");

        companion object
    }
}
