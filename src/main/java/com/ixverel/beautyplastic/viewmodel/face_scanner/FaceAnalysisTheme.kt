package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class FaceAnalysisTheme(
    @SerializedName("card_bg") val cardBg: String,
    @SerializedName("title_color") val titleColor: String
) {
    /**
     * Parsed again on every read. The result is not cached.
     */
    val cardBgColorLong: Long
        get() = parseHexColor(cardBg)

    val titleColorLong: Long
        get() = parseHexColor(titleColor)
}
