// Stand-in for the attribution SDK's tracker definition (an ad/attribution service): plain.
package co.ab180.airbridge.internal.domain.tracker.definition

internal class TrackerDefinitionImpl(
    val appInfoId: String,
    val trackerProvider: TrackerProvider,
) : TrackerDefinition
