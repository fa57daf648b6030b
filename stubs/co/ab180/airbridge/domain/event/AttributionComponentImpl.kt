// Stand-in for the attribution SDK's AttributionComponent (an ad/attribution service): plain, no members.
package co.ab180.airbridge.domain.event

internal class AttributionComponentImpl(val appInfoId: String) : AttributionComponent
