/*
 * Describes one category attribute as read by Gson, with an optional related type, input type,
 * name and value list.
 */
package com.ixverel.beautyplastic.model.content.category

import com.google.gson.annotations.SerializedName

data class CategoryAttribute(
    @SerializedName("id") val id: Int,
    @SerializedName("attribute_type_id") val attributeTypeId: Int,
    @SerializedName("related_attribute_type_id") val relatedAttributeTypeId: Int? = null,
    @SerializedName("input_type") val inputType: InputType? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("values") val values: List<CategoryAttributeValue>? = null
) {
    /**
     * Gson maps the JSON strings "1", "2" and "3" to these constants through the annotations; any
     * other string leaves the field null.
     */
    enum class InputType {
        @SerializedName("1")
        INPUT,
        @SerializedName("2")
        SINGLE_SELECT,
        @SerializedName("3")
        MULTI_SELECT
    }
}
