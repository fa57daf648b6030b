/*
 * Holds the face-analysis config read from JSON: its version, the requested, resolved and fallback
 * locales, an expires_in value, the persona catalog and UI settings. getLocalizedPersonas walks
 * catalog.order and keeps only keys present in catalog.personas. For example, order [a, b] with
 * only b configured gives [(b, config)].
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class FaceAnalysisConfigResponse(
    @SerializedName("config_version") val configVersion: String,
    @SerializedName("requested_locale") val requestedLocale: String?,
    @SerializedName("resolved_locale") val resolvedLocale: String,
    @SerializedName("fallback_locale") val fallbackLocale: String,
    @SerializedName("expires_in") val expiresIn: Int,
    @SerializedName("catalog") val catalog: FaceAnalysisCatalog,
    @SerializedName("ui") val ui: FaceAnalysisUi
) {
    /** Personas in catalog order, skipping keys that have no persona config. */
    fun getLocalizedPersonas(): List<Pair<String, FaceAnalysisPersonaConfig>> =
        catalog.order.mapNotNull { key ->
            catalog.personas[key]?.let { key to it }
        }

    /**
     * Returns null for a null key or for a key missing from catalog.personas; catalog.order is not
     * consulted.
     */
    fun getPersona(key: String?): FaceAnalysisPersonaConfig? = key?.let { catalog.personas[it] }
}
