/*
 * Coroutine body that fetches remote config for this app's package and the given key. It then
 * applies the config to the ConfigManager and fires onUpdated through
 * updateConfigWithRemoteConfig.
 */
package com.amplitude

import android.content.Context
import com.amplitude.android.sessionreplay.config.ConfigManager
import com.amplitude.android.sessionreplay.config.RemoteConfig
import com.amplitude.android.sessionreplay.config.SessionReplayConfig
import kotlinx.coroutines.CoroutineScope

internal class RemoteConfigFetchTask(
    val configManager: ConfigManager,
    val context: Context,
    val fetchKey: String,
    val onUpdated: (SessionReplayConfig, SessionReplayConfig) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var config: RemoteConfig?
        try {
            config = configManager.remoteConfigServer.fetch(
                configManager.apiKey, context.packageName, fetchKey, configManager.storage
            )
            if (config == null) {
                configManager.sessionReplayLogger.warnLazy(MissingRemoteConfigMessage(configManager))
                // Returning here skips logConfig, so a missing remote config is reported only by
                // the warning.
                return
            }
            configManager.sessionReplayLogger.infoLazy(FetchedRemoteConfigMessage)
            // The source is marked remote before the update, so the config dump logged below
            // reports it.
            configManager.configSource = "remote"
            configManager.updateConfigWithRemoteConfig(config, onUpdated)
        } catch (e: Exception) {
            configManager.sessionReplayLogger.errorWithThrowable(e, RemoteConfigErrorMessage2(e))
        }
        // Runs after either success or a caught exception, dumping the config in effect either
        // way.
        configManager.logConfig()
    }
}
