// Stand-in for the attribution SDK's ConfigComponent (an ad/attribution service): plain, no members.
package co.ab180.airbridge.domain.event

internal class ConfigComponentImpl(val appInfoId: String) : ConfigComponent
