/*
 * Gson model grouping a category's attributes, in which every field is optional and defaults to
 * null.
 */
package com.ixverel.beautyplastic.model.content.category

import com.google.gson.annotations.SerializedName

data class CategoryAttributeGroup(
    @SerializedName("category_id") val categoryId: Long? = null,
    @SerializedName("attributes") val attributes: List<CategoryAttribute>? = null,
)
