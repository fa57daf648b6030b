/*
 * Holds one attribute value read from JSON by Gson, optionally linked to a parent value by its id.
 */
package com.ixverel.beautyplastic.model.content.category

import com.google.gson.annotations.SerializedName

data class CategoryAttributeValue(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("parent_value_id")
    val parentValueId: Int? = null
)
