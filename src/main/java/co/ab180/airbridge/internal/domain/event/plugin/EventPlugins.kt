/*
 * Builds the plugin chain around one shared repository; order matters because the body and store
 * plugins need uuid and body set earlier.
 */
package co.ab180.airbridge.internal.domain.event.plugin

import co.ab180.airbridge.data.repository.TrackingRepository

internal fun createPlugins(processor: TrackingRepository): Array<EventPlugin> {
    return arrayOf(
        EventFilterPlugin(processor),
        EventUuidPlugin(processor),
        IdentityPlugin(processor),
        GoalDataPlugin(processor),
        EventBodyPlugin(processor),
        EventStorePlugin(processor),
    )
}
