/*
 * Gson-bound category record; the JSON keys surgery_re and subcategories map to renamed
 * properties, and absent fields keep null or false.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.networks.models.SubCategory

class CategoryOldVersion {
    var id: String? = null
    var name: String? = null

    @SerializedName("surgery_re")
    var isSurgeryRe = false

    @SerializedName("subcategories")
    var subCategories: List<SubCategory>? = null
}
