// Stand-in for the attribution SDK's tracker provider contract: registered by DefinitionModules
// and handed to TrackerDefinitionImpl; no caller calls a member of it.
package co.ab180.airbridge.internal.domain.tracker.definition

internal interface TrackerProvider
