// Stand-in for the attribution SDK's HTTP connection factory contract (an ad/attribution service
// SDK no registry serves): opens the connection for one URL.
package co.ab180.airbridge.http

import java.net.HttpURLConnection
import java.net.URL

interface HttpConnectionFactory {
    fun createConnection(url: URL): HttpURLConnection
}
