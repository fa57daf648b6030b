/*
 * Pairs an ordered list of persona keys with a map from key to config, used by
 * getLocalizedPersonas for ordering.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class FaceAnalysisCatalog(
    @SerializedName("order") val order: List<String>,
    @SerializedName("personas") val personas: Map<String, FaceAnalysisPersonaConfig>
)
