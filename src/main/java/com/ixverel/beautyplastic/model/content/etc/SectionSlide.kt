/*
 * Gson holder for an image slide wrapper read from the JSON field "data"; it stays null if absent.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Wrapper

class SectionSlide {

    @JvmField
    @SerializedName("data")
    var wImageSlide: Wrapper.WImageSlide? = null
}
