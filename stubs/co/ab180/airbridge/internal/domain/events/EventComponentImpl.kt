// Stand-in for the attribution SDK's event component (an ad/attribution service): plain, no members.
package co.ab180.airbridge.internal.domain.events

internal class EventComponentImpl(val appInfoId: String) : EventComponent
