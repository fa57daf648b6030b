// Stand-in for the attribution SDK's default HTTP connection factory: opens a plain
// HttpURLConnection for the URL.
package co.ab180.airbridge.http

import java.net.HttpURLConnection
import java.net.URL

class DefaultHttpConnectionFactory : HttpConnectionFactory {
    override fun createConnection(url: URL): HttpURLConnection = url.openConnection() as HttpURLConnection
}
