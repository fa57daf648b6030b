/*
 * Starts from a Configuration with the given apiKey and context and with autocapture set to
 * sessions only. Callers adjust the inherited settings on this object. build then copies their
 * current values into a fresh Configuration.
 */
package com.amplitude.android

import android.content.Context

class ConfigurationBuilder(
    apiKey: String,
    context: Context,
) : Configuration(apiKey = apiKey, context = context, autocapture = setOf(AutocaptureOption.SESSIONS)) {
    /**
     * Each call returns a new Configuration, so later reassignments on the builder do not change
     * configurations already built.
     */
    fun build(): Configuration {
        // Every argument is named, so the order here need not match the constructor. A setting
        // left out of this list would take the constructor's default rather than the builder's
        // value.
        return Configuration(
            apiKey = apiKey,
            context = context,
            flushQueueSize = flushQueueSize,
            flushIntervalMillis = flushIntervalMillis,
            instanceName = instanceName,
            optOut = optOut,
            storageProvider = storageProvider,
            loggerProvider = loggerProvider,
            minIdLength = minIdLength,
            partnerId = partnerId,
            callback = callback,
            flushMaxRetries = flushMaxRetries,
            useBatch = useBatch,
            serverZone = serverZone,
            serverUrl = serverUrl,
            plan = plan,
            ingestionMetadata = ingestionMetadata,
            useAdvertisingIdForDeviceId = useAdvertisingIdForDeviceId,
            useAppSetIdForDeviceId = useAppSetIdForDeviceId,
            newDeviceIdPerInstall = newDeviceIdPerInstall,
            trackingOptions = trackingOptions,
            enableCoppaControl = enableCoppaControl,
            locationListening = locationListening,
            flushEventsOnClose = flushEventsOnClose,
            minTimeBetweenSessionsMillis = minTimeBetweenSessionsMillis,
            autocapture = autocapture,
            identifyBatchIntervalMillis = identifyBatchIntervalMillis,
            identifyInterceptStorageProvider = identifyInterceptStorageProvider,
            identityStorageProvider = identityStorageProvider,
            migrateLegacyData = migrateLegacyData,
            offline = offline,
            deviceId = deviceId,
            sessionId = sessionId,
            httpClient = httpClient,
            interactionsOptions = interactionsOptions,
            enableDiagnostics = enableDiagnostics,
            enableRequestBodyCompression = enableRequestBodyCompression,
            enableAutocaptureRemoteConfig = enableAutocaptureRemoteConfig,
        )
    }
}
