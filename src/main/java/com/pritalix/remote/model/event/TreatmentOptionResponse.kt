/*
 * Carries a treatment option with its category, mid-tag and sub-tag ids and names, its original
 * and discounted prices and its discount rate, filled from JSON by Gson through the SerializedName
 * keys. buttonTitle is the only nullable field, and ModelType names the cell's type string.
 */
package com.pritalix.remote.model.event

import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem

data class TreatmentOptionResponse(
    @SerializedName("category_name")
    val categoryName: String,
    @SerializedName("category_id")
    val categoryId: Int,
    @SerializedName("mid_tag_category")
    val midTagCategory: Int,
    @SerializedName("mid_tag_category_name")
    val midTagCategoryName: String,
    @SerializedName("sub_tag_category")
    val subTagCategory: Int,
    @SerializedName("sub_tag_category_name")
    val subTagCategoryName: String,
    @SerializedName("origin_price")
    val originPrice: Int,
    @SerializedName("discounted_price")
    val discountedPrice: Int,
    @SerializedName("discount_rate")
    val discountRate: Float,
    @SerializedName("button_title")
    val buttonTitle: String?
) : ContentItem() {

    enum class ModelType(val type: String) {
        CELL("treatment_option.cell"),
        ;

        companion object
    }
}
