/*
 * Lazy warning that no remote config arrived, naming the config source the ConfigManager falls
 * back on.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.config.ConfigManager
import kotlin.jvm.internal.Lambda

class MissingRemoteConfigMessage(
    val configManager: ConfigManager
) : Lambda<String>(0), () -> String {
    override fun invoke(): String = "Missing remote config, using ${configManager.configSource} config"
}
