package com.amplitude

import com.amplitude.android.sessionreplay.config.MaskLevel
import org.json.JSONObject

/**
 * Builds JSON command strings.
 */
internal object ReplayCommandBuilder {

    /**
     * Builds a JSON command string.
     *
     * @param command Command name
     * @param maskLevel Optional mask level to include in config
     * @param qualityProfile Optional quality profile to include in config
     * @return JSON string in format: {"command":"...","config":{...}}
     */
    fun buildCommandJson(
        command: String,
        maskLevel: MaskLevel? = null,
        qualityProfile: QualityProfile? = null
    ): String {
        val json = JSONObject()
        json.put("command", command)

        // When neither option is given, config is left out entirely and only the command key is
        // written.
        if (maskLevel != null || qualityProfile != null) {
            val config = JSONObject()

            maskLevel?.let {
                // Enum names are sent in lowercase.
                config.put("maskLevel", it.name.lowercase())
            }

            qualityProfile?.let {
                config.put("qualityProfile", it.name.lowercase())
            }

            json.put("config", config)
        }

        return json.toString()
    }
}
