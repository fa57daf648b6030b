// Stand-in for the attribution SDK's tracker provider (an ad/attribution service): plain.
package co.ab180.airbridge.internal.domain.tracker.definition

internal class TrackerProviderImpl(val appInfoId: String) : TrackerProvider
