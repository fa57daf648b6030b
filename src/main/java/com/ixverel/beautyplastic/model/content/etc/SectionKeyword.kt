/*
 * Gson model whose keywords are read from the JSON field "items" and stay null when that field is
 * absent.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.Wrapper

class SectionKeyword: Model() {

    @JvmField
    @SerializedName("items")
    var keywords: Wrapper.Keywords? = null
}
