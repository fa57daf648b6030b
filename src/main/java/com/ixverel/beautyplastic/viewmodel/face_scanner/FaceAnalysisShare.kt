/*
 * Holds the share content and fills a persona label into the template text.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class FaceAnalysisShare(
    @SerializedName("kakao_template") val kakaoTemplate: String?,
    @SerializedName("text") val text: String?
) {
    /**
     * Replaces every occurrence of the placeholder with the label. It returns null when
     * kakaoTemplate is null.
     */
    fun withPersonaLabel(personaLabel: String): String? {
        return kakaoTemplate?.replace(PERSONA_LABEL_PLACEHOLDER, personaLabel)
    }

    companion object {
        private const val PERSONA_LABEL_PLACEHOLDER = "{persona_label}"
    }
}
