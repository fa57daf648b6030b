// Stand-in for the attribution SDK's event component contract: DefinitionModules registers it; no
// caller in the project calls a member of it.
package co.ab180.airbridge.internal.domain.events

internal interface EventComponent
