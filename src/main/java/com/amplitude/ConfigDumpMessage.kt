/*
 * Builds a framed multi-line text only when invoked. It shows the ConfigManager's source, key,
 * opt-out, remote-config flag, sampling and mask settings under a label chosen by the caller, for
 * lazy logging.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.config.ConfigManager
import kotlin.jvm.internal.Lambda

internal class ConfigDumpMessage(
    val configManager: ConfigManager,
    val label:String
) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        val configSource = configManager.configSource
        val apiKey = configManager.apiKey
        val optOut = configManager.optOut
        val enableRemoteConfig = configManager.enableRemoteConfig
        // The sampling and privacy configs may be null, in which case captureEnabled, sampleRate
        // or maskLevel print as null.
        val sampleCfg = configManager.sessionReplayConfig.samplingConfig
        val captureEnabled = sampleCfg?.captureEnabled
        val sampleRate = sampleCfg?.sampleRate
        val maskLevel = configManager.sessionReplayConfig.privacyConfig?.maskLevel

        // trimIndent strips the shared leading indentation and the blank first and last lines.
        return """
            -------------------------------------------
            $label
              configSource: $configSource
              apiKey: $apiKey
              optOut: $optOut
              enableRemoteConfig: $enableRemoteConfig
              captureEnabled: $captureEnabled
              sampleRate: $sampleRate
              maskLevel: $maskLevel
            -------------------------------------------
            """.trimIndent()
    }
}
