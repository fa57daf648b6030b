// Stand-in for the attribution SDK's tracker definition contract: registered by DefinitionModules
// and handed to TrackerComponentImpl; no caller calls a member of it.
package co.ab180.airbridge.internal.domain.tracker.definition

internal interface TrackerDefinition
