/*
 * Models the face analysis reply. Each property is bound by @SerializedName to a snake_case JSON
 * key, so renaming a Kotlin property leaves the wire format unchanged.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin, the locale fields and the config version default to null, while persona,
 * analysis and recommendations have no default.
 */
data class FaceAnalysisResponse(
    @SerializedName("request_id") val requestId: String,
    @SerializedName("requested_locale") val requestedLocale: String? = null,
    @SerializedName("resolved_locale") val resolvedLocale: String? = null,
    @SerializedName("fallback_locale") val fallbackLocale: String? = null,
    @SerializedName("persona") val persona: Persona,
    @SerializedName("analysis") val analysis: Analysis,
    @SerializedName("recommendations") val recommendations: Recommendations,
    @SerializedName("config_version") val configVersion: String? = null,
)
