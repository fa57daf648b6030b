package com.ixverel.beautyplastic.viewmodel.face_scanner

import androidx.compose.ui.graphics.toArgb
import com.google.gson.annotations.SerializedName

data class FaceAnalysisTheme(
    @SerializedName("card_bg") val cardBg: String,
    @SerializedName("title_color") val titleColor: String
) {
    /**
     * Parsed again on every read. The result is not cached. The value is the colour as an ARGB
     * Long (0xAARRGGBB), as Color(Long) takes it.
     */
    val cardBgColorLong: Long
        get() = parseHexColor(cardBg).toArgb().toLong() and 0xFFFFFFFFL

    val titleColorLong: Long
        get() = parseHexColor(titleColor).toArgb().toLong() and 0xFFFFFFFFL
}
