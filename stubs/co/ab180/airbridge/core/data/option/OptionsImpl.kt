// Stand-in for the attribution SDK's server API (an ad/attribution service): a plain stand-in that
// keeps the instance's settings and calls no server.
package co.ab180.airbridge.core.data.option

import co.ab180.airbridge.http.HttpConnectionFactory

class OptionsImpl(
    val instanceName: String,
    val appName: String,
    val appToken: String,
    val tokenHolder: TokenHolder,
    val serverDomain: String?,
    val httpConnectionFactory: HttpConnectionFactory,
) : AttributionApi
