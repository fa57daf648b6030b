// Stand-in for the attribution SDK's server API contract (an ad/attribution service): the module
// registers it per instance; no compiled caller calls a member of it.
package co.ab180.airbridge.core.data.option

interface AttributionApi
