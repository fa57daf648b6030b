// Stand-in for the attribution SDK's AttributionComponent contract: DefinitionModules registers it; no caller in
// the project calls a member of it.
package co.ab180.airbridge.domain.event

internal interface AttributionComponent
